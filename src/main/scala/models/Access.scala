/*
 * Represents who may read and who may edit a resource as a pair of enumerated levels, converted to
 * JSON by each level's lowercase name. Access pairs one Read value with one Edit value, and Read
 * and Edit define the name-based Reads and Writes.
 */
package models

import play.api.libs.functional.syntax._
import play.api.libs.json.{Json, _}
import play.api.data.Forms._
import utils.EnumUtils._

/**
 * The default arguments give the same value as Access.Default.
 */
case class Access(read: Read.Value = Read.Everyone, edit: Edit.Value = Edit.Owner)

object Access {
  val Everyone = Access(read = Read.Everyone, edit = Edit.Everyone)
  val Default = Access(read = Read.Everyone, edit = Edit.Owner)
  val Admin = Access(read = Read.Admin, edit = Edit.Admin)

  implicit val jsonFormat = Json.format[Access]

  lazy val accessFormMapping = mapping(
    "read" -> enum(Read),
    "edit" -> enum(Edit),
  )(Access.apply)(Access.unapply)
}

object Read extends Enumeration {
  type Read = Value
  val Everyone = Value("everyone")
  val Authenticated = Value("authenticated")
  val Organization = Value("organization")
  val Owner = Value("owner")
  val Admin = Value("admin")
  /**
   * Only the five names above parse, so a string such as "guest" gives a JsError.
   */
  implicit val rReads: Reads[Read.Value] = Reads.enumNameReads(Read)
  implicit val rWrites: Writes[Read.Value] = Writes.enumNameWrites
}

object Edit extends Enumeration {
  type Edit = Value
  val Everyone = Value("everyone")
  val Owner = Value("owner")
  val Admin = Value("admin")
  implicit val eReads: Reads[Edit.Value] = Reads.enumNameReads(Edit)
  implicit val eWrites: Writes[Edit.Value] = Writes.enumNameWrites
}

/**
 * Implementors decide each permission from the optional current user, which is passed implicitly.
 */
trait AccessControlled {
  def isReadable(implicit currentUser: Option[User]): Boolean
  def isEditable(implicit currentUser: Option[User]): Boolean
  def isDeletable(implicit currentUser: Option[User]): Boolean
}
