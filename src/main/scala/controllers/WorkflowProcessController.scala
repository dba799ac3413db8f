/*
 * Play controller for the admin pages of workflow processes and for the form actions that start or
 * advance a process on a target entity. Listing, showing, downloading and deleting go through
 * WorkflowProcessService, and their failures are handed to errorPage through recover. A short
 * target type string ("institution", "system", "service", "publicservice", "asset",
 * "registration") is mapped to a redirect route by targetControllerAction and to a lookup service
 * by targetService; both throw IllegalArgumentException for any other string. The validate helpers
 * throw instead of returning a flag, so inside a Future callback they fail that Future.
 */
package controllers

import javax.inject.Inject

import play.api.Logger
import play.api.i18n.Messages
import play.api.libs.json.Json
import play.api.mvc._

import scala.concurrent.Future
import authorization.WithAdminRights
import utils.ObjectNotFoundException
import models._
import models.workflow._
import services._

/**
 * Manages all operations regarding workflow processes.
 */
class WorkflowProcessController @Inject()(
  controllerComponents: AppControllerComponents,
  entityService: WorkflowProcessService,
  institutionService: InstitutionService,
  infoSystemService: InfoSystemService,
  infoServiceService: InfoServiceService,
  publicServiceService: PublicServiceService,
  infoAssetService: InfoAssetService,
  registrationService: RegistrationService
) extends AdminBaseController[WorkflowProcess](controllerComponents, entityService) {

  val ObjectName = "WorkflowProcess"

  /**
   * Returns a paginated list, with optional filtering and ordering.
   *
   * @param start The starting record (from all filtered and ordered).
   * @param sort The sort order.
   * @param filter The filtering criteria.
   */
  def index(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>

    // Either Future failing skips the yield, and the failure reaches the recover below; queryOpts
    // is a plain value binding, not another lookup.
    val result = for {
      indexView <- controllerComponents.viewService.getView("processes.index")
      queryOpts = QueryOptions(start, PageSize, sort, filter, "name")
      (resultList, total) <- entityService.findWithCount(queryOpts)
    } yield {
      // The page carries the total together with the request's own start, sort and filter.
      val resultPage = Page(resultList, start, PageSize, total, sort, filter)
      Ok(views.html.processes.list(resultPage, indexView))
    }

    result recover errorPage
  }

  /**
   * Shows information for an entity with the given ID.
   *
   * @param id The ID of the entity.
   */
  def show(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>

    // Roles are fetched before the process, although only the HTML view uses them.
    val ret = for {
      roles <- controllerComponents.roleService.userRoles(currentUser)
      maybeProcess <- entityService.find(id)
    } yield maybeProcess match {
      // A missing process gives 404 whatever format the client accepts.
      case None => NotFound(views.html.errors.notFound(s"Process #${id} was not found"))

      // render picks the branch from the request's Accept header: an HTML page with the user's
      // roles, or the process serialised with Json.toJson.
      case Some(process) => render {
        case Accepts.Html() => Ok(views.html.processes.show(process, roles))
        case Accepts.Json() => Ok(Json.toJson(process))
      }

    }

    ret recover errorPage
  }

  /**
   * Redirects to the processes page of the target of the given process.
   *
   * @param id The id of the process
   */
  def showTarget(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // The Option chain yields None when the process is missing or has no target; both cases fall
    // to the 404 below.
    entityService.find(id).map { maybeProcess =>
      val r = for {
        process <- maybeProcess
        target <- process.target
      } yield target match {
        // The guards compare reftype with each model's FormKey in order, and the first match wins;
        // a reftype of Some(InfoSystem.FormKey) redirects to
        // InfoSystemsController.processes(target.id).
        case target if (target.reftype == Some(Institution.FormKey)) => Redirect(routes.InstitutionsController.processes(target.id))
        case target if (target.reftype == Some(InfoSystem.FormKey)) => Redirect(routes.InfoSystemsController.processes(target.id))
        case target if (target.reftype == Some(InfoService.FormKey)) => Redirect(routes.InfoServicesController.processes(target.id))
        case target if (target.reftype == Some(PublicService.FormKey)) => Redirect(routes.PublicServicesController.processes(target.id))
        case target if (target.reftype == Some(InfoAsset.FormKey)) => Redirect(routes.InfoAssetsController.processes(target.id))
        case target if (target.reftype == Some(Registration.FormKey)) => Redirect(routes.RegistrationsController.processes(target.id))
        // Covers a reftype of None or an unknown key; None shows as an empty string in the
        // message.
        case _ => NotFound(views.html.errors.notFound(s"The target ${target.reftype.getOrElse("")} ${target.id} was not found"))
      }
      r getOrElse NotFound(views.html.errors.notFound(s"The process #$id was not found"))
    } recover errorPage
  }

  /**
   * Deletes an entity with the given ID.
   *
   * @param id The ID of the entity.
   */
  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>

    // The existence check comes first, so an unknown id returns 404 and removeById is never
    // called; flatMap is needed because removeById returns its own Future.
    entityService.find(id).flatMap {
      case None => Future.successful(NotFound(views.html.errors.notFound(s"Process #${id} was not found")))

      case Some(_) => {
        entityService.removeById(id).map { _ =>
          // The flash value is a message key, not resolved text.
          Redirect(routes.WorkflowProcessController.index())
            .flashing("success" -> "workflow.process.flash.deleted")
        }
      }
    } recover errorPage
  }

  /**
   * Downloads the process as JSON; other formats are refused.
   *
   * @param id The ID of the entity.
   */
  def download(id: String, format: String = "json") = SecuredAction(WithAdminRights()).async { implicit request =>
    // The format is checked only for a found process, so an unknown id gives 404 even when the
    // format is unsupported.
    entityService.find(id).map {
      case None => NotFound(views.html.errors.notFound(s"Process #${id} was not found"))
      case Some(process) if format == "json" =>
        // The id becomes the file name: id abc downloads as abc.json.
        Ok(Json.toJson(process)).withHeaders(CONTENT_DISPOSITION -> s"""attachment; filename="$id.json"""")
      case Some(_) => BadRequest(s"Unknown format: $format")
    } recover errorPage
  }

  /**
   * Takes an action on the workflow process.
   */
  def workflowAction(processId: String) = SecuredAction.async { implicit request =>

    // On a binding error the target fields may be missing, so the redirect goes to the application
    // home rather than the target's page.
    ProcessAction.form.bindFromRequest.fold(
      hasErrors => {
        log.error(s"Got errors: ")
        hasErrors.errors foreach { err => log.error(s"${err.key} - ${err.message}") }

        // TODO: put form errors in flash!
        val appHome = routes.ApplicationController.index
        Future.successful(Redirect(appHome).flashing("error" -> "error.performing.action"))
      },
      actionData => {
        log.debug(s"Got action data: ${actionData}")

        // The route is computed eagerly, so an unknown targetType throws here, before either
        // lookup starts and outside the recover below.
        val nextPage: Result = Redirect(targetControllerAction(actionData.targetType, actionData.targetId))

        // Both lookups start before the flatMap chain, so they run concurrently.
        val futureProcess: Future[Option[WorkflowProcess]] = entityService.find(processId)
        val futureEntity = targetService(actionData.targetType).find(actionData.targetId)

        val eventualResult = futureProcess.flatMap { maybeProcess =>
          futureEntity.flatMap { maybeEntity =>
            // validateProcessExists throws on None, so maybeProcess.get below only runs when a
            // process was found; the thrown exception fails the Future and goes to errorPage.
            validateProcessExists(maybeProcess)
            validateComposite(maybeEntity, actionData.targetId)

            entityService.takeAction(maybeProcess.get, maybeEntity.get, actionData, currentUser.get) map { writeResult =>
              // The action counts as done only when the write result has no write errors;
              // otherwise each error's code and message is logged.
              if (writeResult.writeErrors.isEmpty) {
                // The process name is localised with currentLanguage for the flash text.
                nextPage.flashing("success" -> Messages("workflow.action.taken", maybeProcess.get.name.toString(currentLanguage)))
              } else {
                log.error(s"Error performing workflow process action ${actionData.action}")
                writeResult.writeErrors foreach { e => log.error(s"\t${e.code} - ${e.errmsg}") }
                nextPage.flashing("error" -> Messages("workflow.action.failed"))
              }
            }
          }
        }
        eventualResult recover errorPage

      })
  }

  /**
   * On None it logs a warning and throws ObjectNotFoundException; on Some it does nothing.
   */
  def validateProcessExists(e: Option[WorkflowProcess]): Unit = {
    if (e.isEmpty) {
      Logger(getClass).warn(s"Workflow is not defined!")
      throw new ObjectNotFoundException(s"The requested process was not found!")
    }
  }

  /**
   * Same contract as validateProcessExists, for the workflow looked up by create.
   */
  def validateWorkflowExists(e: Option[Workflow]): Unit = {
    if (e.isEmpty) {
      Logger(getClass).warn(s"Workflow is not defined!")
      throw new ObjectNotFoundException(s"The requested workflow was not found!")
    }
  }

  /**
   * Called when creating a new workflow-ed item
   */
  def createWorkflowProcess(targetType: String, targetId: String) = SecuredAction.async { implicit request =>

    // Built before the form is bound, so an unknown targetType throws before any form data is
    // read.
    val nextPage: Result = Redirect(targetControllerAction(targetType, targetId))
    WorkflowProcess.startForm.bindFromRequest.fold(
      hasErrors => {
        log.error(s"Got errors: ")
        hasErrors.errors foreach { err => log.error(s"${err.key} - ${err.message}") }

        // TODO: put form errors in flash!
        Future.successful(nextPage.flashing("error" -> "Data not valid"))
      },
      createData => {
        // The `_ =` binding runs validateComposite only for its side effect; anything it throws
        // fails this Future.
        for {
          targetObject <- targetService(targetType).find(targetId)
          _ = validateComposite(targetObject, targetId)
          result <- startManualWorkflow(targetObject.get, createData, nextPage)
        } yield result
      }) recover errorPage
  }

  /**
   * Starts a manual workflow for the given entity.
   */
  def startManualWorkflow(entity: Composite, createData: WorkflowProcess.CreateData, nextPage: Result)(implicit request: Request[AnyContent]): Future[Result] = {
    log.info(s"Starting manual workflow for ${entity.singularKey}...")

    // startManualProcess returns an Option; None means no process was created and is reported as a
    // failure flash, not as an error page.
    val futureProcess: Future[Option[WorkflowProcess]] = entityService.startManualProcess(entity, createData, currentUser.get)
    futureProcess.map { maybeProcess =>
      maybeProcess.map { process =>
        log.info(s"\tcreated workflow process ${process.name}")
        // The message receives the entity's name and the localised process name as its arguments.
        nextPage.flashing("success" -> Messages("workflow.process.started", entity.name, process.name.toString(currentLanguage)))
      }.getOrElse {
        log.info("\tno onCreate workflows were found")
        nextPage.flashing("error" -> Messages("workflow.process.failed", entity.name))
      }
    } recover errorPage
  }

  /**
   * Returns the target controller action for the specified entity type and ID.
   */
  def targetControllerAction(targetType: String, targetId: String): Call = targetType match {
    // These keys must match those in targetService, so adding a target type needs a case in both
    // methods; "system", for example, maps to InfoSystemsController.processes(targetId).
    case "institution" => routes.InstitutionsController.processes(targetId)
    case "system" => routes.InfoSystemsController.processes(targetId)
    case "service" => routes.InfoServicesController.processes(targetId)
    case "publicservice" => routes.PublicServicesController.processes(targetId)
    case "asset" => routes.InfoAssetsController.processes(targetId)
    case "registration" => routes.RegistrationsController.processes(targetId)
    // An unknown type throws instead of returning a Call; callers do not catch it themselves.
    case _ => throw new IllegalArgumentException(s"The object type '$targetType' is not known")
  }

  /**
   * Returns the service associated with the entity type.
   */
  def targetService(targetType: String): AppBaseService[_ <: Composite] = targetType match {
    // The existential return type lets one method return services for different entity types,
    // while callers only see Composite.
    case "institution" => institutionService
    case "system" => infoSystemService
    case "service" => infoServiceService
    case "publicservice" => publicServiceService
    case "asset" => infoAssetService
    case "registration" => registrationService
    case _ => throw new IllegalArgumentException(s"The object type '$targetType' is not known")
  }

  /**
   * Starts a new workflow process.
   *
   * @param wfId The workflow ID.
   * @param targetType The target entity type.
   * @param targetId The target entity ID.
   */
  def create(wfId: String, targetType: String, targetId: String) = SecuredAction.async { implicit request =>

    // getEntity yields the entity itself rather than an Option; it is started together with the
    // workflow lookup so the two run concurrently.
    val futureEntity = targetService(targetType).getEntity(targetId)
    val futureWorkflow = controllerComponents.workflowService.find(wfId)

    val eventualResult = futureEntity.flatMap { targetEntity =>
      futureWorkflow.flatMap { maybeWorkflow =>
        // The workflow check runs before the editable check, so a missing workflow is reported
        // first.
        validateWorkflowExists(maybeWorkflow)
        validateEditable(targetEntity)

        val workflow = maybeWorkflow.get
        // The process is created for this target, started by the current user, and only then
        // saved.
        val process = workflow.createProcess(Some(targetEntity))
        val startedProcess = process.start(currentUser.get)

        entityService.save(startedProcess).map { writeResult =>
          // Both branches redirect to the target's processes page; only the flash key and the
          // logging differ.
          if (writeResult.writeErrors.isEmpty) {
            Redirect(targetControllerAction(targetType, targetId)).
              flashing("success" -> Messages("workflow.process.started", maybeWorkflow.get.name.toString(currentLanguage)))
          } else {
            log.error(s"Error saving workflow process")
            writeResult.writeErrors foreach { e => log.error(s"\t${e.code} - ${e.errmsg}") }
            Redirect(targetControllerAction(targetType, targetId)).
              flashing("error" -> Messages("workflow.process.failed"))
          }
        }
      }
    }
    eventualResult recover errorPage
  }

}
