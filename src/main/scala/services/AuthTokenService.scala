package services

import models.AuthToken

import scala.concurrent.Future
import scala.concurrent.duration._
import scala.language.postfixOps

/**
  * Handles actions to tokens.
  */
trait AuthTokenService {

  /**
    * Creates a new token and saves it in the backing store.
    *
    * @param userID The user ID for which the token should be created.
    * @param expiry The duration a token expires.
    * @return The saved auth token.
    */
  def create(userID: String, expiry: FiniteDuration = 5 minutes): Future[AuthToken]

  /**
    * Validates a token ID.
    *
    * @param id The token ID to validate.
    * @return The token if it's valid, None otherwise.
    */
  def validate(id: String): Future[Option[AuthToken]]

  /**
    * Cleans expired tokens.
    *
    * @return The list of deleted tokens.
    */
  def clean: Future[Seq[AuthToken]]

  /**
   * Deletes the token with this ID; a Unit result gives no sign of whether one existed.
   */
  def remove(id: String): Future[Unit]
}
