/*
 * Models a pointer to another record as id, name and an optional type tag, built from users or
 * composites. Forms fix the tag, sorting goes by name, and JSON reads fill in defaults.
 */
package models

import play.api.data.Forms.{ignored, mapping, text}
import play.api.data.Mapping
import play.api.i18n.Messages
import play.api.libs.json.Json

case class Reference(id: String = "", name: String = "", reftype: Option[String] = None) {
  /**
   * Additional helper to get a user-friendly displayname for some internal references
   */
  def displayName(implicit msg: Messages): String = reftype match {
    // User references pass the stored name through User.displayName; every other type shows the
    // name unchanged.
    case Some("user") => User.displayName(name)
    case _ => name
  }
}

object Reference {

  val ParentInstitution = "institution"
  val ParentInfoSystem = "parentinfosystem"
  val StandardSolution = "standardsolution"

  def apply(user: User): Reference = Reference(user._id, user.name.getOrElse("<unknown>"), Some("user"))
  def apply(item: Composite): Reference = Reference(item.id, item.name, Option(item.singularKey))

  /**
   * The form never reads reftype; ignored always sets it to kind.
   */
  def formMapping(kind: Option[String] = None): Mapping[Reference] = mapping(
    "id" -> text,
    "name" -> text,
    "reftype" -> ignored(kind))(Reference.apply)(Reference.unapply)

  /**
   * Default ordering by name for Reference subclasses
   */
  implicit def orderingByName[A <: Reference]: Ordering[A] = Ordering.by(e => e.name)

  /**
   * Missing fields take the constructor defaults, "" or None.
   */
  implicit val jsonFormat = Json.using[Json.WithDefaultValues].format[Reference]
  implicit val optReads = new play.api.libs.json.Reads[Option[Reference]] {
    // JSON that does not parse as a Reference gives JsSuccess(None), so these reads never fail.
    override def reads(json: play.api.libs.json.JsValue) = play.api.libs.json.JsSuccess(json.asOpt[Reference])
  }

}
