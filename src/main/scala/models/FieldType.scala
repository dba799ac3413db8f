/*
 * Lists the kinds a field can have. Each value is named by a lowercase string, and JSON reads and
 * writes that name. Plain input kinds come first, then kinds whose values are predefined.
 */
package models

object FieldType extends Enumeration {
  type FieldType = Value
  // Field types
  val Text: FieldType = Value("text")
  val Number: FieldType = Value("number")
  val Date: FieldType = Value("date")
  val Email: FieldType = Value("email")
  val Url: FieldType = Value("url")
  val Textarea: FieldType = Value("textarea")
  val Markdown: FieldType = Value("markdown")
  val Boolean: FieldType = Value("boolean")
  val Checkbox: FieldType = Value("checkbox")
  val Select: FieldType = Value("select")
  val Selects: FieldType = Value("selects")
  val File: FieldType = Value("file")
  val Asset: FieldType = Value("asset")

  // Predefined values
  val System: FieldType = Value("system")
  val Service: FieldType = Value("service")
  val PublicService: FieldType = Value("publicservice")
  val Institution: FieldType = Value("institution")

  /**
   * Each JSON string is matched against the value names, so "publicservice" reads as
   * PublicService. Any other string gives a JsError.
   */
  implicit val eReads: play.api.libs.json.Reads[FieldType] = play.api.libs.json.Reads.enumNameReads(FieldType)
  implicit val eWrites: play.api.libs.json.Writes[FieldType] = play.api.libs.json.Writes.enumNameWrites

}
