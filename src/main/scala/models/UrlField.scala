/*
 * URL field with an optional link text, which copy carries over unchanged when bind or fill build
 * a new instance.
 */
package models

import play.api.data.Form

case class UrlField(
  properties: FieldProperties, form: Option[Form[String]] = None, data: Option[DataField[_]] = None, linkText: Option[String] = None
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
