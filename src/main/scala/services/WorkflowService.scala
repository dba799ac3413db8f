/*
 * Stores workflows in the "workflows" collection through MongoService and finds the active
 * workflows that apply to a composite. The lookups query by target key, trigger and active flag,
 * then keep only workflows whose filters all match the composite. Before each insert or update,
 * the roles named by step actors are reloaded from RoleService with their responsible lists
 * emptied. An update either replaces the default-language fields or merges one language, and then
 * evicts the cache entry keyed by the workflow name.
 */
package services

import javax.inject.{Inject, Provider}

import models.workflow._
import models.{Composite, User}
import play.api.cache.AsyncCacheApi
import play.api.i18n.Langs
import play.api.libs.json.{OWrites, Reads}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.BSONObjectID
import reactivemongo.api.commands.WriteResult

import scala.concurrent.{ExecutionContext, Future}

class WorkflowService @Inject()(val reactiveMongoApi: ReactiveMongoApi,
                                val cache: AsyncCacheApi,
                                val langs: Provider[Langs],
                                val userService: UserService,
                                val roleService: RoleService)
                               (implicit val ec: ExecutionContext) extends MongoService[Workflow] {

  import models.jsonFormats.dbDateTimeWrites

  override val collectionName: String = "workflows"

  override implicit val classReads: Reads[Workflow] = Workflow.jsonReads
  /**
   * Writes use the imported dbDateTimeWrites, so dates are stored in the database format.
   */
  override implicit val classOWrites: OWrites[Workflow] = Workflow.jsonWrites(dbDateTimeWrites)

  def find(id: String, lang: Option[String]): Future[Option[Workflow]] = find(id).map(_.map(_.forLang(lang)))

  def findMatching(target: Option[Composite]): Future[List[Workflow]] = target.map(findMatching).getOrElse(Future.successful(List.empty))

  def findMatching(target: Composite): Future[List[Workflow]] = {
    val targetWorkflows: Future[List[Workflow]] = findAll("properties.target" -> target.singularKey,
      "properties.trigger" -> ProcessTrigger.Manual,
      "isActive" -> true)
    // forall is true for an empty list, so a workflow with no filters matches every composite of
    // its target.
    targetWorkflows.map(_.filter(wf => wf.properties.filters.forall(_.matches(target))))
  }

  def findOnStartWorkflow(target: Composite): Future[Option[Workflow]] = {
    val targetWorkflows: Future[List[Workflow]] = findAll(
      "properties.target" -> target.singularKey,
      "properties.trigger" -> ProcessTrigger.OnCreate,
      "isActive" -> true)
    // When several OnCreate workflows match, only the first in findAll's order is returned.
    targetWorkflows.map(_.find(wf => wf.properties.filters.forall(_.matches(target))))
  }

  def updateRoles(entity: Workflow): Future[Workflow] = {
    val roleIds = entity.steps.flatMap(_.actors.map(_._id))
    for {
      roleList <- roleService.findRoles(roleIds)
      // Roles are embedded in the workflow without their responsible users.
      cleanRoles = roleList.map(role => role.copy(responsible = List.empty))
    } yield entity.updateRoles(cleanRoles)
  }

  def save(entity: Workflow): Future[WriteResult] = {
    updateRoles(entity) flatMap { ent =>
      // A new id is generated on every save, so any _id the caller set is replaced.
      insert(ent.copy(_id = BSONObjectID.generate().stringify))
    }
  }

  def update(id: String, entity: Workflow, lang: String)(implicit currentUser: Option[User]): Future[WriteResult] = {

    find(id).flatMap { existingEntity =>

      // An empty lang copies the editable fields, then merges the stored entity and the new one
      // under language "".
      val updatedEntity: Workflow = if (lang == "") {
        val newEntity = existingEntity.get.copy(
          name = entity.name,
          comment = entity.comment,
          isActive = entity.isActive,
          info = entity.info,
          history = entity.history.update(currentUser),
          properties = entity.properties,
          steps = entity.steps).merge(existingEntity, None).merge(Some(entity), Some(""))
        newEntity
      } else {

        // Otherwise the submitted content is tagged with lang and merged into the stored workflow
        // under that language only.
        val langEntity = entity.setLang(Some(lang))
        existingEntity.get.merge(Some(langEntity), Some(lang))
      }
      // The key uses the updated name, so after a rename an entry under the old name stays cached.
      cache.remove(s"workflow.${updatedEntity.name}")
      updateRoles(updatedEntity).flatMap(ent => super.update(id, ent))
    }
  }

}
