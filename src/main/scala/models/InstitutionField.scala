/*
 * Reference field variant whose bind and fill return a changed copy and leave this instance as it
 * was.
 */
package models

import play.api.data.{Form => PlayForm}

case class InstitutionField(properties: FieldProperties,
  form: Option[PlayForm[Option[Reference]]] = None,
  data: Option[DataField[_]] = None
) extends ReferenceField(properties, form, data) {

  def bind(data: Map[String, String]) = this.copy(form = bindForm(data))
  /**
   * Unlike bind, fill also keeps the given data field.
   */
  def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))

}
