package models.workflow

import models._
import models.I18nText.i18nText
import org.joda.time.DateTime
import play.api.data.Form
import play.api.data.Forms._
import play.api.libs.json.{Json, OWrites, Reads, Writes}

case class Workflow(_id: String,
                    name: I18nText,
                    comment: String,
                    isActive: Boolean,
                    info: I18nText,
                    history: ChangeHistory,
                    properties: WorkflowProperties,
                    steps: List[WorkflowStep]) {

  def forLang(lang: Option[String]): Workflow = copy(
    name = name.forLang(lang),
    info = info.forLang(lang),
    steps = steps.map(_.forLang(lang))
  )

  def setLang(lang: Option[String]): Workflow = copy(
    name = name.setLang(lang),
    info = info.setLang(lang),
    steps = steps.map(_.setLang(lang))
  )

  /**
   * Texts of the other workflow are set to lang and added to ours. Steps are matched by name, so
   * only this workflow's own steps are kept. None returns this unchanged.
   */
  def merge(maybeOther: Option[Workflow], lang: Option[String]): Workflow =
    maybeOther.map { other =>
      copy(
        name = name ++ other.name.setLang(lang),
        info = info ++ other.info.setLang(lang),
        steps = steps.map(step => step.merge(other.steps.find(_.name == step.name), lang))
      )
    }.getOrElse(this)

  def updateRoles(roles: List[Role]): Workflow = copy(steps = steps.map(_.updateRoles(roles)))

  /**
   * A new, not yet started process with one pending step for each workflow step.
   */
  def createProcess(target: Option[Composite], createComment: Option[String] = None): WorkflowProcess =
    WorkflowProcess(None, _id, target.map(Reference(_)), name, info,
      properties.messageOnStart, properties.messageOnComplete, properties.messageOnActionRequired,
      None, None, createComment, None, None, List.empty, None, "", steps.map(ProcessStep(_)))
}

object Workflow {
  implicit val jsonReads: Reads[Workflow] = Json.reads[Workflow]
  /**
   * Callers must supply a DateTime Writes, so the date format is chosen at the call site.
   */
  implicit def jsonWrites(implicit dtw: Writes[DateTime]): OWrites[Workflow] = Json.writes[Workflow]

  /**
   * id and history are never bound from input; the ignored values are filled in instead.
   */
  lazy val form: Form[Workflow] = Form(mapping(
    "id" -> ignored(""),
    "name" -> i18nText.verifying(I18nText.nonEmpty),
    "comment" -> text,
    "active" -> boolean,
    "info" -> i18nText,
    "history" -> ignored(ChangeHistory.create(None)),
    "properties" -> WorkflowProperties.formMapping,
    "steps" -> list(WorkflowStep.formMapping)
  )(Workflow.apply)(Workflow.unapply))
}
