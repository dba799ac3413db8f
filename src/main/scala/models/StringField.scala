/*
 * Gives dynamic form fields a plain string value: StringField builds a one-key Play form and turns
 * stored data into a string, while the text, textarea and markdown cases are otherwise alike.
 * Binding and filling return a new copy rather than changing the field.
 */
package models

import play.api.data.Form
import play.api.data.Forms._

abstract class StringField(properties: FieldProperties, form: Option[Form[String]] = None, data: Option[DataField[_]] = None ) extends DynamicField {
    log.debug(s"Creating new ${properties.kind} field $fieldName, required: ${properties.required}")

    type T = String

    /**
     * The single key is fieldName; an absent value binds to "" before textConstraints run, and
     * unbinding wraps the unchanged string in Some.
     */
    val formMapping = Form(mapping(fieldName -> default(text,"").verifying(textConstraints:_*))(identity[String])(Option(_)))

    /**
     * Converts any DataField to its string via asString, then hands off to the String overload.
     */
    protected def fillForm(df: DataField[_]): Option[Form[T]] = fillForm(df.asString)
}

case class TextField(
        override val properties: FieldProperties,
        override val form: Option[Form[String]] = None, 
        override val data: Option[DataField[_]] = None ) extends StringField(properties, form, data) {

    def bind(data: Map[String,String]) = this.copy(form = bindForm(data))
    /**
     * Keeps df alongside the filled form so the copy remembers its source data.
     */
    def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))
}

case class TextareaField(
        override val properties: FieldProperties,
        override val form: Option[Form[String]] = None, 
        override val data: Option[DataField[_]] = None ) extends StringField(properties, form, data) {

    def bind(data: Map[String,String]) = this.copy(form = bindForm(data))
    def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))
}

case class MarkdownField(
        override val properties: FieldProperties,
        override val form: Option[Form[String]] = None, 
        override val data: Option[DataField[_]] = None ) extends StringField(properties, form, data) {

    def bind(data: Map[String,String]) = this.copy(form = bindForm(data))
    def fill(df: DataField[_]) = this.copy(form = fillForm(df), data = Some(df))
}
