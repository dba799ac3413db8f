package services

import javax.inject.Inject

import com.mohiva.play.silhouette.api.util.Clock
import models.AuthToken
import models.daos.AuthTokenDAO
import org.joda.time.DateTimeZone
import reactivemongo.api.bson.BSONObjectID

import scala.concurrent.{ExecutionContext, Future}
import scala.concurrent.duration._
import scala.language.postfixOps

/**
 * Handles actions to auth tokens.
 *
 * @param authTokenDAO The auth token DAO implementation.
 * @param clock The current clock instance.
 */
class AuthTokenServiceImpl @Inject() (authTokenDAO: AuthTokenDAO, clock: Clock, implicit val ec: ExecutionContext) extends AuthTokenService {

  /**
   * Creates a new auth token and saves it in the backing store.
   *
   * @param userID The user ID for which the token should be created.
   * @param expiry The duration a token expires.
   * @return The saved auth token.
   */
  def create(userID: String, expiry: FiniteDuration = 5 minutes) = {
    // Expiry is stored in UTC at whole-second precision: 5 minutes adds 300 seconds, and any
    // sub-second part of the duration is dropped.
    val token = AuthToken(BSONObjectID.generate().stringify, userID, clock.now.withZone(DateTimeZone.UTC).plusSeconds(expiry.toSeconds.toInt))
    authTokenDAO.save(token)
  }

  /**
   * Validates a token ID.
   *
   * @param id The token ID to validate.
   * @return The token if it's valid, None otherwise.
   */
  def validate(id: String) = authTokenDAO.find(id)

  /**
   * Cleans expired tokens.
   *
   * @return The list of deleted tokens.
   */
  def clean: Future[Seq[AuthToken]] = authTokenDAO.findExpired(clock.now.withZone(DateTimeZone.UTC)).flatMap{ tokens =>
    // Removals run concurrently, and the result fails if any single removal fails, even when
    // others have already succeeded.
    Future.sequence(tokens.map { token =>
      // Each removal yields its token, so the result lists exactly the tokens that were removed.
      authTokenDAO.remove(token._id).map(_ => token)
    })
  }

  def remove(id: String): Future[Unit] = authTokenDAO.remove(id)
}
