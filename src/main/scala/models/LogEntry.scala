/*
 * Builds and serialises audit records of an event on a composite. create stamps each entry with a
 * fresh ObjectID string and the current time, and records the acting user, or the anonymous user
 * when none is given. Its single reference is the target's parent institution, or the target
 * itself when it has none.
 */
package models

import models.jsonFormats._
import play.api.libs.json._
import reactivemongo.api.bson.BSONObjectID

import org.joda.time.DateTime

/**
  * Log entry.
  */
case class LogEntry(_id: String,
                    event: LogEvent.EventType,
                    target: Reference,
                    user: Reference,
                    time: DateTime,
                    _references: List[Reference] = List.empty)

object LogEntry {
  /**
   * Kept implicit so Json.writes below serialises time in the database date format.
   */
  implicit val dateTimeWrites = jsonFormats.dbDateTimeWrites
  // a missing _references field falls back to the empty default
  implicit val jsonReads      = Json.using[Json.WithDefaultValues].reads[LogEntry]
  implicit val jsonWrites     = Json.writes[LogEntry]

  def create(target: Composite, event: LogEvent.EventType, user: Option[User]): LogEntry =
    // Generating the id here gives every call a distinct key.
    LogEntry(BSONObjectID.generate.stringify,
             event,
             Reference(target.id, target.name, Option(target.singularKey)),
             Reference(user.getOrElse(User.anonymous)),
             DateTime.now,
             List(target.references.getOrElse(Reference.ParentInstitution, Reference(target))))
}
