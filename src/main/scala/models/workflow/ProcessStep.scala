/*
 * Tracks one run of a workflow step: when it started and finished, which roles have acted and the
 * step's outcome. The state methods never change the instance and hand back updated copies.
 * Callers call start first, because isActive and so takeAction need a start time. takeAction
 * records one role's action and may close the step with a combined result.
 */
package models.workflow

import java.time.LocalDateTime

import models.{Reference, Role, User}
import play.api.libs.json.Json

case class ProcessStep(
  workflowStep: WorkflowStep,
  startedAt: Option[LocalDateTime],
  completedAt: Option[LocalDateTime],
  completedBy: Option[Reference],
  actions: List[ProcessAction],
  result: Option[ActionType.Value],
  status: String
) {

  def isStarted: Boolean = startedAt.isDefined

  /**
   * A Skip result counts as completed even when completedAt is unset.
   */
  def isCompleted: Boolean = completedAt.isDefined || isSkipped

  def isActive: Boolean = isStarted && !isCompleted

  def isPositiveResult: Boolean = result.contains(ActionType.Positive)
  def isNegativeResult: Boolean = result.contains(ActionType.Negative)
  def isNeutralResult: Boolean = result.contains(ActionType.Neutral)
  def isSkipped: Boolean = result.contains(ActionType.Skip)

  def start: ProcessStep = copy(startedAt = Some(LocalDateTime.now()))

  def isActor(roles: List[Role]): Boolean = {
    workflowStep.actors.exists(a => roles.exists(r => a._id == r._id))
  }

  def isActionable(roles: List[Role]): Boolean = {
    // True only while active and while one of the given roles is still among the actors that have
    // not yet acted.
    isActive && pendingActors.map(_._id).intersect(roles.map(_._id)).nonEmpty
  }

  def dueDate: Option[LocalDateTime] = {
    // None unless both a time limit and a start time exist; a start on the 1st with a limit of 3
    // gives the 4th.
    workflowStep.timeLimit.flatMap(limit => startedAt.map(date => date.plusDays(limit)))
  }

  def pendingActors: List[Role] = {
    // Matching is by role id, so one action by a role removes that role from the pending list.
    workflowStep.actors.filterNot(a => actions.exists(x => x.role._id == a._id))
  }

  def takeAction(actionData: ProcessAction.Data, user: User, userRoles: List[Role]): ProcessStep = {
    val userRoleIds = userRoles.map(_._id)

    // Only roles that have not yet acted qualify, so a role cannot act twice; the first matching
    // pending actor is used.
    val performedRole = pendingActors.find(a => userRoleIds.contains(a._id))
    if (performedRole.isEmpty) {
      throw new IllegalArgumentException("The current user is not found in any role in current step")
    }
    val actionTaken = workflowStep.actions.find(_.name == actionData.action)
    if (actionTaken.isEmpty) {
      throw new IllegalArgumentException(s"The action '${actionData.action}' is not found in current step")
    }
    val newAction = ProcessAction(performedRole.get, Some(Reference.apply(user)), Some(LocalDateTime.now()), actionTaken, actionData.comment)
    val updatedStep = this.copy(actions = actions :+ newAction)

    val isCompleted =
      // With requireAll the step waits until every actor has acted; otherwise the first action
      // closes it.
      if (workflowStep.requireAll) {
        updatedStep.pendingActors.isEmpty
      } else {
        true
      }

    val step = if (isCompleted) {
      val endResult =
        // Negative outranks Positive, Neutral and then Skip, so one negative and two positive
        // actions give Negative.
        if (updatedStep.actions.exists(_.isNegativeResult)) {
          Some(ActionType.Negative)
        } else if (updatedStep.actions.exists(_.isPositiveResult)) {
          Some(ActionType.Positive)
        } else if (updatedStep.actions.exists(_.isNeutralResult)) {
          Some(ActionType.Neutral)
        } else if (updatedStep.actions.exists(_.isSkippedResult)) {
          Some(ActionType.Skip)
        } else {
          None
        }
      updatedStep.copy(completedAt = Option(LocalDateTime.now), completedBy = Some(Reference.apply(user)), result = endResult)
    } else {
      updatedStep
    }

    step
  }

}

object ProcessStep {

  def apply(workflowStep: WorkflowStep): ProcessStep =
    // A new step is unstarted and has no actions, with an empty status string.
    new ProcessStep(workflowStep, None, None, None, Nil, None, "")

  implicit val jsonFormat = Json.format[ProcessStep]

}
