/*
 * Holds one row of dynamic form fields. Rows are immutable: bind copies the row with editable
 * fields bound to submitted data, and fill copies it with stored group content before dropping
 * unreadable fields. The companion builds rows from form field definitions under a prefix that is
 * indexed when the row repeats. It can also pre-fill each field from a parent composite and then
 * apply defaults.
 */
package models

import play.api.Logger
import play.api.i18n.Lang

case class FieldRow(fields: List[DynamicField], prefix: String = "", index: Int) {

  val log = Logger(this.getClass)

  def hasErrors: Boolean = fields.exists(f => f.hasErrors)
  def errors = fields.flatMap(_.errors)

  def bind(data: Map[String, String], append: Boolean = false)(implicit currentUser: Option[User]): FieldRow = {
    val newFields = for (field <- fields) yield {
      // In append mode only fields whose name appears in the data are bound, so absent fields keep
      // their current values.
      val shouldBind = !append || data.contains(field.fieldName)
      log.debug(s"Binding ${field.fieldName}, append $append, should? $shouldBind")

      (field.isEditable, shouldBind) match {
        case (true, true) => field.bind(data)
        case _ => field
      }
    }
    this.copy(fields = newFields)
  }

  def fill(dataGroup: FieldGroupContent)(implicit currentUser: Option[User]): FieldRow = {
    log.debug(s"Filling FieldRow $prefix, index $index")

    // Fill fields with incoming data, apply field visibility rules, filter away removed fields
    val newFields =
      fields.map { field =>
        // Data is matched by name; a field with no entry stays unchanged but still faces the
        // readability filter.
        val dataField = dataGroup.fields.find(_.name == field.name)
        dataField.map(field.fill).getOrElse(field)
      }.filter(_.isReadable)
    this.copy(fields = newFields)
  }
}

object FieldRow {
  val log = Logger(this.getClass)

  def build(fields: List[FormField], prefix: String, index: Int)(implicit lang: Lang): FieldRow = {
    log.debug(s"Building fieldrow, prefix $prefix, lang: ${lang.language}, fields ${fields.map(_.name).mkString(", ")}")
    // An index of -1 or below means an unrepeated row using the bare prefix; prefix "items" with
    // index 2 gives "items[2]".
    val newPrefix = if (index > -1) {
      s"${prefix}[$index]"
    } else {
      prefix
    }

    val fieldRowTemplate = FieldRow(fields.map(formField => DynamicField(formField, newPrefix)), prefix, index)
    fieldRowTemplate
  }

  def buildWithParent(fields: List[FormField], prefix: String, index: Int, parent: Option[Composite])(implicit lang: Lang): FieldRow = {
    val fieldRowTemplate = FieldRow.build(fields, prefix, index)

    if (parent.isDefined) {
      val filledFields = fieldRowTemplate.fields.map { templateField =>
        // Each field gets an empty value carrying only the parent, then defaults are applied.
        templateField.fill(DataField(templateField.fieldName, "", parent = parent))
          .applyDefaults
      }
      fieldRowTemplate.copy(fields = filledFields)
    } else {
      fieldRowTemplate
    }

  }

}
