/*
 * Reference field holding an optional Play form over an optional Reference, where each update
 * produces a copy.
 */
package models

import play.api.data.{Form => PlayForm}

case class PublicServiceField(properties: FieldProperties,
  form: Option[PlayForm[Option[Reference]]] = None,
  data: Option[DataField[_]] = None
) extends ReferenceField(properties, form, data) {

  /**
   * Only the form is replaced, so any data stored earlier stays.
   */
  def bind(data: Map[String, String]) = this.copy(form = bindForm(data))
  def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))

}
