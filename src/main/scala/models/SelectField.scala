/*
 * Select field whose bind and fill return copies; bind keeps the existing data, while fill
 * replaces it with df.
 */
package models

import play.api.data.Form

case class SelectField(
  properties: FieldProperties, form: Option[Form[String]] = None, data: Option[DataField[_]] = None
) extends StringField(properties, form, data) {

  override def bind(data: Map[String, String]) = {
    this.copy(form = this.bindForm(data))
  }

  override def fill(df: DataField[_]) = {
    this.copy(
      form = this.fillForm(df),
      data = Some(df)
    )
  }
}
