/*
 * Immutable string field: bind and fill each return a copy with a new form, leaving this instance
 * unchanged.
 */
package models

import play.api.data.Form

case class FileField(properties: FieldProperties, form: Option[Form[String]] = None, data: Option[DataField[_]] = None) extends StringField(properties, form, data) {

  override def bind(data: Map[String, String]) = {
    this.copy(form = this.bindForm(data))
  }

  override def fill(df: DataField[_]) = {
    // Fills the form from df.asString rather than from the DataField itself.
    this.copy(
      form = this.fillForm(df.asString),
      data = Some(df)
    )
  }
}
