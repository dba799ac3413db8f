/*
 * Keeps auth tokens as documents in the "auth.tokens" MongoDB collection, keyed by _id, and
 * converts between AuthToken and BSON through the Play JSON compat imports. Each method first
 * resolves the collection from the database future, then chains one query or write onto it.
 */
package models.daos

import javax.inject.Inject
import models.AuthToken
import org.joda.time.DateTime
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.Cursor
import reactivemongo.api.bson.BSONDocument
import reactivemongo.api.bson.collection.BSONCollection
import reactivemongo.play.json.compat.json2bson._
import reactivemongo.play.json.compat.bson2json._

import scala.concurrent.{ExecutionContext, Future}

/**
 * The tokens mailed for account activation and password reset.
 */
trait AuthTokenDAO {
  def find(id: String): Future[Option[AuthToken]]
  def findExpired(dateTime: DateTime): Future[Seq[AuthToken]]
  def save(token: AuthToken): Future[AuthToken]
  def remove(id: String): Future[Unit]
}

class MongoAuthTokenDAO @Inject() (reactiveMongoApi: ReactiveMongoApi)(implicit ec: ExecutionContext) extends AuthTokenDAO {

  private def collection: Future[BSONCollection] = reactiveMongoApi.database.map(_.collection[BSONCollection]("auth.tokens"))

  def find(id: String): Future[Option[AuthToken]] = collection.flatMap(_.find(BSONDocument("_id" -> id)).one[AuthToken])

  /** The tokens whose expiry is not after dateTime. */
  def findExpired(dateTime: DateTime): Future[Seq[AuthToken]] =
    // Reads every token (a limit of -1 means no limit) and filters in memory. A token whose expiry
    // equals dateTime counts as expired, because only expiries strictly after it are dropped. A
    // cursor error fails the future.
    collection.flatMap(_.find(BSONDocument.empty).cursor[AuthToken]().collect[Seq](-1, Cursor.FailOnError[Seq[AuthToken]]()))
      .map(_.filterNot(_.expiry.isAfter(dateTime)))

  def save(token: AuthToken): Future[AuthToken] =
    // Upsert by _id, so a new token is inserted and an existing one is replaced. The result is the
    // token passed in, not one read back.
    collection.flatMap(_.update(ordered = false).one(BSONDocument("_id" -> token._id), token, upsert = true)).map(_ => token)

  /**
   * Removing an id that does not exist still completes with ().
   */
  def remove(id: String): Future[Unit] = collection.flatMap(_.delete().one(BSONDocument("_id" -> id))).map(_ => ())
}
