package services

import scala.concurrent.ExecutionContext
import javax.inject.{ Inject, Provider }

import com.typesafe.config.Config

import scala.concurrent.Future
import reactivemongo.api.Cursor
import reactivemongo.api.bson.{ BSONDocument, BSONObjectID }
import reactivemongo.api.commands.WriteResult
import reactivemongo.play.json.compat._
import reactivemongo.play.json.compat.json2bson._
import reactivemongo.play.json.compat.bson2json._
import play.api.cache.AsyncCacheApi
import play.api.i18n.Langs
import play.api.mvc.RequestHeader
import play.modules.reactivemongo.ReactiveMongoApi
import models._
import models.workflow.{ Workflow, WorkflowProcess, ProcessAction }
import java.time.LocalDate

object WorkflowProcessService {
  val CollectionName = "workflow.processes"
}

/**
 * Service for WorkflowProcess daos.
 */
class WorkflowProcessService @Inject() (
  val reactiveMongoApi: ReactiveMongoApi,
  val cache: AsyncCacheApi,
  val langs: Provider[Langs],
  val workflowService: WorkflowService,
  val emailService: EmailService,
  val roleService: RoleService,
  val userService: UserService,
  val config: Config)(
  implicit
  val ec: ExecutionContext)
  extends MongoService[WorkflowProcess] {

  import WorkflowProcessService._
  import ProcessAction.{ Data => ActionData }

  override val collectionName: String = CollectionName
  override implicit val classReads = WorkflowProcess.jsonReads
  override implicit val classOWrites = WorkflowProcess.jsonWrites

  /**
   * Save a WorkflowProcess object into the database.
   * This will generate a new id for the process.
   *
   * @param process WorkflowProcess object to be saved
   */
  def save(process: WorkflowProcess): Future[WriteResult] =
    // A new id is generated on every call, so saving the same process twice inserts two documents.
    insert(process.copy(_id = Some(BSONObjectID.generate().stringify)))

  /**
   * List processes that have matching target ID, ordering by startedAt, descending.
   *
   * @param id target object ID.
   */
  def findByTargetId(id: String): Future[List[WorkflowProcess]] =
    // All matches are loaded into memory. FailOnError fails the whole result if any document
    // cannot be read.
    dbCollection.flatMap(_.find(BSONDocument("target.id" -> id))
      .sort(BSONDocument("startedAt" -> -1))
      .cursor[WorkflowProcess]()
      .collect[List](Int.MaxValue, Cursor.FailOnError[List[WorkflowProcess]]()))

  /**
   * Find overdue processes where action is needed.
   */
  def findOverdue(): Future[List[WorkflowProcess]] = {
    // getLong throws if the setting is missing.
    val daysToRemind = config.getLong("workflow.remind.days")
    val toDate = LocalDate.now()
    val fromDate = toDate.minusDays(daysToRemind)
    // Due dates are stored as ISO strings, so the bounds are too. With workflow.remind.days = 7, a
    // process due today is not matched; those due on the 7 days before are.
    dbCollection.flatMap(_.find(BSONDocument(
      "nextStepDue" -> BSONDocument(f"$$gt" -> fromDate.toString, f"$$lt" -> toDate.toString)))
      .cursor[WorkflowProcess]()
      .collect[List](Int.MaxValue, Cursor.FailOnError[List[WorkflowProcess]]()))
  }

  /**
   * Create and start on-create type process for a target object.
   *
   * @return Updated, started and saved process
   */
  def startOnCreateProcess(target: Composite, currentUser: User)(implicit request: RequestHeader): Future[Option[WorkflowProcess]] = for {
    maybeWorkflow <- workflowService.findOnStartWorkflow(target)
    maybeProcess <- createWorkflowProcess(maybeWorkflow, target, currentUser)
    // sendOnStartMessage always completes with None, and its result is not used.
    messageId <- sendOnStartMessage(maybeWorkflow, maybeProcess, target)
  } yield maybeProcess

  /**
   * Create and start on-demand type process for a target object.
   *
   * @param targetObject Target object where the process will be attached.
   * @param wfData Form data for on-demand type workflow startup: requires workflow id and comment.
   * @param currentUser Current logged in user.
   * @return Updated, started and saved process.
   */
  def startManualProcess(targetObject: Composite, wfData: WorkflowProcess.CreateData, currentUser: User)(implicit request: RequestHeader): Future[Option[WorkflowProcess]] = for {
    maybeWorkflow <- workflowService.find(wfData.wfId)
    maybeProcess <- createWorkflowProcess(maybeWorkflow, targetObject, currentUser, Some(wfData.comment))
    messageId <- sendOnStartMessage(maybeWorkflow, maybeProcess, targetObject)
  } yield maybeProcess

  /**
   * Send message after process start.
   * @return Message id or None
   */
  def sendOnStartMessage(maybeWorkflow: Option[Workflow], maybeProcess: Option[WorkflowProcess], targetObject: Composite): Future[Option[String]] = Future.successful(None)

  /**
   * Helper function to start a workflow and create a new process.
   *
   * @param maybeWorkflow Option for the workflow.
   * @param target Target object.
   * @param currentUser Current user.
   * @param createComment Optional comment for create action.
   * @param request RequestHeader needed for url generation.
   */
  def createWorkflowProcess(maybeWorkflow: Option[Workflow], target: Composite, currentUser: User, createComment: Option[String] = None)(implicit request: RequestHeader): Future[Option[WorkflowProcess]] = {
    // Without a workflow, nothing is saved and the result is None.
    maybeWorkflow.map { workflow =>
      val process = workflow.createProcess(target = Some(target), createComment = createComment)
      val startedProcess = process.start(currentUser)
      // Update database
      save(startedProcess).map { writeResult =>
        // Only reported write errors map to None here. An insert that fails outright fails the
        // returned future instead.
        if (!writeResult.writeErrors.isEmpty) {
          logger.error(s"Error saving workflow process")
          writeResult.writeErrors.foreach(e => logger.error(s"\t${e.code} - ${e.errmsg}"))
          None
        } else {
          // Next-actor mails are sent without waiting for them. The process is returned as soon as
          // the insert succeeds, whatever the mail outcome.
          sendNextActorMessage(startedProcess, target).map(result => logger.debug(s"Sent ${result.flatten.length} next actor messages"))
          Some(startedProcess)
        }
      }
    }.getOrElse(Future.successful(None))
  }

  /**
   * Send message to the next actor(s) in the process.
   *
   * @param process Updated process.
   * @param targetObject Target object for url generation.
   * @param request request header
   * @return Message ids
   */
  def sendNextActorMessage(
    process: WorkflowProcess,
    targetObject: Composite)(
    implicit request: RequestHeader): Future[List[Option[String]]] = {
    // All next actor ids are resolved through the role service into users, who then receive the
    // mail.
    val nextActorIds = process.nextActor.map(_._id)
    val nextActorUsers: Future[List[User]] = roleService.resolveRoles(nextActorIds)
    nextActorUsers.flatMap { users =>
      // Users with no email or an empty one are dropped, so user.email.get below always has a
      // value.
      val usersWithEmail = users.filter(_.email.getOrElse("").nonEmpty)
      val msgKey = process.messageOnActionRequired.getOrElse("default.action.required")
      Future.traverse(usersWithEmail) { user =>
        emailService.sendEmail(
          msgKey,
          user.prefLang,
          Seq(user.email.get),
          "process" -> process, "object" -> targetObject, "url" -> getTargetObjectUrl(targetObject))
      }
    }
  }

  /**
   * Send message to the process requester when the process is completed.
   *
   * @param process Updated, completed process.
   * @param targetObject Target object
   * @param request Request header
   * @return Message id
   */
  def sendCompletionMessage(
    process: WorkflowProcess,
    targetObject: Composite)(
    implicit request: RequestHeader): Future[Option[String]] = {
    // Requires startedBy to be set; otherwise get throws before any future is created.
    val requesterUser = userService.find(process.startedBy.get.id)
    requesterUser.flatMap {
      // A missing starter or one without an email yields None and sends nothing.
      case Some(user) if (user.email.getOrElse("").nonEmpty) => {
        val msgKey = process.messageOnComplete.getOrElse("default.process.completed")
        emailService.sendEmail(
          msgKey,
          user.prefLang,
          Seq(user.email.get),
          "process" -> process, "object" -> targetObject, "url" -> getTargetObjectUrl(targetObject))
      }
      case _ => Future.successful(None)
    }
  }

  /**
   * Send reminder to the next actor(s) on an overdue process.
   *
   * @param process Overdue process.
   * @return Message ids
   */
  def sendReminderMessage(process: WorkflowProcess): Future[List[Option[String]]] = {
    val nextActorIds = process.nextActor.map(_._id)
    val nextActorUsers: Future[List[User]] = roleService.resolveRoles(nextActorIds)
    nextActorUsers.flatMap { users =>
      // Same filter as for next-actor mail, so user.email.get below always has a value.
      val usersWithEmail = users.filter(_.email.getOrElse("").nonEmpty)
      val msgKey = "default.action.reminder"
      Future.traverse(usersWithEmail) { user =>
        emailService.sendEmail(
          msgKey,
          user.prefLang,
          Seq(user.email.get),
          "process" -> process, "url" -> getTargetObjectUrlFromRef(process.target))
      }
    }
  }

  // Absolute url: configured prefix followed by the object's relative url.
  def getTargetObjectUrl(targetObject: Composite): String = {
    // getString throws if the prefix is not configured.
    val urlPrefix = config.getString("play.http.urlprefix")
    val relativeUrl = targetObject match {
      // Each branch requires the target to have an _id; get throws otherwise.
      case inst: Institution => controllers.routes.InstitutionsController.show(inst._id.get).url
      case sys: InfoSystem => controllers.routes.InfoSystemsController.show(sys._id.get).url
      case srv: InfoService => controllers.routes.InfoServicesController.show(srv._id.get).url
      case asset: InfoAsset => controllers.routes.InfoAssetsController.show(asset._id.get).url
      case reg: Registration => controllers.routes.RegistrationsController.show(reg._id.get).url
      // Unrecognised target types link to the application index.
      case _ => controllers.routes.ApplicationController.index().url
    }
    urlPrefix + relativeUrl
  }

  def getTargetObjectUrlFromRef(ref: Option[Reference]): String = {
    val urlPrefix = config.getString("play.http.urlprefix")
    val relativeUrl = ref.map{ r =>
      r.reftype match {
        case Some(Institution.FormKey) => controllers.routes.InstitutionsController.show(r.id).url
        case Some(InfoSystem.FormKey) => controllers.routes.InfoSystemsController.show(r.id).url
        case Some(InfoService.FormKey) => controllers.routes.InfoServicesController.show(r.id).url
        case Some(InfoAsset.FormKey) => controllers.routes.InfoAssetsController.show(r.id).url
        case Some(Registration.FormKey) => controllers.routes.RegistrationsController.show(r.id).url
        // A reference with no type or an unknown type links to the application index.
        case _ => controllers.routes.ApplicationController.index().url
      }
    }
    // Without a reference, the result is the configured prefix alone.
    urlPrefix + relativeUrl.getOrElse("")
  }

  /**
   * Handle process action and save changes into database.
   *
   * @param process Process to be updated.
   * @param target Target object for the process (parameter for efficiency).
   * @param actionData Action data from the form.
   * @param currentUser Current logged in user.
   * @return Result from database update.
   */
  def takeAction(process: WorkflowProcess, target: Composite, actionData: ActionData, currentUser: User)(implicit request: RequestHeader): Future[WriteResult] = for {
    userRoles <- roleService.userRoles(currentUser)
    resultProcess = process.takeAction(target, actionData, currentUser, userRoles)
    writeResult <- update(process._id.get, resultProcess)
    // If the update reports write errors, no mail is sent. Otherwise, an active process notifies
    // its next actors and a finished one notifies its starter.
    messageId <- if (!writeResult.writeErrors.isEmpty) Future.successful(None);
    else if (resultProcess.isActive) sendNextActorMessage(resultProcess, target)
    else sendCompletionMessage(resultProcess, target)
  } yield writeResult

  /**
   * Send reminder messages on overdue processes.
   *
   * @return Number of overdue processes
   */
  def remind: Future[Int] = findOverdue().map { processes =>
    // The reminder sends are started but not awaited. The returned count is the number of overdue
    // processes found, not the number of messages sent, and send failures do not affect it.
    Future.traverse(processes) { process => sendReminderMessage(process) }
    processes.length
  }

}
