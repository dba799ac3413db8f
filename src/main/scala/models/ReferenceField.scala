package models

import play.api.data.Form
import play.api.data.Forms._

abstract class ReferenceField(
    properties: FieldProperties,
    form: Option[Form[Option[Reference]]] = None,
    data: Option[DataField[_]] = None
) extends DynamicField {

  type T = Option[Reference]

  /**
   * Optional, so an empty submission binds to None; the fieldRequired constraints then run on that
   * Option and decide whether absence is an error.
   */
  val formMapping = Form(
    fieldName -> optional(Reference.formMapping(Some(properties.kind.toString)))
      .verifying(fieldRequired: _*)
  )

  /**
   * Lets subclasses fill straight from a DataField: it converts to an optional reference and
   * passes it to the value-taking fillForm.
   */
  protected def fillForm(df: DataField[_]): Option[Form[T]] = fillForm(df.asOptReference)

}

case class AssetField(
    properties: FieldProperties,
    form: Option[Form[Option[Reference]]] = None,
    data: Option[DataField[_]] = None
) extends ReferenceField(properties, form, data) {

  /**
   * Bind submitted data to a new copy of this field
   */
  def bind(data: Map[String, String]): AssetField =
    copy(form = bindForm(data))

  /**
   * Fill a new copy of this field with existing data
   */
  def fill(df: DataField[_]): AssetField =
    copy(form = fillForm(df), data = Some(df))

}

case class SystemField(
    properties: FieldProperties,
    form: Option[Form[Option[Reference]]] = None,
    data: Option[DataField[_]] = None
) extends ReferenceField(properties, form, data) {

  /**
   * Bind submitted data to a new copy of this field
   */
  def bind(data: Map[String, String]): SystemField =
    copy(form = bindForm(data))

  /**
   * Fill a new copy of this field with existing data
   */
  def fill(df: DataField[_]): SystemField =
    copy(form = fillForm(df), data = Some(df))

}
