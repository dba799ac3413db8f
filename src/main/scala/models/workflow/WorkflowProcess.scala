/*
 * Models one running instance of a workflow as an immutable case class whose steps list carries
 * the whole history, kept in order as completed steps, then at most one active step, then pending
 * ones. start activates the first step. takeAction then routes each user action to the active step
 * and rebuilds that ordered list. It skips pending steps whose field filters reject the target. It
 * stamps completedAt and an overall result when a terminating step ends negatively or no steps
 * remain. The companion supplies the start form and Play JSON readers and writers.
 */
package models.workflow

import java.time.LocalDateTime

import models.workflow.ProcessAction.Data
import models.{Reference, Role, User, _}
import play.api.Logger
import play.api.data.Form
import play.api.data.Forms._
import play.api.libs.json.{Json, OWrites, Reads}

case class WorkflowProcess (_id: Option[String],
                            workflow_id: String,
                            target: Option[Reference],
                            name: I18nText,
                            info: I18nText,
                            messageOnStart: Option[String],
                            messageOnComplete: Option[String],
                            messageOnActionRequired: Option[String],
                            startedAt: Option[LocalDateTime],
                            startedBy: Option[Reference],
                            createComment: Option[String], // A comment provided when starting the process
                            completedAt: Option[LocalDateTime],
                            nextStepDue: Option[LocalDateTime],
                            nextActor: List[Role],
                            result: Option[ActionType.Value],
                            status: String,
                            steps: List[ProcessStep]) {

  val log = Logger(getClass)

  /**
   * Needs a non-empty steps list, since the head is taken. The active step's due date and actors
   * are copied to process level so callers can read them without searching the steps.
   */
  def start(user: User): WorkflowProcess = {
    val activeStep = steps.head.start
    copy (
      startedBy = Some(Reference(user)),
      startedAt = Some(LocalDateTime.now),
      nextStepDue = activeStep.dueDate,
      nextActor = activeStep.workflowStep.actors,
      steps = activeStep +: steps.tail
    )
  }

  /**
   * Finds the first active step, which is None before start and after completion. Each copy is a
   * new instance, so the value is recomputed after every change.
   */
  lazy val currentStep: Option[ProcessStep] = steps.find(_.isActive)

  def isStarted: Boolean = startedAt.isDefined

  def isCompleted: Boolean = completedAt.isDefined

  def isActive: Boolean = isStarted && !isCompleted

  /**
   * A result only counts once completedAt is set.
   */
  def isPositiveResult: Boolean = isCompleted && result.contains(ActionType.Positive)

  def isNegativeResult: Boolean = isCompleted && result.contains(ActionType.Negative)

  def isNeutralResult: Boolean = isCompleted && result.contains(ActionType.Neutral)

  /**
   * Checks the roles against the actors of every step, not only the current one.
   */
  def isParticipant(roles: List[Role]): Boolean = {
    steps.exists(_.isActor(roles))
  }

  def takeAction(target: Composite, actionData: Data, user: User, roles: List[Role]): WorkflowProcess = {
    // Evaluate if we need to skip forward a step or complete the process
    val completedSteps = steps.takeWhile(_.isCompleted)
    // Relies on the ordering rule: everything after the completed prefix and the active step
    // counts as pending.
    val futureSteps = steps.dropWhile(s => s.isCompleted || s.isActive)
    // Update current step
    val processedStep = currentStep.map(_.takeAction(actionData, user, roles))
    processedStep.map { s =>
      // The action left the step open, so only that step is replaced and the process-level fields
      // stay unchanged.
      if (s.isActive) {
        // The step was not completed we will just update the step
        val newSteps = (completedSteps :+ s) ++ futureSteps
        copy (
          steps = newSteps
        )
      } else if (s.isNegativeResult && s.workflowStep.terminate) {
        // The step triggered a termination of the process - close it now
        val newSteps = (completedSteps :+ s) ++ futureSteps
        copy(
          completedAt = Some(LocalDateTime.now),
          nextStepDue = None,
          nextActor = List.empty,
          result = Some(ActionType.Negative),
          steps = newSteps
        )
      } else {
        // Step was completed
        val (skipSteps, candidateSteps) = futureSteps.span { step =>
          // Splits at the first step whose filters all match. A step with no filters always
          // becomes a candidate. For pending steps A (filter fails), B (matches), C (filter
          // fails), A is skipped and B is next; C is only checked when B completes.
          step.workflowStep.filters.exists { fc => !fc.matches(target) }
        }
        skipSteps.foreach { s =>
          log.info(s"Skipping workflow '${name}' step ${s.workflowStep.name} because of field filters")
        }
        // Skipped steps are kept in the list, marked with the Skip result.
        val skippedSteps = skipSteps.map (_.copy (result = Some (ActionType.Skip) ) )

        candidateSteps.headOption match {
          case Some(step) =>
              log.debug(s"Found next step ${step.workflowStep.name}")
            // There are more steps - advance to the next step
            val newActiveStep = step.start
            val newSteps = (completedSteps :+ s) ++ skippedSteps ++ (newActiveStep +: candidateSteps.tail)
            copy(
              nextStepDue = newActiveStep.dueDate,
              nextActor = newActiveStep.workflowStep.actors,
              steps = newSteps
            )
          case None =>
            log.debug("No more steps to take")
            // No more steps - close the process
            val newSteps = (completedSteps :+ s) ++ skippedSteps ++ candidateSteps
            // Any negative step outweighs a positive one, and Neutral is chosen only when neither
            // occurs. For example, Positive, Skip, Negative yields Negative.
            val endResult = {
              if (newSteps.exists(_.isNegativeResult)) {
                ActionType.Negative
              } else if (newSteps.exists(_.isPositiveResult)) {
                ActionType.Positive
              } else
                ActionType.Neutral
            }
            copy(
              completedAt = Some(LocalDateTime.now),
              nextStepDue = None,
              nextActor = List.empty,
              result = Some (endResult),
              steps = newSteps
            )
        }
      }
    } getOrElse {
      // With no active step, because the process was never started or is already completed, the
      // action is ignored.
      this
    }
  }

}

object WorkflowProcess {

  case class CreateData(wfId: String, comment: String)

  /**
   * wf-id must be non-empty, while comment may be an empty string.
   */
  lazy val startForm = Form(
    mapping (
      "wf-id" -> nonEmptyText,
      "comment" -> text
    )(CreateData.apply)(CreateData.unapply)
  )

  /**
   * The macros map JSON keys to the constructor field names, so renaming a field changes the
   * stored and sent format.
   */
  implicit val jsonReads: Reads[WorkflowProcess] = Json.reads[WorkflowProcess]
  implicit val jsonWrites: OWrites[WorkflowProcess] = Json.writes[WorkflowProcess]
}
