/*
 * Converts JSON date values, including the extended forms { "$date": ... } and { "$numberLong":
 * ... }, into Joda DateTime. It writes them back either wrapped as { "$date": string } or as a
 * bare string. LongValue and DateValue are extractors that turn such objects into epoch
 * milliseconds, and dateTimeReads tries DateValue before plain numbers and ISO strings. Date parse
 * failures are logged and become None or a JsError rather than escaping.
 */
package models

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter._

import org.joda.time.DateTime
import play.api.Logger
import play.api.libs.json.JsError
import play.api.libs.json.JsNumber
import play.api.libs.json.JsObject
import play.api.libs.json.JsPath
import play.api.libs.json.JsResult
import play.api.libs.json.JsString
import play.api.libs.json.JsSuccess
import play.api.libs.json.JsValue
import play.api.libs.json.Json
import play.api.libs.json.JsonValidationError
import play.api.libs.json.Reads
import play.api.libs.json.Writes

import scala.util.control.NonFatal

package object jsonFormats {

  private lazy val logger: Logger = Logger(this.getClass)

  // Matches objects of the form { "$numberLong": ... }
  object LongValue {

    def unapply(obj: JsObject): Option[Long] = {
      (obj \ "$numberLong").toOption.flatMap {
        case JsNumber(value) =>
          // longValue drops any fractional part, so 1.9 yields 1.
          Some(value.longValue)

        case JsString(value) =>
          try Some(value.toLong)
          catch {
            case NonFatal(cause) =>
              logger.warn(s"Unable to parse '$value' as Long", cause)
              None
          }

        case other =>
          None
      }
    }
  }

  // Matches objects of the form { "$date": ... } and yields epoch milliseconds
  object DateValue {

    def unapply(obj: JsObject): Option[Long] =
      (obj \ "$date").toOption.flatMap {
        case JsNumber(value) =>
          Some(value.longValue)

        // A nested long, as in { "$date": { "$numberLong": "1500" } }, yields 1500.
        case LongValue(value) =>
          Some(value)

        // Digit-only strings are taken as epoch milliseconds before ISO parsing is tried. An empty
        // string also passes this guard, and its toLong failure ends as None.
        case JsString(value) if value.forall(_.isDigit) =>
          try Some(value.toLong)
          catch {
            case NonFatal(cause) =>
              logger.warn(s"Unable to parse '$value' as DateTime", cause)
              None
          }

        case JsString(value) =>
          // ISO_DATE_TIME must find an offset or zone here, so a string without one fails and
          // yields None.
          try Some(ZonedDateTime.parse(value, ISO_DATE_TIME).toInstant.toEpochMilli)
          catch {
            case NonFatal(cause) =>
              logger.warn(s"Unable to parse '$value' as DateTime", cause)
              None
          }

        case other =>
          None
      }

  }

  object ReferenceValue {

    def unapply(obj: JsObject): Option[Reference] = {
      // as[String] throws if id or name is missing or not a string, instead of making the match
      // fail.
      val id = (obj \ "id").as[String]
      val name = (obj \ "name").as[String]
      val reftype = (obj \ "reftype").asOpt[String]

      Option(Reference(id, name, reftype))
    }
  }

  implicit def dateTimeReads = new Reads[DateTime] {

    def reads(json: JsValue): JsResult[DateTime] = json match {
      // Objects reach only this case, because the other cases match numbers and strings.
      case DateValue(value) =>
        JsSuccess(new DateTime(value))

      case JsNumber(value) =>
        JsSuccess(new DateTime(value.toLong))

      case JsString(value) =>
        try JsSuccess(new DateTime(ZonedDateTime.parse(value, ISO_DATE_TIME).toInstant.toEpochMilli))
        catch {
          case NonFatal(cause) =>
            logger.warn(s"Unable to parse '$value' as DateTime", cause)
            JsError(Seq(JsPath() -> Seq(JsonValidationError("error.expected.date"))))
        }

      case other =>
        JsError(Seq(JsPath() -> Seq(JsonValidationError("error.expected.date"))))
    }
  }

  val dbDateTimeWrites = new Writes[DateTime] {

    def writes(dateTime: DateTime): JsValue =
      // Joda's toString gives an ISO-8601 text with offset, which the string branches above parse
      // back.
      Json.obj("$date" -> dateTime.toString)
  }

  val apiDateTimeWrites = new Writes[DateTime] {

    def writes(dateTime: DateTime): JsValue =
      JsString(dateTime.toString)
  }
}
