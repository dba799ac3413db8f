/*
 * Records which user created and last modified a record, and when, and converts that record to and
 * from JSON. create stamps both the creation and modification fields with the current user and
 * time. update keeps the creation fields and returns a copy with new modification fields. The
 * display methods pass the stored names to User.displayName.
 */
package models

import play.api.libs.json._
import play.api.libs.json.Reads._
import play.api.libs.json.Writes._
import play.api.libs.functional.syntax._
import play.api.i18n.Messages
import org.joda.time.DateTime
import models.jsonFormats._

case class ChangeHistory(createdBy: String, createdAt: DateTime, modifiedBy: String, modifiedAt: DateTime) {

  def update(implicit user: Option[User]) = {
    // When no user is in implicit scope, the name recorded is "Anonymous".
    val userName = user.map(_.fullName.get).getOrElse("Anonymous")
    this.copy(modifiedBy = userName, modifiedAt = DateTime.now)
  }

  def dspCreatedBy(implicit msg: Messages) = User.displayName(createdBy)

  def dspModifiedBy(implicit msg: Messages) = User.displayName(modifiedBy)

}

object ChangeHistory {

  /**
    * Create a new 'ChangeHistory' with the given `user` as creator and modifier and creation date and modification date set to current date/time.
    */
  def create(implicit user: Option[User]) = {
    val userName = user.map(_.fullName.get).getOrElse("Anonymous")
    // DateTime.now is called twice, so createdAt and modifiedAt can differ slightly.
    ChangeHistory(userName, DateTime.now, userName, DateTime.now)
  }

  /**
   * The date format comes from whichever DateTime Writes is in implicit scope where this is used.
   */
  implicit def jsonWrites(implicit dtw: Writes[DateTime]): Writes[ChangeHistory] = (
      (JsPath \ "createdBy").write[String] and
      (JsPath \ "createdAt").write[DateTime] and
      (JsPath \ "modifiedBy").write[String] and
      (JsPath \ "modifiedAt").write[DateTime]
    )(unlift(ChangeHistory.unapply))

  implicit val jsonReads: Reads[ChangeHistory] = Json.reads[ChangeHistory]

}
