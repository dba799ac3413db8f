/*
 * Names the four audit event kinds, stored and read as lowercase strings.
 */
package models

import play.api.libs.json._

/**
  * Event type enumeration.
  */
object LogEvent extends Enumeration {
  type EventType = Value
  val Create: EventType = Value("create")
  val Read: EventType   = Value("read")
  val Update: EventType = Value("update")
  val Delete: EventType = Value("delete")

  /**
   * JSON with an unlisted name fails to read instead of mapping to any value.
   */
  implicit val jsonReads: Reads[EventType] = Reads.enumNameReads(LogEvent)
  implicit val jsonWrites: Writes[EventType] = Writes.enumNameWrites
}
