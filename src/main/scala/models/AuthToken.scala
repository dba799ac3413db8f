/*
 * Token record linking a user ID to an expiry time, with JSON conversion supplied by the companion
 * object.
 */
package models

import org.joda.time.DateTime
import play.api.libs.json.Json
import play.api.libs.json.JodaReads._
import play.api.libs.json.JodaWrites._

case class AuthToken(
                      _id: String, // a unique token
                      userID: String,
                      expiry: DateTime
                    )

object AuthToken {
  /**
   * The macro-built format maps all three fields, and the Joda imports supply the DateTime
   * conversion.
   */
  implicit val jsonFormat = Json.format[AuthToken]
}
