/*
 * Generic base for Play controllers that serve one kind of Composite entity: index listings,
 * detail views, downloads, attachments, workflow processes, owners and deletion. Most actions
 * start the form assembly lookup (getFormAssembly) and the entity lookup (getEntity) together,
 * fill a ViewForm from both, and render HTML, JSON or XML. Failures are turned into error pages by
 * passing errorPage to recover. All services, the Silhouette authentication and the Mongo API come
 * from the shared controllerComponents. Access logging goes through the log* helpers. Subclasses
 * supply Index, the two back-URL methods and defaultControllerActions.
 */
package controllers

import java.net.URLEncoder
import java.nio.charset.Charset

import akka.stream.Materializer
import akka.stream.scaladsl.Source
import authorization.WithAdminRights
import com.mohiva.play.silhouette.api.Silhouette
import com.mohiva.play.silhouette.api.actions.{SecuredRequest, UserAwareRequest}
import com.mohiva.play.silhouette.api.exceptions.NotAuthorizedException
import models._
import models.workflow.WorkflowProcess
import modules.DefaultEnv
import org.joda.time.DateTime
import org.webjars.play.WebJarsUtil
import play.api.Logger
import play.api.http.HttpEntity
import play.api.i18n._
import play.api.libs.json.{JsValue, Json, OWrites, Writes}
import play.api.mvc._
import play.modules.reactivemongo.{MongoController, ReactiveMongoApi, ReactiveMongoComponents}
import play.twirl.api.{Html, HtmlFormat}
import reactivemongo.akkastream.GridFSStreams
import reactivemongo.api.Cursor
import reactivemongo.api.bson._
import reactivemongo.play.json._
import services.{AppBaseService, AttachmentService, QueryOptions}
import utils.{FormNotFoundException, ObjectNotFoundException}
import views.UIContext

import scala.concurrent.Future
import scala.util.control.NonFatal

/**
 * T is the entity type handled by entityService, and compositeObject supplies its names, JSON
 * writer and fromViewForm conversion for that same type.
 */
