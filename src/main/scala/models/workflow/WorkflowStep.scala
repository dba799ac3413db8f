/*
 * Models one workflow step: localized title and info texts, filter conditions, actor roles and
 * actions. forLang and setLang apply a language to the texts and every action, merge folds another
 * step's texts and name-matched actions into this one, and updateRoles swaps placeholder actors
 * for full roles with the same id. The companion binds the step to a Play form, where actors
 * travel only as role ids, and supplies its JSON format.
 */
package models.workflow

import models.{I18nText, Role}
import play.api.data.Forms._
import play.api.libs.json.Json

case class WorkflowStep(name: String,
                        title: I18nText,
                        info: I18nText,
                        timeLimit: Option[Int] = None,
                        terminate: Boolean = false,
                        filters: List[FieldCondition],
                        actors: List[Role],
                        requireAll: Boolean = false,
                        actions: List[WorkflowAction]) {

  def forLang(lang: Option[String]): WorkflowStep = {
      this.copy(
        title = title.forLang(lang),
        info = info.forLang(lang),
        actions = actions.map(_.forLang(lang))
      )

  }

  def setLang(lang: Option[String]) = {
    this.copy(
      title = title.setLang(lang),
      info = info.setLang(lang),
      actions = actions.map(_.setLang(lang))
    )
  }

  /**
   * None returns this step unchanged. Actions are matched by name, and actions found only in the
   * other step are dropped. The other step's texts are tagged with lang before being appended with
   * ++.
   */
  def merge(maybeOther: Option[WorkflowStep], lang: Option[String] = None): WorkflowStep =
    maybeOther.map { other =>

      val mergedActions = actions.map { action =>
        val otherAction = other.actions.find(oAction => oAction.name == action.name)
        action.merge(otherAction, lang)
      }
      this.copy(
        title = title ++ other.title.setLang(lang),
        info = info ++ other.info.setLang(lang),
        actions = mergedActions
      )
    }.getOrElse(this)


  /**
   * Actors with no role of the same _id in roles are kept as they are. For example, a placeholder
   * Role("a","a",Nil) is replaced by the listed role whose _id is "a".
   */
  def updateRoles(roles: List[Role]): WorkflowStep = {
    val updatedActors = this.actors.map { a =>
      roles.find(_._id == a._id).getOrElse(a)
    }
    this.copy(actors = updatedActors)
  }

}

object WorkflowStep {

  lazy val formMapping = mapping(
    "name" -> text,
    "title" -> I18nText.i18nText,
    "info" -> I18nText.i18nText,
    "timelimit" -> optional(number),
    "terminate" -> boolean,
    "filters" -> list(FieldCondition.formMapping),
    "actors" -> list(text),
    "requireall" -> boolean,
    "actions" -> list(WorkflowAction.formMapping)
  )(WorkflowStep.fromForm)(WorkflowStep.toForm)

  /**
   * Blank actor ids, such as an empty form row, are filtered out before roles are built.
   */
  def fromForm(name: String,
               title: I18nText,
               info: I18nText,
               timeLimit: Option[Int],
               terminate: Boolean,
               filters: List[FieldCondition],
               actorIds: List[String],
               requireAll: Boolean,
               actions: List[WorkflowAction]) = {

    // Only role ids come from the form; the id doubles as a placeholder name
    val actors = actorIds.filter(_.nonEmpty).map(a => Role(a, a, List.empty))
    new WorkflowStep(name, title, info, timeLimit, terminate, filters, actors, requireAll, actions)
  }

  /**
   * Only actor ids are written back, so the names of full roles do not reach the form.
   */
  def toForm(s: WorkflowStep) = {
    val actorIds = s.actors.map(_._id)
    Some(s.name, s.title, s.info, s.timeLimit, s.terminate, s.filters, actorIds, s.requireAll, s.actions)
  }

  implicit val jsonFormat = Json.format[WorkflowStep]
}
