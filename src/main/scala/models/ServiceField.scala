/*
 * Reference field where bind and fill each return a copy carrying a new form.
 */
package models

import play.api.data.{Form => PlayForm}

case class ServiceField(properties: FieldProperties,
  form: Option[PlayForm[Option[Reference]]] = None,
  data: Option[DataField[_]] = None
) extends ReferenceField(properties, form, data) {

  def bind(data: Map[String, String]) = this.copy(form = bindForm(data))
  /**
   * The given data field is stored alongside the filled form.
   */
  def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))

}
