/*
 * Wraps a form field group definition together with its displayed rows, fills those rows from
 * submitted request data or from stored data, and decides read and edit access for a user. Rows
 * are named prefix.name[index]. bind takes the row indexes from the submitted keys, and fill
 * matches stored rows by position. Both keep to the repeat limit, where 0 means no limit. contents
 * and template give the rows used for rendering. Owner and institution checks read the data value,
 * which fill sets.
 */
package models

import java.util.regex.Pattern.quote

import play.api.Logger
import play.api.data.FormError
import play.api.i18n.Lang
import I18nText._

case class ViewFieldGroup (
                        formFieldGroup: FormFieldGroup,
                        prefix: String,
                        contentRows: List[FieldRow] = List.empty,
                        data: Option[FieldGroup] = None
                      )(implicit lang: Lang) extends AccessControlled {

  val log = Logger(this.getClass)
  val name: String = formFieldGroup.name
  val title: String = formFieldGroup.title
  val repeatLimit: Int = formFieldGroup.repeatlimit
  val layout: String = formFieldGroup.layout
  val info: String = formFieldGroup.info
  val fields: List[FormField] = formFieldGroup.fields
  val access: Access = formFieldGroup.access

  val fullName: String = s"$prefix.$name"
  /**
   * Example: prefix "form.groups[2]" and name "a" give fullName "form.groups[2].a" and htmlId
   * "form_groups_2_a".
   */
  val htmlId: String = fullName.replace('.', '_').replace('[', '_').replace("]", "")

  def hasErrors: Boolean = contentRows.exists(_.hasErrors)

  def errors: List[FormError] = contentRows.flatMap(_.errors)

  def getFieldCanonicalTitle(fieldName: String): String =
    fields.find(_.name == fieldName)
      .map(_.label.toString(lang))
      .getOrElse("")

  def contents: List[FieldRow] = {
    // A group that doesn't repeat and has no rows gets one empty row at index 0, so it always
    // shows something. A repeating group with no rows stays empty.
    val ret = if (contentRows.nonEmpty || repeats) contentRows else List(FieldRow.build(fields, fullName, 0))
    log.debug(s"ViewFieldGroup.contents, name ${name}, data.isDefined: ${data.isDefined}, contentRows.nonEmpty: ${contentRows.nonEmpty}, ret length: ${ret.length}")
    ret
  }

  /**
   * A limit of 1 means a single row. A limit of 0 means no limit. Any other value caps the row
   * count in bind and fill.
   */
  def repeats: Boolean = repeatLimit != 1

  def template(implicit currentUser: Option[User]): FieldRow = {
    // The template row uses the placeholder index "[x]" and row index -1. indexes only matches
    // digits, so submitted keys under "[x]" are never bound as rows.
    val fieldRowTemplate = FieldRow.build(fields, s"$fullName[x]", -1)

    // With existing data, template fields are filled with an empty value under the data's parent before defaults apply
    if (data.isDefined) {
      val filledFields = fieldRowTemplate.fields.map { templateField =>
        templateField.fill(DataField(templateField.fieldName, "", parent = data.flatMap(_.parent))).applyDefaults
      }
      fieldRowTemplate.copy(fields = filledFields.filter(_.isReadable(currentUser)))
    } else
      fieldRowTemplate.copy(fields = fieldRowTemplate.fields.filter(_.isReadable(currentUser)))
  }

  def bind(submittedData: Map[String, String], append: Boolean = false)(implicit currentUser: Option[User]): ViewFieldGroup = {
    if (log.isDebugEnabled) {
      log.debug(s"Bind: append $append, incoming data:")
      submittedData.foreach{ case (key: String, value: String) => log.debug(s"$key->$value") }
    }

    // The indexes come back sorted and without duplicates, so the rows are rebuilt in ascending
    // index order.
    val indices = indexes(fullName, submittedData).toList
    log.debug(s"Incoming data indexes for $fullName: $indices, initial content row count for $fullName: ${contentRows.length}")

    // Limit incoming row indexes if they are capped
    val cappedIndices = if (repeatLimit == 0) indices else indices.filter(_ < repeatLimit)
    log.debug(s"Capped (incoming) indexes for $fullName: $cappedIndices, content rows indexes: ${contentRows.indices.toList}")

    // When appending, existing row indexes are kept alongside the incoming ones
    val keepIndices = if (append) contentRows.indices.toList ++ cappedIndices else cappedIndices
    log.debug(s"Final indexes: $keepIndices")

    // Example: with 2 existing rows, append true and incoming indexes [1, 3], the list becomes [0,
    // 1, 1, 3] and then [0, 1, 3]. Rows 0 and 1 are reused, and row 3 is built new under the
    // data's parent.
    val updatedRows = for (idx <- keepIndices.distinct) yield {
      contentRows.lift(idx).getOrElse(FieldRow.buildWithParent(fields, fullName, idx, data.flatMap(_.parent))).bind(submittedData, append)
    }
    log.debug(s"Updated content row count ${updatedRows.length}")
    copy(contentRows = updatedRows)
  }

  def indexes(key: String, data: Map[String, String]): Seq[Int] = {
    // quote makes the dots and brackets in the key match literally. Key "a.b" matched against
    // "a.b[3].c" gives 3.
    val keyPattern = ("^" + quote(key) + """\[(\d+)\].*$""").r
    data.toSeq.collect { case (keyPattern(index), _) => index.toInt }.sorted.distinct
  }

  def fill(dataFieldGroup: FieldGroup)(implicit currentUser: Option[User]): ViewFieldGroup = {
    // Ensure that there are no more rows than allowed
    val cappedContents = if (repeatLimit == 0) dataFieldGroup.contents else dataFieldGroup.contents.slice(0, repeatLimit)
    val newContents = for ((value, index) <- cappedContents.zipWithIndex) yield {
      FieldRow.build(fields, fullName, index).fill(value)
    }
    // Rows left with no fields after filling are dropped. Keeping dataFieldGroup lets the owner
    // and institution checks see it.
    copy(contentRows = newContents.filter(_.fields.nonEmpty), data = Option(dataFieldGroup))
  }

  def isSameInstitution(usr: Option[User]): Boolean = data.exists(_.isSameInstitution(usr))

  def isOwner(usr: Option[User]): Boolean = data.exists(_.isOwner(usr))

  override def isReadable(implicit user: Option[User]): Boolean = {
    // An admin passes whatever the read level is. Unknown read levels deny access.
    val result = user.exists(_.admin) || (access.read match {
      case Read.Everyone => true
      case Read.Authenticated => user.isDefined
      case Read.Owner => isOwner(user)
      case Read.Organization => isSameInstitution(user)
      case Read.Admin => user.exists(_.admin)
      case _ => false
    })
    log.debug(s"FieldGroup $name, read access: ${access.read}, result $result")
    result
  }

  override def isEditable(implicit user: Option[User]): Boolean = {
    val result = user.exists(_.admin) || (access.edit match {
      case Edit.Everyone =>  true
      // If there is no data, then this group has never been saved, defaulting to edit access
      case Edit.Owner => data.isEmpty || isOwner(user)
      case Edit.Admin => user.exists(_.admin)
      case _ => false
    })
    log.debug(s"FieldGroup $name, edit access: ${access.edit}, result $result")
    result
  }

  /**
   * Deletion is allowed for every user, whatever the access settings say.
   */
  override def isDeletable(implicit user: Option[User]): Boolean = true
}
