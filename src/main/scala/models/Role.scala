/*
 * Role pairs a localized name with a list of references; the language methods only rewrite the
 * name through I18nText and leave the id and references as they are. The companion supplies
 * macro-derived JSON reads and writes and a Play form that binds user input into the simpler Data
 * shape.
 */
package models

import play.api.data.Form
import play.api.data.Forms._

import play.api.libs.json._

case class Role(_id: String, name: I18nText, responsible: List[Reference]) {
  def forLang(lang: Option[String]): Role = this.copy(name = this.name.forLang(lang))

  def setLang(lang: Option[String]): Role = this.copy(name = this.name.setLang(lang))

  /**
   * Only the name changes: the other role's name is tagged with lang and appended, while this id
   * and responsible list are kept; None returns this unchanged.
   */
  def merge(maybeOther: Option[Role], lang: Option[String]): Role =
    maybeOther.map { other =>
      this.copy(
        name = this.name ++ other.name.setLang(lang)
      )
    }.getOrElse(this)
}

object Role {
  case class Data(name: String, responsible: List[String] = List.empty)

  implicit val jsonReads: Reads[Role] = Json.reads[Role]

  implicit val jsonWrites: OWrites[Role] = Json.writes[Role]

  /**
   * A blank name fails validation, and responsible values stay plain strings rather than
   * References.
   */
  lazy val form = Form(
    mapping(
      "name" -> nonEmptyText,
      "responsible" -> list(text)
    )(Data.apply)(Data.unapply)
  )
}
