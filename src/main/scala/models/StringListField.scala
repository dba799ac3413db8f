/*
 * Models form fields that hold a list of strings, with one concrete case class for multiple
 * selections and one for checked boxes. Both reuse the base class's Play mapping, and their bind
 * and fill return a copy with a new form instead of changing the field.
 */
package models

import play.api.data.Form
import play.api.data.Forms._

// Field accepting multiple values.
sealed abstract class StringListField(properties: FieldProperties, form: Option[Form[List[String]]] = None, data: Option[DataField[_]] = None)
  extends DynamicField {
  type T = List[String]
  log.debug(s"Creating new ${properties.kind} field $fieldName, required: ${properties.required}")
  /**
   * A required field with no values fails with "error.required"; an optional field accepts an
   * empty list.
   */
  val formMapping = Form(mapping(fieldName -> list(text).verifying("error.required", x => !properties.required || x.nonEmpty))(x => identity(x))(x => Option(x)))
  protected def fillForm(df: DataField[_]): Option[Form[T]] = fillForm(df.asListString)
  override def applyDefaults = if (properties.default.nonEmpty)
    // Keying the default as fieldName[0] binds it as the list's first and only element.
    bind(Map(s"$fieldName[0]" -> evalTags(properties.default))) else this
}

// Multiple selections
case class SelectsField(properties: FieldProperties, form: Option[Form[List[String]]] = None, data: Option[DataField[_]] = None)
  extends StringListField(properties: FieldProperties, form: Option[Form[List[String]]], data: Option[DataField[_]]) {
  override def bind(data: Map[String, String]) = this.copy(form = bindForm(data))
  /**
   * Unlike bind, fill also stores the source DataField in data.
   */
  override def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))
}

// Checked boxes
case class CheckboxField(properties: FieldProperties, form: Option[Form[List[String]]] = None, data: Option[DataField[_]] = None)
  extends StringListField(properties: FieldProperties, form: Option[Form[List[String]]], data: Option[DataField[_]]) {
  override def bind(data: Map[String, String]) = this.copy(form = bindForm(data))
  override def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))
}
