/*
 * Serves the public-service pages: listing as JSON, viewing as HTML or RDF, creating under a
 * parent institution, importing from a JSON file, editing and owner management, on top of the
 * show, download and section behaviour of AppBaseController. Most actions start the entity or
 * institution lookup and getFormAssembly, then build a ViewForm from the assembly and metaData in
 * the current language, fill or bind it, and render a view or redirect. Write actions call
 * validateEditable on the entity or parent institution before changing anything, and failures in
 * the future chain become a response through recover(errorPage). A "backUrl" session key is
 * written by save and getBackUrl and read by getBackUrl and getBackUrlFromSession to remember
 * which listing the user came from.
 */
package controllers

import java.net.URL
import javax.inject.Inject

import models._
import play.api.data.Form
import play.api.i18n.Messages
import play.api.libs.json.Json
import play.api.mvc._
import services._

import scala.concurrent.Future
import scala.util.Try

/**
  * Public Services controller
  */
class PublicServicesController @Inject()(controllerComponents: AppControllerComponents,
                                         entityService: PublicServiceService,
                                         attachmentService: AttachmentService,
                                         institutionService: InstitutionService,
                                         viewService: ViewService,
                                         userService: UserService)
  extends AppBaseController(controllerComponents, entityService, attachmentService, PublicService) {

  /**
   * Redirect to the index listing, built on first use and then reused.
   */
  lazy val Index = Redirect(routes.PublicServicesController.index())

  /**
   * Hands the base controller this controller's routes: the index route twice, once as a function
   * and once already called with its defaults, then show, edit, owners, editOwners and download.
   */
  override lazy val defaultControllerActions = {
    ControllerActions(routes.PublicServicesController.index, routes.PublicServicesController.index(),
      routes.PublicServicesController.show, routes.PublicServicesController.edit,
      routes.PublicServicesController.owners, routes.PublicServicesController.editOwners,
      routes.PublicServicesController.download)
  }

  /**
   * Each meta field becomes a DynamicField whose label and info are first picked for
   * currentLanguage by i18nToString and then resolved as message keys through msg, so the result
   * depends on the request's language.
   */
  override def metaData(implicit request: RequestHeader, msg: Messages) =
    PublicService.metaFields.map { mf => DynamicField(
      mf.copy(label = msg(I18nText.i18nToString(mf.label)(currentLanguage)),
        info = msg(I18nText.i18nToString(mf.info)(currentLanguage))),
      "")(currentLanguage)
    }

  /**
   * Two extra sections in this order: processes, readable by any authenticated user, and owners,
   * limited to Read.Organization; both titles are resolved through msg when this is called.
   */
  override def extraSections(implicit msg: Messages): Seq[FormSection] = {
    val section = FormSection(
      name = "processes",
      title = I18nText(Map(("" -> msg(s"${PublicService.SingularKey}.processes")))),
      access = Access(Read.Authenticated)
    )
    val owners = FormSection(
      name = "owners",
      title = I18nText(Map(("" -> msg(s"${PublicService.SingularKey}.owners")))),
      access = Access(Read.Organization)
    )
    List(section, owners)
  }

  /**
    * Returns the back URL to use for the PublicServices controller.
    * It first checks if the referer is one of the controller's endpoints
    * that should be kept as a return path. If not, it checks if one
    * such URL was stored in the session. If it's neither, it returns
    * the default path for the controller: the index page.
    *
    * @param request the request header
    * @param entity the affected entity from the request
    * @return the URL to use as "Back" link in the view
    */
  def getBackUrl(request: RequestHeader, entity: Composite) : (Session, String) = {
    log.debug(s"Referer: ${request.headers.get(REFERER)}")
    // Cases are tried in order. The entity's own show page and its create page are dropped so the
    // session value is consulted instead, while the institution's service list, the index and the
    // access-log index are kept; if routes share a prefix, the earlier exclusions win over the
    // broader index match.
    val backUrl: Option[String] = (request.headers.get(REFERER) match {
      case None => None
      case Some(url) =>
        (Try {
          // A malformed Referer makes new URL throw, which Try turns into None. getFile keeps the
          // query string, so a listing's paging or filter parameters survive in the stored path.
          new URL(url).getFile
        }.toOption match {
          case Some(path) if path.startsWith(routes.PublicServicesController.show(entity.id).url) => None
          case Some(path) if path.startsWith(routes.PublicServicesController.create(entity.parentInstitutionId).url) => None
          case Some(path) if path.startsWith(routes.InstitutionsController.publicServices(entity.parentInstitutionId).url) => Some(path)
          case Some(path) if path.startsWith(routes.PublicServicesController.index().url) => Some(path)
          case Some(path) if path.startsWith(routes.AccessLogsController.index().url) => Some(path)
          case _ => None
        })
    }).orElse({
      // Runs when there is no Referer or it gave no usable path. It applies the same institution
      // and index filters as getBackUrlFromSession, so a path stored for another institution is
      // discarded.
      request.session.get("backUrl") match {
        case Some(path) if path.startsWith(routes.InstitutionsController.publicServices(entity.parentInstitutionId).url) => Some(path)
        case Some(path) if path.startsWith(routes.PublicServicesController.index().url) => Some(path)
        case _ => None
      }
    })
    // A found path is put into the returned session; the caller must attach that session to its
    // result, because this method only builds it.
    backUrl match {
      case Some(u) =>
        log.debug(s"Remembering history path $u")
        (request.session + ("backUrl" -> u), u)
      // With nothing usable, the session comes back unchanged and the index URL is used.
      case None =>
        log.debug("Using default return path")
        (request.session, routes.PublicServicesController.index().url)
    }
  }

  /**
   * Read-only form of the session branch of getBackUrl: it never looks at the Referer and never
   * changes the session, falling back to the index URL.
   */
  def getBackUrlFromSession(request: RequestHeader, ent: Composite) : String = {
    (request.session.get("backUrl") match {
      case Some(path) if path.startsWith(routes.InstitutionsController.publicServices(ent.parentInstitutionId).url) => Some(path)
      case Some(path) if path.startsWith(routes.PublicServicesController.index().url) => Some(path)
      case _ => None
    }) match {
      case Some(u) => u
      case None => routes.PublicServicesController.index().url
    }
  }

  /**
   * Returns every matching public service: start offsets the query but the limit is Int.MaxValue,
   * so no page size applies. Each entity is passed through a filled ViewForm and rebuilt with
   * fromViewForm, so the JSON carries the form's view of the data together with the original _id,
   * owners and history.
   */
  def jsonIndexWithData(start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    (for {
      formAssembly <- getFormAssembly
      queryOpts = QueryOptions(start, Int.MaxValue, sort, filter,
        advancedFilter = getAdvancedQueryFilter(request, formAssembly))
      (resultList, _) <- entityService.findWithCount(queryOpts)
    } yield {
      val viewForm = ViewForm.from(formAssembly, metaData)(currentLanguage)
      val entities = resultList map { entity =>
        val filledForm = viewForm.fill(entity)(currentUser)
        PublicService.fromViewForm(filledForm, entity._id, entity.owners, entity.history)
      }
      // Only JSON is offered; a request that does not accept JSON gets Play's 406 Not Acceptable.
      render {
        case Accepts.Json() => Ok(Json.toJson(entities))
      }
    }).recover(errorPage)
  }

  /**
   * Media-range extractor that show uses to recognise RDF requests.
   */
  val AcceptsRdf = Accepting("application/rdf+xml")

  override def show(id: String) = UserAwareAction.async { implicit request =>
    render.async {
      // RDF is chosen only when the Accept header prefers application/rdf+xml to HTML. Every other
      // request gets the sectioned view.
      case Accepts.Html() => super.showSection(id).apply(request)
      case AcceptsRdf() => showRdf(id).apply(request)
      case _ => super.showSection(id).apply(request)
    }
  }

  /**
   * Both lookups are started before the for-comprehension so they run concurrently; the read is
   * logged before the XML view is rendered.
   */
  def showRdf(id: String) = UserAwareAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    (for {entity <- futureEntity
          formAssembly <- futureAssembly }
      yield {
        val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity)(currentUser)
        logRead(entity)(currentUser)
        Ok(views.xml.publicservices.rdf(filledForm, entity))
      }).recover(errorPage)
  }

  /**
   * For format rdf, reuses showRdf and adds a Content-Disposition header so the body is saved as a
   * file named after the id; every other format, including the default json, goes to the base
   * download.
   */
  override def download(id: String, format: String = "json") = UserAwareAction.async { implicit request =>
    format match {
      case "rdf" => showRdf(id).apply(request) map { result =>
        result.withHeaders((CONTENT_DISPOSITION, s"attachment; filename='$id.rdf'"))
      }
      case _ => super.download(id, format).apply(request)
    }
  }

  /**
   * Shows an empty creation form for a service under institution id; validateEditable on the
   * institution runs inside the yield, so any failure it raises is caught by recover(errorPage).
   */
  def create(id: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(id)
    val futureAssembly = getFormAssembly
    (for {inst <- futureInstitution
          formAssembly <- futureAssembly}
      yield {
        validateEditable(inst)
        val form = ViewForm.from(formAssembly, metaData)(currentLanguage)
        Ok(views.html.publicservices.create(form, id)(getUIContext))
      }).recover(errorPage)
  }

  /**
   * Binding errors re-render the create page with status 400. On success the service is saved with
   * any uploaded files, the creation is logged, and the redirect to its show page stores the
   * institution's service list as backUrl, so getBackUrl offers it as the way back;
   * startOnCreateWorkflow receives that redirect and its future supplies the final result.
   */
  def save(parId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {
      parentInst <- futureInstitution
      formAssembly <- futureAssembly
      result <- {
        validateEditable(parentInst)
        val futureResult: Future[Result] = ViewForm.from(formAssembly, metaData)(currentLanguage)
            .bindFromRequest()(request, currentUser).fold(
          formWithErrors => {
            Future.successful(BadRequest(views.html.publicservices.create(formWithErrors, parId)(getUIContext)))
          },
          okForm => {
            // None when the body is not multipart, so a plain form post saves without files.
            val files = request.body.asMultipartFormData.map { mfd => mfd.files }
            entityService.save(okForm, parentInst, files, currentUser.get) flatMap { savedEntity =>
              val result = Redirect(routes.PublicServicesController.show(savedEntity.id))
                .addingToSession("backUrl" -> routes.InstitutionsController.publicServices(parId).url)
              logCreate(savedEntity)
              startOnCreateWorkflow(savedEntity, result)
            }
          })
        futureResult
      }}
      yield result).recover(errorPage)
  }

  /**
   * Imports a public service from the file in field fupload and shows it prefilled in the create
   * form; nothing is saved here.
   */
  def jsonUpload(parId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {
      parentInst <- futureInstitution
      formAssembly <- futureAssembly}
      yield {
        validateEditable(parentInst)
        val parsedData = for {
          mfd <- request.body.asMultipartFormData
          file <- mfd.file("fupload")
          // The stream is closed and the temporary file deleted in finally whether parsing
          // succeeds or fails; a parse or jsonReads failure becomes None through Try.
          data <- Try {
            val stream = new java.io.FileInputStream(file.ref)
            val json = try {
              Json.parse(stream)
            } finally {
              stream.close()
              file.ref.delete()
            }
            json.as[PublicService](PublicService.jsonReads)
          }.toOption
        } yield data

        // A missing multipart body, missing file or unreadable JSON all end in a redirect to the
        // institution's service list with an error flash.
        parsedData map { r =>
          val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(r)(currentUser)
          Ok(views.html.publicservices.create(filledForm, parId)(getUIContext))
        } getOrElse {
          Redirect(routes.InstitutionsController.publicServices(parId))
            .flashing("error" -> "The uploaded JSON could not be parsed as a public service object")
        }
      }).recover(errorPage)
  }

  /**
   * The three lookups run one after another, since each is created inside the for-comprehension.
   * The back link always points to the service's show page.
   */
  def edit(id: String) = SecuredAction.async { implicit request =>
    (for {
      formAssembly <- getFormAssembly
      entity <- getEntity(id)
      attachments <- attachmentService.findByDocumentId(id)
    } yield {
      validateEditable(entity)
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity)(currentUser)
      logRead(entity)(currentUser)
      val backUrl = routes.PublicServicesController.show(id).url
      Ok(views.html.publicservices.edit(filledForm, entity, attachments, backUrl)(getUIContext))
    }).recover(errorPage)
  }

  /**
   * Entity, form assembly and attachments are fetched in parallel. Binding errors re-render the
   * edit page with status 400 and the existing attachments; success updates with any uploaded
   * files, logs the update and redirects to the show page.
   */
  def update(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureAttachments = getAttachments(id)
    (for {entity <- futureEntity
          formAssembly <- futureAssembly
          attachments <- futureAttachments
          result <- {
            validateEditable(entity)
            val backUrl = routes.PublicServicesController.show(id).url
            val f: Future[Result] = ViewForm.from(formAssembly, metaData)(currentLanguage)
                .fill(entity)(currentUser).bindFromRequest()(request, currentUser).fold(
              formWithErrors => {
                Future(BadRequest(views.html.publicservices.edit(formWithErrors, entity, attachments, backUrl)(getUIContext)))
              },
              okForm => {
                val files = request.body.asMultipartFormData.map { mfd => mfd.files }
                // The flash uses the name on the value that update returns.
                entityService.update(id, okForm, files)(currentUser) map { result =>
                  logUpdate(result)(currentUser)
                  Redirect(backUrl).flashing("success" ->
                    Messages("publicservice.flash.updated", result.name))
                }
              })
            f
          }}
    yield result).recover(errorPage)
  }

  /**
   * Lists the users of the service's parent institution as owner candidates; the user query starts
   * only after validateEditable has returned.
   */
  def editOwners(id: String) = SecuredAction.async { implicit request =>
    val futureFormAssembly = getFormAssembly
    val futureService = getEntity(id)

    (for {
      formAssembly <- futureFormAssembly
      entity <- futureService
      result <- {
        validateEditable(entity)
        val vForm = ViewForm.from(formAssembly, metaData)(currentLanguage)
        userService.findByInstitutionId(entity.parentInstitutionId) map { users =>
          logRead(entity)(currentUser)
          Ok(views.html.publicservices.editOwners(vForm, entity, users)(getUIContext))
        }
      }
    } yield result).recover(errorPage)
  }

  /**
   * Binds the owner id list with PublicService.ownersMapping; a binding error gives a 500
   * response, and success redirects to the owners page with a flash naming the service.
   */
  def updateOwners(id: String) = SecuredAction.async { implicit request =>
    entityService.getEntity(id).flatMap { entity =>
      validateEditable(entity)
      Form(PublicService.ownersMapping).bindFromRequest.fold(
        hasErrors => Future.successful(InternalServerError("Something went wrong")),
        idList => entityService.updateOwners(entity, idList)(currentUser) map { result =>
          logUpdate(entity)(currentUser)
          Redirect(routes.PublicServicesController.owners(id))
            .flashing("success" -> Messages("publicservice.owners.updated", entity.name))
        })
    }.recover(errorPage)
  }

}
