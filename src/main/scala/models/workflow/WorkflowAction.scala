package models.workflow

import models.I18nText
import play.api.data.Forms._
import play.api.data.Mapping
import play.api.libs.json.{Json, OFormat, Reads, Writes}

import utils.EnumUtils._

object ActionType extends Enumeration {
  type ActionType = Value
  /**
   * The names are the stored values and the suffixes of the "workflow.step.action.type.*" messages.
   */
  val Positive = Value("positive")
  val Negative = Value("negative")
  val Neutral = Value("neutral")
  val Skip = Value("skip")
  implicit val eReads: Reads[ActionType] = Reads.enumNameReads(ActionType)
  implicit val eWrites: Writes[ActionType] = Writes.enumNameWrites
}

case class WorkflowAction(name: String, title: I18nText, result: ActionType.ActionType) {

  def forLang(lang: Option[String]): WorkflowAction = copy(title = title.forLang(lang))

  def setLang(lang: Option[String]): WorkflowAction = copy(title = title.setLang(lang))

  /**
   * Only the title is combined, with the other's title set to lang first; None returns this
   * unchanged.
   */
  def merge(maybeOther: Option[WorkflowAction], lang: Option[String]): WorkflowAction =
    maybeOther.map { other =>
      copy(title = title ++ other.title.setLang(lang))
    }.getOrElse(this)
}

object WorkflowAction {

  implicit val jsonFormat: OFormat[WorkflowAction] = Json.format[WorkflowAction]

  lazy val formMapping: Mapping[WorkflowAction] = mapping(
    "name" -> text,
    "title" -> I18nText.i18nText,
    "result" -> enum(ActionType)
  )(WorkflowAction.apply)(WorkflowAction.unapply)
}
