/*
 * Records one role's step in a workflow: who did it, when, which action and a comment. The result
 * checks read the action's result type, and the companion gives a JSON format and a form that
 * binds four text fields into Data.
 */
package models.workflow

import java.time.LocalDateTime

import models.{Reference, Role}
import play.api.data.Form
import play.api.data.Forms.{mapping, nonEmptyText, text}
import play.api.libs.json.{Json, OFormat}

case class ProcessAction(
  role: Role,
  performedBy: Option[Reference],
  performedAt: Option[LocalDateTime],
  action: Option[WorkflowAction],
  comment: String = ""
) {
  /**
   * Each of these checks is false when action is None.
   */
  def isPositiveResult: Boolean = action.exists(_.result == ActionType.Positive)
  def isNegativeResult: Boolean = action.exists(_.result == ActionType.Negative)
  def isNeutralResult: Boolean = action.exists(_.result == ActionType.Neutral)
  def isSkippedResult: Boolean = action.exists(_.result == ActionType.Skip)
}

object ProcessAction {
  case class Data(
    action: String,
    comment: String,
    targetType: String,
    targetId: String
  )

  implicit val jsonFormat: OFormat[ProcessAction] = Json.format[ProcessAction]

  /**
   * Action, target type and target id reject empty input, while the comment may be blank.
   */
  lazy val form: Form[ProcessAction.Data] = Form(
    mapping(
      "wf-action" -> nonEmptyText,
      "wf-action-comment" -> text,
      "wf-action-target-type" -> nonEmptyText,
      "wf-action-target-id" -> nonEmptyText
    )(ProcessAction.Data.apply)(ProcessAction.Data.unapply)
  )
}