abstract class AppBaseController[T <: Composite](
      controllerComponents: AppControllerComponents,
      entityService: AppBaseService[T],
      attachmentService: AttachmentService,
      compositeObject: CompositeObject[T]
  ) extends AbstractController(controllerComponents)
    with UIControllerComponents
    with I18nSupport
    with MongoController
    with ReactiveMongoComponents {
  
  /**
   * Body parsers are taken from the same component bundle as every other dependency of this
   * controller.
   */
  override lazy val parse: PlayBodyParsers = controllerComponents.parsers
  protected val log = Logger(this.getClass)

  implicit lazy val webJarsUtil: WebJarsUtil = controllerComponents.webJarsUtil
  implicit def ec = controllerComponents.executionContext
  implicit val materializer: Materializer = controllerComponents.materializer

  /**
   * The implicit Lang is resolved from the request through messagesApi; getFormAssembly uses it to
   * localise classifier select options.
   */
  implicit def currentLanguage(implicit request: RequestHeader) = request.lang(messagesApi)
 
  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette
  /**
   * UserAwareAction lets anonymous requests through with an optional identity, while SecuredAction
   * only runs its body for authenticated users.
   */
  def UserAwareAction = silhouette.UserAwareAction
  def SecuredAction = silhouette.SecuredAction

  override def reactiveMongoApi: ReactiveMongoApi = controllerComponents.reactiveMongoApi
  
  implicit val dateTimeWrites: Writes[DateTime] = models.jsonFormats.apiDateTimeWrites
  /**
   * Reuses compositeObject's JSON writer for any Composite subtype A by contramapping with
   * identity, so A values are written exactly as the base writer writes them.
   */
  implicit def jsonWrites[A <: Composite]: OWrites[A] = compositeObject.jsonWrites.contramap[A](identity)

  /**
   * Page size for the index action's query; jsonIndex does not use it.
   */
  val PageSize = 10

  val Index: Result
  val ObjectName = compositeObject.ObjectName

  /**
   * Extra dynamic fields passed to every ViewForm.from call here; empty unless a subclass
   * overrides it.
   */
  def metaData(implicit request: RequestHeader, msg: Messages): List[DynamicField] = List.empty

  /**
   * getBackUrl returns a new session together with the URL, and showSection installs that session
   * on its response; the other actions only read through getBackUrlFromSession.
   */
  def getBackUrl(request: RequestHeader, entity: Composite): (Session, String)
  def getBackUrlFromSession(request: RequestHeader, ent: Composite): String

  //
  // Helper functions for access logging, override in specific controllers if needed.
  //
  private val logReads: Boolean = true
  /**
   * With both flags true, reads are logged for anonymous users too; setting logAnonymous to false
   * skips read logging whenever user is None.
   */
  private val logAnonymous: Boolean = true

  /**
   * Each Option overload does nothing on None and delegates to the single-item variant otherwise.
   */
  def logCreate(item: Option[Composite])(implicit user: Option[User]): Unit = {
    item.foreach(entry => logCreate(entry)(user))
  }
  def logCreate(item: Composite)(implicit user: Option[User]) = {
    controllerComponents.accessLogService.logCreate(item)(user)
  }
  def logRead(item: Option[Composite])(implicit user: Option[User]): Unit = {
    item.foreach(entry => logRead(entry)(user))
  }
  def logRead(item: Composite)(implicit user: Option[User]) = {
    if (logReads && (logAnonymous || user.isDefined)) {
      controllerComponents.accessLogService.logRead(item)(user)
    }
  }
  def logUpdate(item: Option[Composite])(implicit user: Option[User]): Unit = {
    item.foreach(entry => logUpdate(entry)(user))
  }
  def logUpdate(item: Composite)(implicit user: Option[User]) = {
    controllerComponents.accessLogService.logUpdate(item)(user)
  }
  def logDelete(item: Option[Composite])(implicit user: Option[User]): Unit = {
    item.foreach(entry => logDelete(entry)(user))
  }
  def logDelete(item: Composite)(implicit user: Option[User]) = {
    controllerComponents.accessLogService.logDelete(item)(user)
  }

  /**
   * The request class alone picks the case, since generic type arguments are erased at runtime. A
   * SecuredRequest always carries an identity, so it is wrapped in Option, and any other request
   * type yields None.
   */
  implicit def currentUser(implicit request: Request[AnyContent]): Option[User] = {
    request match {
      case ur: UserAwareRequest[DefaultEnv, AnyContent] => ur.identity
      case sr: SecuredRequest[DefaultEnv, AnyContent] => Option(sr.identity)
      case _ => None
    }
  }

  /**
   * Builds "name <email>", putting "Unknown" in place of whichever part is missing, or returns
   * "Anonymous" when no user is known.
   */
  def userDisplayName(implicit request: Request[AnyContent]): String = {
    currentUser(request).map { u => u.fullName.getOrElse("Unknown") + " <" + u.email.getOrElse("Unknown") + ">"}.getOrElse("Anonymous")
  }

  /**
   * Route set passed to the templates and used in index to build the JSON href of each entity.
   */
  val defaultControllerActions: ControllerActions

  /**
   * Sections appended to the stored form; getFormAssembly keeps only those whose name is an
   * enabled module.
   */
  def extraSections(implicit msg: Messages): Seq[FormSection] = {
    Nil
  }

  /**
   * A missing form fails the future with FormNotFoundException, which errorPage maps to 404.
   * Enabled extra sections are appended next. The classifier service is queried only when the
   * assembly has classifier keys. Each classifier is flattened into localised options joined by
   * the configured separator, keyed by classifier key, and applied with withSelectOptions.
   */
  def getFormAssembly(implicit request: RequestHeader): Future[FormAssembly] = {
    entityService.getFormAssembly.map(_.getOrElse{
      log.error(s"$ObjectName form is not defined!")
      throw new FormNotFoundException(s"$ObjectName form is not defined!")
    }).flatMap { assembly =>

      val extraSects = extraSections(request2Messages(request)).filter(s => controllerComponents.appConfigService.moduleEnabled(s.name))
      val asmExtra: FormAssembly = assembly.copy(sections = assembly.sections ++ extraSects)

      val keys = asmExtra.classifierKeys
      if (keys.isEmpty) {
        Future.successful(asmExtra)
      }
      else {
        controllerComponents.appConfigService.getClassifiers(keys).map { classifiers =>
          val tOpts = classifiers.map { classifier =>
            classifier.key -> classifier.flatten(utils.Constants.selectOptionsSeparator)(currentLanguage(request))
          }.toMap
          asmExtra.withSelectOptions(tOpts)(currentLanguage(request))
        }
      }
    }
  }

  /**
   * recover rethrows after logging, so the future still fails with the original exception and
   * errorPage can classify it.
   */
  def getEntity(id: String)(implicit request: Request[AnyContent]): Future[T] = {
    entityService.getEntity(id).recover {
      case ex: Throwable =>
        log.error(s"User ${userDisplayName(request)} tried to access $ObjectName with nonexistent ID: $id")
        throw ex
    }
  }

  def getAttachments(id: String): Future[Map[String, Attachment]] = {
    attachmentService.findByDocumentId(id)
  }

  /**
   * Looks up the GridFS handle, then the file cursor for this document and file id, and streams it
   * through doServe; a missing file becomes a 404 there.
   */
  def getAttachment(id: String, fileId: String) = UserAwareAction.async { implicit request =>
    attachmentService.reactiveMongoApi.asyncGridFS.flatMap { gridFS =>
      attachmentService.findByDocumentIdAndId(id, fileId).flatMap { file =>
        doServe(gridFS)(file).map {
          case served => served
        }
      }
    }
  }

  /**
   * Only the first file from the cursor is used. collect fails the future when the cursor is
   * empty, and the final recover turns that failure, or any other one, into NotFound. The body
   * streams GridFS chunks, and Content-Length comes from the stored file length. Without stored
   * metadata the name defaults to "file.bin" and the type to application/octet-stream.
   */
  protected final def doServe[Id <: BSONValue](gfs: MongoController.GridFS)(foundFile: Cursor[gfs.ReadFile[Id]], dispositionMode: String = "attachment")(implicit materializer: Materializer): Future[Result] = {
    import play.api.http.HttpChunk

    def filename(file: gfs.ReadFile[Id]) = file.filename.getOrElse("file.bin")

    def contentType(file: gfs.ReadFile[Id]): String = file.contentType.getOrElse("application/octet-stream")

    def chunks(file: gfs.ReadFile[Id]): Source[HttpChunk.Chunk, _] = GridFSStreams(gfs).source(file).map(HttpChunk.Chunk.apply)

    // All three steps run on the materializer's execution context rather than the controller's ec.
    foundFile.headOption(materializer.executionContext).collect { case Some(file) => file }(materializer.executionContext).map { file =>
      // The Content-Disposition header carries two names: filename with non-Latin-1 characters
      // replaced by '_', and filename* percent-encoded in UTF-8. URLEncoder encodes spaces as '+',
      // so they are rewritten to %20; for example "a b.pdf" becomes UTF-8''a%20b.pdf.
      Result(
        header = ResponseHeader(OK),
        body = HttpEntity.Chunked(chunks(file), Some(contentType(file)))
      ).as(contentType(file)).withHeaders(
        CONTENT_LENGTH -> file.length.toString,
        CONTENT_DISPOSITION ->
          (dispositionMode + "; filename=\"" + ISO_8859_1_Filter(filename(file)) + "\"; " + "filename*=\"UTF-8''" + URLEncoder.encode(filename(file), "UTF-8").replace("+", "%20") + "\"")
      )
    }(materializer.executionContext).recover { case _ => NotFound }(materializer.executionContext)
  }

  // Replaces every character that can't be encoded in ISO-8859-1 with '_'
  private def ISO_8859_1_Filter(source:String):String = {
    // A new encoder is made on each call because a CharsetEncoder must not be shared between
    // threads. Example: "Ωmega.txt" becomes "_mega.txt"; a character outside the BMP takes two
    // chars and so becomes "__".
    val encoder = Charset.forName("ISO_8859_1").newEncoder
    source.map(c => if (encoder.canEncode(c)) c else '_')
  }

  /**
   * The current value is read from fieldName with every ".0" removed, so "docs.0" reads field
   * "docs". If that value is non-empty, its removal is started but not awaited, so the outcome
   * does not affect the result. Only the single document with the entity's id gets fieldName set
   * to fileId.
   */
  def saveAttachment(entity: Composite, fileId: String, fieldName: String): Future[Boolean] = {
    val oldAtt = entity.getString(fieldName.replaceAll("\\.0", ""))
    if (oldAtt != "") {
      log.info("Removing existing attachment " + oldAtt + " from field " + fieldName)
      attachmentService.remove(oldAtt)
    }
    entityService.update(BSONDocument("_id" -> entity.id), BSONDocument("$set" -> BSONDocument(fieldName -> fileId)), multi = false)
  }

  /**
   * Keeps only query parameters that name a form field, or a form field followed by ".id" or
   * ".name". With a field "owner", the keys "owner", "owner.id" and "owner.name" survive and
   * "page" is dropped. toMap materialises the filtered view.
   */
  def getAdvancedQueryFilter(implicit request: Request[AnyContent], formAssembly: FormAssembly): Map[String, Seq[String]] = {
    val fieldNames = formAssembly.fieldNames.toMap.keySet
    request.queryString.filterKeys(key => fieldNames.contains(key) || (key.endsWith(".id") && fieldNames.contains(key.substring(0, key.length-3))) || (key.endsWith(".name") && fieldNames.contains(key.substring(0, key.length-5)))).toMap
  }

  @Deprecated
  def getViewForm(asm: Option[FormAssembly])(implicit request: RequestHeader): ViewForm = {
    ViewForm.from(asm.get, metaData)
  }

  /**
    * If the assembly isn't set, log warning and throw exception
    *
    * @param e
    */
  def validateFormExists(e: Option[FormAssembly]): Unit = {
    if (e.isEmpty) {
      Logger(getClass).warn(s"$ObjectName form is not defined!")
      throw new FormNotFoundException(s"$ObjectName form is not defined!")
    }
  }

  /**
    * validate edit rights
    *
    * @param e
    * @param request
    */
  def validateEditable(e: Composite)(implicit request: Request[AnyContent]): Unit = {
    if (!e.isEditable(currentUser)) {
      Logger(getClass).warn(s"User ${userDisplayName} is not authorized to edit $ObjectName with ID ${e.id}")
      throw new NotAuthorizedException(s"You are not authorized to edit this $ObjectName")
    }
  }

  /**
    * validate delete rights
    *
    * @param e
    * @param request
    */
  def validateDeletable(e: Composite)(implicit request: Request[AnyContent]): Unit = {
    if (!e.isDeletable(currentUser)) {
      Logger(getClass).warn(s"User ${userDisplayName} is not authorized to delete $ObjectName with ID ${e.id}")
      throw new NotAuthorizedException(s"You are not authorized to delete this $ObjectName")
    }
  }

  /**
   * Meant as the argument to recover. The specific cases must stay above NonFatal, which would
   * otherwise catch them. Fatal errors match no case and are not recovered. The generic page
   * receives the message key "error.generalerror".
   */
  def errorPage(implicit request: Request[AnyContent]): PartialFunction[Throwable, Result] = {
    case e: FormNotFoundException =>
      NotFound(views.html.errors.notFound(e.getMessage)(getUIContext, request2Messages))
    case e: ObjectNotFoundException =>
      NotFound(views.html.errors.notFound(e.getMessage)(getUIContext, request2Messages))
    case e: NotAuthorizedException =>
      Unauthorized(views.html.errors.error(e.getMessage)(getUIContext, request2Messages))
    case NonFatal(n) =>
      log.error("Exception in controller", n)
      InternalServerError(views.html.errors.error("error.generalerror")(getUIContext, request2Messages))
  }

  /**
   * Anonymous callers start processes as User.anonymous. The flash key depends on whether a
   * process started: for singularKey "item" it is "item.flash.created.process.started" with entity
   * and process names, otherwise "item.flash.created".
   */
  def startOnCreateWorkflow(savedEntity: Composite, nextPage: Result)(implicit request: Request[AnyContent]): Future[Result] = {
    //  If there's a workflow that starts on create, then start it now
    //
    log.info(s"Checking onCreate workflows for ${savedEntity.singularKey}...")
    val futureProcess: Future[Option[WorkflowProcess]] = controllerComponents.processService.startOnCreateProcess(savedEntity, currentUser.getOrElse(User.anonymous))
    futureProcess.map { maybeProcess =>
      maybeProcess.map { process =>
        log.info(s"\tcreated workflow process ${process.name}")
        nextPage.flashing("success" -> Messages(s"${savedEntity.singularKey}.flash.created.process.started", savedEntity.name, process.name))
      }.getOrElse {
        //  No workflow was started - redirect as usual
        log.info("\tno onCreate workflows were found")
        nextPage.flashing("success" -> Messages(s"${savedEntity.singularKey}.flash.created", savedEntity.name))
      }
    }
  }

  /**
   * The four futures are created before the for-comprehension, so the lookups run concurrently and
   * the comprehension only waits for them. Startable workflows are searched only when no existing
   * process is active and the user is admin or owner. Everyone else gets none, and sees only the
   * processes they take part in through their roles.
   */
  def processes(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureProcesses = controllerComponents.processService.findByTargetId(id)
    val futureRoles = controllerComponents.roleService.userRoles(currentUser)
    (for {
      entity <- futureEntity
      formAssembly <- futureAssembly
      existingProcesses <- futureProcesses
      userRoles <- futureRoles
      isAdminOrOwner = currentUser.exists(_.admin) || entity.isOwner(currentUser)
      possibleProcesses <- if (existingProcesses.exists(_.isActive) || !isAdminOrOwner) Future.successful(List.empty) else controllerComponents.workflowService.findMatching(entity)
    } yield {
      val filteredProcesses = if (isAdminOrOwner) existingProcesses else existingProcesses.filter(_.isParticipant(userRoles))
      val filledForm = ViewForm.from(formAssembly, metaData).fill(entity)
      val backUrl = getBackUrlFromSession(request, entity)
      Ok(views.html.common.processes(filledForm, entity, filteredProcesses, possibleProcesses, userRoles, backUrl, defaultControllerActions)(getUIContext))
    }).recover{errorPage}
  }

  /**
   * "json" converts the filled form back into an entity and serves it as "<id>.json"; "xml"
   * renders the XML template; any other format gives 400 with the format echoed.
   */
  def download(id: String, format: String) = UserAwareAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    (for {
      entity <- futureEntity
      formAssembly <- futureAssembly
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData).fill(entity)
      val result = format match {
        case "json" =>
          Ok(Json.toJson(compositeObject.fromViewForm(filledForm, entity._id, entity.owners, entity.history))).withHeaders(CONTENT_DISPOSITION -> ("attachment; filename=\"" + id + ".json\""))
        case "xml" =>
          Ok(views.xml.common.composite(filledForm, entity)).withHeaders(CONTENT_DISPOSITION -> s"attachment; filename='$id.xml'")
        case _ => BadRequest(s"Unknown format: $format")
      }
      result
    }).recover{errorPage}
  }

  /**
   * Integer.MAX_VALUE as count returns every match from start onward, loading only _id and _name;
   * the count from findWithCount is not used in the response. Output is a JSON array of {id, text}
   * objects.
   */
  def jsonIndex(start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    val queryOpts = QueryOptions(start, Integer.MAX_VALUE, sort, filter, fields = List("_id", "_name"))
    entityService.findWithCount(queryOpts).map { case (resultList, count) =>
      val res = resultList.map { rl => Json.obj("id" -> rl.id, "text" -> rl.name)}
      Ok(Json.toJson(res))
    }.recover{errorPage}
  }

  /**
   * Hook for extra HTML in the index page; empty by default.
   */
  def indexActions(implicit uiContext: UIContext): Html = {
    HtmlFormat.empty
  }
  def indexTemplate(queryResults: QueryResults, indexView: View, sideNav: ViewFilter, topFilter: ViewFilter, controllerActions: ControllerActions)(implicit uiContext: UIContext): Html = {
    views.html.common.index(queryResults, indexView, sideNav, topFilter, controllerActions, indexActions)(uiContext)
  }

  /**
   * True only when the field's type is one of the five listed reference types; unknown fields
   * yield None and thus false.
   */
  def isReferenceField(fieldName: String, formAssembly: FormAssembly): Boolean = {
    val refFields = List(FieldType.Institution, FieldType.System, FieldType.Service, FieldType.PublicService, FieldType.Asset)
    val fieldType = formAssembly.fieldType(fieldName)
    fieldType.exists(refFields.contains(_))
  }

  /**
   * Each step here is created inside the for-comprehension, so the lookups run one after another.
   * Grouping uses the first category column; for a reference field the ".name" subfield is used,
   * so an Institution column "owner" groups by "owner.name", and with no category column groupBy
   * is "".
   */
  def index(viewKey: String, expand: Int, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    log.debug("Loading index view")
    (for {
      formAssembly <- getFormAssembly
      indexView <- controllerComponents.viewService.getView(s"${compositeObject.PluralKey}.index", viewKey)
      fieldName = indexView.categoryColumns.headOption.fold("")(col => col.field) //  TODO support for more category columns
      groupField = if (isReferenceField(fieldName, formAssembly)) s"$fieldName.name" else fieldName
      queryOptions = QueryOptions(start = start, count = PageSize, sort = sort, filter = filter, groupBy = groupField, expand = expand, fields = indexView.fields, advancedFilter = getAdvancedQueryFilter(request, formAssembly))

      //  Subnavigation
      sideNav: ViewFilter <- indexView.sideNavColumns.headOption.map { col: Column =>
        log.debug(s"Subnavigation by field ${col.field}")
        if (isReferenceField(col.field, formAssembly)) {
          log.debug(s"${col.field} is reference field")
          entityService.distinctRef(col.field, queryOptions.copy(sort = 0)).map { refList =>
            refList.map(ref => ref.id -> ref.name)
          }.map { opts => ViewFilter(col.field + ".id", col.title, opts) }
        } else {
          log.debug(s"${col.field} is not reference field")
          val maybeOptions = formAssembly.field(col.field).map { df =>
            // An option is dropped only when both its key and label are empty, because the
            // concatenation is then empty.
            df.fieldOptions.filter(o => (o._1 + o._2).nonEmpty)
          }
          Future.successful(maybeOptions.map { opts => ViewFilter(col.field, col.title, opts) }.getOrElse(ViewFilter()))
        }
      }.getOrElse(Future.successful(ViewFilter()))

      //  Top filter
      topFilter: ViewFilter <- indexView.topFilter.headOption.map { col: Column =>
        log.debug(s"Top filter by field ${col.field}")
        if (isReferenceField(col.field, formAssembly)) {
          log.debug(s"${col.field} is reference field")
          entityService.distinctRef(col.field, queryOptions.copy(sort = 0)).map { refList =>
            refList.map(ref => ref.id -> ref.name)
          }.map { opts => ViewFilter(col.field + ".id", col.title, opts) }
        } else {
          log.debug(s"${col.field} is not reference field")
          val maybeOptions = formAssembly.field(col.field).map { df =>
            df.fieldOptions.filter(o => (o._1 + o._2).nonEmpty)
          }
          Future.successful(maybeOptions.map { opts => ViewFilter(col.field, col.title, opts) }.getOrElse(ViewFilter()))
        }
      }.getOrElse(Future.successful(ViewFilter()))

      queryResults <- entityService.findGrouped(queryOptions)

    } yield {
      log.debug(s"Subnavigation options: $sideNav")
      render {
        case Accepts.Html() => Ok(indexTemplate(queryResults, indexView, sideNav, topFilter, defaultControllerActions)(getUIContext))
        case Accepts.Json() =>
          // Category rows become {category}, entity rows become an object keyed by SingularKey
          // with id, name and show URL, and items with neither are dropped.
          val itemsJson: Seq[JsValue] = queryResults.items.collect {
            case item: QueryResultItem if item.category.isDefined => Json.obj("category" -> Json.toJson(item.category.get))
            case item: QueryResultItem if item.entity.isDefined =>
              val entity = item.entity.get
              val entityJson = Json.obj("id" -> entity._id, "name" -> entity.name, "href" -> defaultControllerActions.show(entity._id.get).url)
              Json.obj(compositeObject.SingularKey -> entityJson)
          }
          Ok(Json.obj(
            "start" -> queryResults.start,
            "count" -> queryResults.count,
            "total" -> queryResults.total,
            "sort" -> queryResults.sort,
            "filter" -> queryResults.filter,
            "items" -> itemsJson
          ))
      }
    }).recover{errorPage}
  }

  def showTemplate(filledForm: ViewForm, entity: Composite, section: String, attachments: Map[String, Attachment], backUrl: String, controllerActions: ControllerActions)(implicit uiContext: UIContext): Html = {
    views.html.common.show(filledForm, entity, section, attachments, backUrl, controllerActions)(uiContext)
  }

  /**
   * Section "" falls back to the first section unless a section is actually named "".
   */
  def show(id: String) = showSection(id)

  def showSection(id: String, section: String = "") = UserAwareAction.async { implicit request =>
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    val futureAttachments = getAttachments(id)
    val res = for {
      formAssembly <- futureAssembly
      entity <- futureEntity
      attachments <- futureAttachments
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData).fill(entity)
      // An unknown section name falls back to the first section; a form with no sections makes
      // head throw, which errorPage maps to 500.
      val sec = if (!filledForm.sections.exists(_.name == section)) filledForm.sections.head.name else section
      logRead(entity)
      render {
        case Accepts.Html() =>
          // The session returned by getBackUrl replaces the response session.
          val (newSession, backUrl) = getBackUrl(request, entity)
          Ok(showTemplate(filledForm, entity, sec, attachments, backUrl, defaultControllerActions)(getUIContext)).withSession(newSession)
        case Accepts.Json() => Ok(Json.toJson(compositeObject.fromViewForm(filledForm, entity._id, entity.owners, entity.history)))
        case Accepts.Xml() => Ok(views.xml.common.composite(filledForm, entity))
      }
    }
    res.recover{errorPage}
  }

  /**
   * Only users of the entity's parent institution are checked with isOwner, so owners outside that
   * institution are not listed; the form is passed unfilled.
   */
  def owners(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val res = for {
      formAssembly <- futureAssembly
      entity <- futureEntity
      result <- {
        val filledForm = ViewForm.from(formAssembly, metaData)
        controllerComponents.userService.findByInstitutionId(entity.parentInstitutionId).map { users =>
          val owners = users.filter(user => entity.isOwner(Some(user)))
          logRead(entity)
          val backUrl = getBackUrlFromSession(request, entity)
          Ok(views.html.common.owners(filledForm, entity, owners, backUrl, defaultControllerActions)(getUIContext))
        }
      }
    } yield result
    res.recover{errorPage}
  }

  /**
   * Two checks apply: WithAdminRights on the action and isDeletable on the entity.
   * validateDeletable throws inside flatMap, failing the future, so errorPage answers 401. The
   * deletion is logged only after the service call succeeds, and the user is then sent to the
   * session's back URL with the "<SingularKey>.flash.deleted" flash message.
   */
  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    getEntity(id).flatMap { entity =>
      // check if the entity is deletable
      validateDeletable(entity)

      entityService.delete(id).map { i =>
        logDelete(entity)
        val backUrl = getBackUrlFromSession(request, entity)
        Redirect(backUrl).flashing("success" -> Messages(s"${compositeObject.SingularKey}.flash.deleted"))
      }
    }.recover{errorPage}
  }
}
