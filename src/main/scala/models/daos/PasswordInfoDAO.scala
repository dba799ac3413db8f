/*
 * Stores Silhouette PasswordInfo in the "passwords" collection. Each document's _id joins the
 * login's provider ID and key with a colon, and the hash data sits under "authInfo". find, save
 * and remove all address a document through key. add and update both delegate to save, so either
 * one inserts or replaces.
 */
package models.daos

import com.mohiva.play.silhouette.api.LoginInfo
import com.mohiva.play.silhouette.api.util.PasswordInfo
import com.mohiva.play.silhouette.persistence.daos.DelegableAuthInfoDAO
import javax.inject.Inject
import play.api.libs.json.{Json, OFormat}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.BSONDocument
import reactivemongo.api.bson.collection.BSONCollection
import reactivemongo.play.json.compat.json2bson._
import reactivemongo.play.json.compat.bson2json._

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag

/**
 * The password hashes of the users, one document per login, keyed by the login's provider and key.
 */
class PasswordInfoDAO @Inject() (reactiveMongoApi: ReactiveMongoApi)(implicit ec: ExecutionContext)
  extends DelegableAuthInfoDAO[PasswordInfo] {

  /**
   * Silhouette's delegable repository uses this tag to match this DAO to PasswordInfo.
   */
  override val classTag: ClassTag[PasswordInfo] = scala.reflect.classTag[PasswordInfo]

  /**
   * Used by the compat conversions both to write "authInfo" in save and to read it back in find.
   */
  private implicit val passwordInfoFormat: OFormat[PasswordInfo] = Json.format[PasswordInfo]

  private def collection: Future[BSONCollection] = reactiveMongoApi.database.map(_.collection[BSONCollection]("passwords"))

  private def key(loginInfo: LoginInfo) = BSONDocument("_id" -> s"${loginInfo.providerID}:${loginInfo.providerKey}")

  override def find(loginInfo: LoginInfo): Future[Option[PasswordInfo]] =
    // Returns None both when no document exists and when its "authInfo" does not read as
    // PasswordInfo.
    collection.flatMap(_.find(key(loginInfo)).one[BSONDocument]).map(_.flatMap(_.getAsOpt[PasswordInfo]("authInfo")))

  override def add(loginInfo: LoginInfo, authInfo: PasswordInfo): Future[PasswordInfo] = save(loginInfo, authInfo)

  override def update(loginInfo: LoginInfo, authInfo: PasswordInfo): Future[PasswordInfo] = save(loginInfo, authInfo)

  override def save(loginInfo: LoginInfo, authInfo: PasswordInfo): Future[PasswordInfo] =
    // The replacement repeats the _id, so an upsert of a new login creates the document under the
    // same key. The future yields the authInfo passed in.
    collection.flatMap(_.update(ordered = false).one(key(loginInfo), key(loginInfo) ++ BSONDocument("authInfo" -> authInfo), upsert = true))
      .map(_ => authInfo)

  override def remove(loginInfo: LoginInfo): Future[Unit] =
    collection.flatMap(_.delete().one(key(loginInfo))).map(_ => ())
}
