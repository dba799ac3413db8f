package models

import play.api.data.Form
import play.api.data.Forms._

case class BooleanField(
    properties: FieldProperties,
    form: Option[Form[Boolean]] = None,
    data: Option[DataField[_]] = None
) extends DynamicField {

  type T = Boolean

  log.debug(s"Creating new ${properties.kind} field $fieldName")

  /**
   * A missing key binds as false, so an unticked checkbox still yields a value; unbinding always
   * returns Some.
   */
  val formMapping = Form(mapping(
    fieldName -> boolean
  )(identity)(Option(_)))

  /**
   * Bind submitted data to a new copy of this field
   */
  def bind(data: Map[String, String]): BooleanField =
    copy(form = bindForm(data))

  /**
   * Fill a new copy of this field with existing data
   */
  def fill(df: DataField[_]): BooleanField =
    // Keeps the source data next to the filled form.
    copy(form = fillForm(df.asBoolean), data = Some(df))
}
