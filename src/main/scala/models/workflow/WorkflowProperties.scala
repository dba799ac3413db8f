/*
 * Defines workflow settings: when a workflow starts, which records it applies to, and the messages
 * it shows. FieldCondition tests one string field of a Composite. WorkflowProperties holds a list
 * of these conditions as filters. Both classes get a Play JSON format and a Play form mapping. The
 * WorkflowProperties form mapping reuses FieldCondition's mapping as a list, so one submitted form
 * builds the filters too.
 */
package models.workflow

import models.Composite
import play.api.Logger
import play.api.data.Forms._
import play.api.data.Mapping
import play.api.libs.json.{Json, Reads, Writes}

import utils.EnumUtils._

object ProcessTrigger extends Enumeration {
  type ProcessTrigger = Value
  val Manual = Value("manual")
  val OnCreate = Value("oncreate")
  /**
   * JSON uses the enum's string names, such as "oncreate", not its ordinal numbers.
   */
  implicit val eReads: Reads[ProcessTrigger] = Reads.enumNameReads(ProcessTrigger)
  implicit val eWrites: Writes[ProcessTrigger] = Writes.enumNameWrites
}

object Comparison extends Enumeration {
  type Comparison = Value
  val Equal = Value("==")
  val NotEqual = Value("!=")
  val Regex = Value("regex")
  implicit val eReads: Reads[Comparison] = Reads.enumNameReads(Comparison)
  implicit val eWrites: Writes[Comparison] = Writes.enumNameWrites

  def options = Seq(
    "==" -> "==",
    "!=" -> "!=",
    "regex"-> "regex"
  )

}

case class FieldCondition(field: String, value: String, comparison: Comparison.Comparison = Comparison.Equal) {
  import Comparison._
  val log = Logger(this.getClass)
  /**
   * Regex uses String.matches, so the pattern must match the whole value: "ab" does not match
   * "abc", but "ab.*" does.
   */
  def matches(target: Composite): Boolean = {
    val fieldVal = target.getString(field)
    log.debug(s"Checking field condition, field '${field}', value: '${fieldVal}'")
    comparison match {
      case Equal => target.getString(field) == value
      case NotEqual => target.getString(field) != value
      case Regex => target.getString(field).matches(value)
    }
  }
}

object FieldCondition {
  import Comparison._

  /**
   * The import above brings Comparison's Reads and Writes into scope, which the derived format
   * needs for the comparison field.
   */
  implicit val jsonFormat = Json.format[FieldCondition]
  lazy val formMapping: Mapping[FieldCondition] = {
    mapping(
      "field" -> text,
      "value" -> text,
      "comparison" -> enum(Comparison)
    )(FieldCondition.apply)(FieldCondition.unapply)
  }

}

case class WorkflowProperties(trigger: ProcessTrigger.ProcessTrigger, target: Option[String], filters: List[FieldCondition],
                              messageOnStart: Option[String], messageOnComplete: Option[String],
                              messageOnActionRequired: Option[String])
object WorkflowProperties {
  import ProcessTrigger._
  implicit val jsonFormat = Json.format[WorkflowProperties]

  /**
   * Form keys differ from the case class field names; for example, "messageonaction" fills
   * messageOnActionRequired. A target that is present must not be empty.
   */
  lazy val formMapping: Mapping[WorkflowProperties] = {
    mapping(
      "trigger" -> enum(ProcessTrigger),
      "target" -> optional(nonEmptyText),
      "filters" -> list(FieldCondition.formMapping),
      "messageonstart" -> optional(text),
      "messageoncomplete" -> optional(text),
      "messageonaction" -> optional(text)
    )(WorkflowProperties.apply)(WorkflowProperties.unapply)
  }
}
