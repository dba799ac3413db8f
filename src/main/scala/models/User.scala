package models

import com.mohiva.play.silhouette.api.Identity
import play.api.data.Form
import play.api.data.Forms._
import play.api.i18n.Messages
import play.api.libs.json.{Json, JsonConfiguration, JsonNaming, OFormat}

/**
 * A user account. The institutions the user belongs to are kept in references under
 * Reference.ParentInstitution, stored as "_references" like the other entities' references.
 */
case class User(
  _id: String,
  firstName: Option[String] = None,
  lastName: Option[String] = None,
  fullName: Option[String] = None,
  email: Option[String] = None,
  phone: Option[String] = None,
  prefLang: Option[String] = None,
  avatarURL: Option[String] = None,
  certDN: Option[String] = None,
  activated: Boolean = false,
  locked: Boolean = false,
  deleted: Boolean = false,
  admin: Boolean = false,
  references: Option[Map[String, List[Reference]]] = None
) extends Identity {

  def id: String = _id

  def name: Option[String] = fullName

  def parentInstitutions: List[Reference] = references.flatMap(_.get(Reference.ParentInstitution)).getOrElse(List.empty)

  def parentInstitutionIds: List[String] = parentInstitutions.map(_.id)

  def parentInstitutionNames: List[String] = parentInstitutions.map(_.name)

  /** Only an admin removes user accounts. */
  def isDeletable(currentUser: Option[User]): Boolean = currentUser.exists(_.admin)

  def belongsTo(institution: Institution): Boolean = parentInstitutionIds.contains(institution.id)

  def data: User.Data = User.Data(email.getOrElse(""), "", firstName.getOrElse(""), lastName.getOrElse(""),
    phone.getOrElse(""), prefLang.getOrElse(""), Some(admin))
}

object User {

  val anonymous = User(_id = "", fullName = Some("Anonymous"))

  /** The stored user name of an anonymous action is shown in the user's language. */
  def displayName(name: String)(implicit msg: Messages): String =
    if (name == anonymous.fullName.get) msg("user.anonymous") else name

  implicit val jsonFormat: OFormat[User] = {
    val config = JsonConfiguration[Json.WithDefaultValues](naming = JsonNaming {
      case "references" => "_references"
      case other => other
    })
    Json.configured(config).format[User]
  }

  case class Data(email: String, password: String, firstName: String, lastName: String, phone: String,
                  prefLang: String, admin: Option[Boolean])

  private def dataForm(password: play.api.data.Mapping[String]) = Form(mapping(
    "email" -> email,
    "password" -> password,
    "firstName" -> nonEmptyText,
    "lastName" -> nonEmptyText,
    "phone" -> text,
    "language" -> text,
    "admin" -> optional(boolean)
  )(Data.apply)(Data.unapply))

  /** Edits a user; an empty password leaves the password as it is. */
  val form: Form[Data] = dataForm(text)

  /** Creates a user, who needs a password. */
  val newUserForm: Form[Data] = dataForm(nonEmptyText)
}
