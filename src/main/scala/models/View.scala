/*
 * Describes a configurable view of records: its presentation, translatable title and info, and
 * four column lists (main, category, side navigation and top filter), together with JSON and Play
 * form bindings and admin-only edit and delete rights. A translated copy of a view is folded in
 * through merge, which pairs columns by field name in each list. forLang and setLang apply the
 * same language operation to the title, the info and every column in all four lists.
 */
package models

import play.api.Logger
import play.api.data.Forms._
import play.api.data.Mapping
import play.api.libs.json._

case class View(
    // Properties
    _id: String = "",
    presentation: String = "table",
    name: String,
    title: Option[I18nText] = None,
    info: Option[I18nText] = None,
    comment: Option[String] = None,
    isActive: Option[Boolean] = Some(false),
    key: String = "",
    columns: Seq[Column],
    categoryColumns: Seq[Column] = Seq(),
    sideNavColumns: Seq[Column] = Seq(),
    topFilter: Seq[Column] = Seq()
  ) extends AccessControlled {

  val log = Logger(this.getClass)

  /**
   * Category fields come first, then main column fields; side navigation and top filter fields are
   * left out.
   */
  def fields: Seq[String] = categoryColumns.map(_.field) ++ columns.map(_.field)

  def allColumns = categoryColumns ++ columns

  /**
   * Dots become hyphens, e.g. name "a.b" gives "a-b-view".
   */
  def htmlId: String = name.replaceAll("\\.", "-") + "-view"

  /**
   * Merge in the column values from a translation of this view
   */
  def merge(maybeOther: Option[View], lang: Option[String]): View = {
    // With no translation the view is returned as is; otherwise each list keeps this view's
    // columns and order, and each column takes the first column in the matching list of the other
    // view with the same field, so columns found only in the other view are dropped.
    maybeOther map { other =>
      val mergedColumns = columns map { col =>
        col.merge(other.columns.find(oc => oc.field == col.field), lang)
      }
      val mergedNavColumns = sideNavColumns map { col =>
        col.merge(other.sideNavColumns.find(oc => oc.field == col.field), lang)
      }
      val mergedFilterColumns = topFilter map { col =>
        col.merge(other.topFilter.find(oc => oc.field == col.field), lang)
      }
      val mergedCatColumns = categoryColumns map { col =>
        col.merge(other.categoryColumns.find(oc => oc.field == col.field), lang)
      }
      // If both views have a title, the other's title is relabelled with setLang(lang) and joined
      // on; if only the other has one, it is taken without setLang; info follows the same rule.
      val newTitle = this.title match {
        case Some(title) => other.title match {
          case Some(otherTitle) => Option(title ++ otherTitle.setLang(lang))
          case None => Some(title)
        }
        case None => other.title match {
          case Some(otherTitle) => Some(otherTitle)
          case None => None
        }
      }
      val newInfo = this.info match {
        case Some(info) => other.info match {
          case Some(otherInfo) => Option(info ++ otherInfo.setLang(lang))
          case None => Some(info)
        }
        case None => other.info match {
          case Some(otherInfo) => Some(otherInfo)
          case None => None
        }
      }
      copy(
        title = newTitle,
        info = newInfo,
        columns = mergedColumns,
        categoryColumns = mergedCatColumns,
        sideNavColumns = mergedNavColumns,
        topFilter = mergedFilterColumns
      )
    } getOrElse this
  }

  def forLang(lang: Option[String]): View = {
    copy(
      title = title.map(_.forLang(lang)),
      info = info.map(_.forLang(lang)),
      columns = columns map { c => c.forLang(lang) },
      categoryColumns = categoryColumns map { c => c.forLang(lang) },
      sideNavColumns = sideNavColumns map { c => c.forLang(lang) },
      topFilter = topFilter map { c => c.forLang(lang) }
    )
  }

  def setLang(lang: Option[String]): View = {
    copy(
      title = title.map(_.setLang(lang)),
      info = info.map(_.setLang(lang)),
      columns = columns map { t => t.setLang(lang) },
      categoryColumns = categoryColumns map { c => c.setLang(lang) },
      sideNavColumns = sideNavColumns map { c => c.setLang(lang) },
      topFilter = topFilter map { c => c.setLang(lang) }
    )
  }

  /**
   * Any caller, even with no user, may read; editing and deleting need a current user whose admin
   * flag is set.
   */
  override def isReadable(implicit currentUser: Option[User]): Boolean = true

  override def isEditable(implicit currentUser: Option[User]): Boolean = currentUser.exists(_.admin)

  override def isDeletable(implicit currentUser: Option[User]): Boolean = currentUser.exists(_.admin)
}

object View {

  /**
   * Reading fills missing fields from the constructor defaults, so JSON without _id or
   * presentation still parses, while writing emits every field.
   */
  implicit val jsonReads: Reads[View] = Json.using[Json.WithDefaultValues].reads[View]

  implicit val jsonWrites: OWrites[View] = Json.writes[View]

  /* Define form mappings */

  lazy val formMapping: Mapping[View] = {
    // Keys must stay in the order of View.apply's parameters; "id" is ignored, so every view bound
    // from a form gets an empty _id.
    mapping(
      "id" -> ignored(""),
      "presentation" -> text,
      "name" -> nonEmptyText,
      "title" -> optional(I18nText.i18nText),
      "info" -> optional(I18nText.i18nText),
      "comment" -> optional(text),
      "active" -> optional(boolean),
      "key" -> text,
      "columns" -> seq(Column.formMapping),
      "categoryColumns" -> seq(Column.formMapping),
      "sideNavColumns" -> seq(Column.formMapping),
      "topFilter" -> seq(Column.formMapping)
    )(View.apply)(View.unapply)
  }
}
