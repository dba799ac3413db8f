package services

import authentication.CertificateAuthProvider
import com.mohiva.play.silhouette.api.LoginInfo
import com.mohiva.play.silhouette.api.services.IdentityService
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import javax.inject.Inject
import models.{Reference, User}
import play.api.libs.json.{OWrites, Reads}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.BSONDocument

import scala.concurrent.{ExecutionContext, Future}

object UserService {
  val CollectionName = "user"
}

/**
 * The user accounts in MongoDB; Silhouette finds the signed-in identity through retrieve.
 */
class UserService @Inject() (
    val reactiveMongoApi: ReactiveMongoApi,
    implicit val ec: ExecutionContext
) extends MongoService[User] with IdentityService[User] {

  override val collectionName: String = UserService.CollectionName
  implicit override val classReads: Reads[User] = User.jsonFormat
  implicit override val classOWrites: OWrites[User] = User.jsonFormat

  /**
   * A password login is found by email, a certificate login by its lower-cased DN.
   */
  def retrieve(loginInfo: LoginInfo): Future[Option[User]] = loginInfo.providerID match {
    case CredentialsProvider.ID => find("email" -> loginInfo.providerKey)
    case CertificateAuthProvider.ID => find("certDN" -> loginInfo.providerKey.toLowerCase)
    case _ => Future.successful(None)
  }

  /** Inserts or replaces the user and gives it back. */
  def save(user: User): Future[User] = update(user._id, user, upsert = true).map(_ => user)

  def findByInstitutionId(id: String): Future[List[User]] = findByReferenceId(Reference.ParentInstitution, id)

  def findAsReferenceList(ids: List[String]): Future[List[Reference]] = findAllById(ids).map(_.map(Reference.apply))

  /** Writes the form's fields to the user; admin None keeps the user's admin right as it is. */
  def updateUser(id: String, data: User.Data): Future[User] = find(id).flatMap { maybeUser =>
    val user = maybeUser.getOrElse(throw new utils.ObjectNotFoundException(s"User #$id was not found"))
    save(user.copy(
      email = Some(data.email),
      firstName = Some(data.firstName),
      lastName = Some(data.lastName),
      fullName = Some(data.firstName + " " + data.lastName),
      phone = Some(data.phone),
      prefLang = Some(data.prefLang),
      admin = data.admin.getOrElse(user.admin)))
  }

  def setPreferredLanguage(user: Option[User], lang: String): Future[Boolean] = user match {
    case Some(u) => update(BSONDocument("_id" -> u._id), BSONDocument("$set" -> BSONDocument("prefLang" -> lang)), multi = false)
    case None => Future.successful(false)
  }
}
