/*
 * Play controller for institution records: it shows and handles the create and edit forms, builds
 * a new institution from a registration or from an uploaded JSON file, lists an institution's
 * related systems, assets, public services, subordinates and users, and changes its owners and
 * members. Most actions start their lookups (form assembly, entity, attachments, related lists) as
 * futures before a for-comprehension, so the lookups run at the same time. Each action then builds
 * a ViewForm from the form assembly and metaData for currentLanguage, fills it, and renders a
 * view, and recover turns any failure into errorPage. getBackUrl stores a return path in the
 * session under "backUrl", and the listing pages read it back through getBackUrlFromSession.
 */
package controllers

import java.io.FileInputStream
import java.net.URL
import javax.inject.Inject

import scala.concurrent.Future
import scala.util.Try

import authorization.{WithAdminRights, WithEditRights}
import play.api.data.Form
import play.api.i18n.Messages
import play.api.libs.json.Json
import play.api.mvc._
import services._
import views.UIContext

import models._

/**
 * The base controller receives entityService, attachmentService and the Institution companion,
 * while the other injected services supply the related-entity listings and the registration data.
 */
class InstitutionsController @Inject()(
    controllerComponents: AppControllerComponents,
    entityService: InstitutionService,
    attachmentService: AttachmentService,
    val infoAssetService: InfoAssetService,
    val publicServiceService: PublicServiceService,
    val registrationService: RegistrationService,
    val infoSystemService: InfoSystemService
) extends AppBaseController[Institution](controllerComponents, entityService, attachmentService, Institution) {
  
  /**
   * Lazy redirect result that points at the default institution listing.
   */
  lazy val Index = Redirect(routes.InstitutionsController.index())
  /**
   * Bundles reverse routes, several partially applied so that they become functions from ids and
   * paging parameters to a Call, so the base controller can link to listing, show, edit, users,
   * owner and download pages without knowing this controller's routes.
   */
  override lazy val defaultControllerActions = ControllerActions(
    routes.InstitutionsController.index(_, _, _, _, _),
    routes.InstitutionsController.index(),
    routes.InstitutionsController.show(_),
    routes.InstitutionsController.edit(_),
    routes.InstitutionsController.users(_),
    routes.InstitutionsController.editOwners(_),
    routes.InstitutionsController.download(_, _))
  
  /**
   * Converts each Institution meta field into a DynamicField whose label and info are resolved
   * twice: the I18nText is first reduced to a string for currentLanguage, and that string is then
   * looked up as a message key.
   */
  override def metaData(implicit request: RequestHeader, msg: Messages): List[DynamicField] = {
    Institution.metaFields.map { mf => 
      DynamicField(mf.copy(
          label = msg(I18nText.i18nToString(mf.label)(currentLanguage)),
          info = msg(I18nText.i18nToString(mf.info)(currentLanguage))), "")(currentLanguage)
    }
  }
  
  /**
   * Declares six extra page sections with their labels taken from messages under
   * Institution.SingularKey. Subordinates, systems, assets and public services are readable by
   * everyone, processes needs an authenticated user, and users needs Read.Organization access.
   */
  override def extraSections(implicit msg: Messages): Seq[FormSection] = {
    FormSection("subordinates", 
        I18nText(Map("" -> msg(Institution.SingularKey + ".subordinates"))), access=Access(Read.Everyone)) ::
    FormSection("systems", 
        I18nText(Map("" -> msg(Institution.SingularKey + ".systems"))), access=Access(Read.Everyone)) ::
    FormSection("assets", 
        I18nText(Map("" -> msg(Institution.SingularKey + ".assets"))), access=Access(Read.Everyone)) ::
        FormSection("publicservices", 
        I18nText(Map("" -> msg(Institution.SingularKey + ".publicservices"))), access=Access(Read.Everyone)) ::
    FormSection("processes", 
        I18nText(Map("" -> msg(Institution.SingularKey + ".processes"))), access=Access(Read.Authenticated)) ::
    FormSection("users", 
        I18nText(Map("" -> msg(Institution.SingularKey + ".users"))), access=Access(Read.Organization)) :: Nil
  }

  /**
   * Returns the session to attach to the response together with the URL for the back link. The
   * caller must use the returned session, or the remembered path is lost on the next request.
   */
  override def getBackUrl(request: RequestHeader, entity: Composite): (Session, String) = {
    log.debug(s"Referer: ${request.headers.get("Referer")}")
    // The session is consulted when the referer is missing or gives no accepted path
    val backUrl = request.headers.get("Referer").flatMap { referer =>
      // Try absorbs referers that cannot be parsed as a URL. getFile keeps both the path and the
      // query string, so paging and filter parameters of a listing survive.
      val path = Try(new URL(referer).getFile).toOption
      (path match {
        // The entity's own show page is rejected before the index prefix is tested, so a show URL
        // that begins with the listing URL is never kept as a back link.
        case Some(s) if (s.startsWith(routes.InstitutionsController.show(entity.id).url)) => None
        case Some(s) if (s.startsWith(routes.InstitutionsController.index().url)) => Some(s)
        // Access-log pages are accepted from the referer, but the session check below accepts only
        // listing URLs.
        case Some(s) if (s.startsWith(routes.AccessLogsController.index().url)) => Some(s)
        case _ => None
      })
    } orElse {
      request.session.get("backUrl") match {
        case Some(s) if (s.startsWith(routes.InstitutionsController.index().url)) => Some(s)
        case _ => None
      }
    }

    // A found path is written into the session under "backUrl" so later pages, and requests
    // without a usable referer, can return to it.
    backUrl.map { u =>
      log.debug(s"Remembering history path $u")
      (request.session + ("backUrl" -> u), u)
    } getOrElse {
      // With no accepted referer or session value, the session is left unchanged and the plain
      // listing URL is used.
      log.debug("Using default return path")
      (request.session,  routes.InstitutionsController.index().url)
    }
  }
  
  /**
   * Reads only the session, with no referer. A stored path for this entity's show page or any
   * non-listing path falls back to the listing URL, and only a stored listing URL is returned as
   * is.
   */
  override def getBackUrlFromSession(request: RequestHeader, ent: Composite): String = {
    (request.session.get("backUrl") match {
        case Some(s) if (s.startsWith(routes.InstitutionsController.show(ent.id).url)) => None
        case Some(s) if (s.startsWith(routes.InstitutionsController.index().url)) => Some(s)
        case _ => None
      }) getOrElse(routes.InstitutionsController.index().url)
  }
  
  /**
   * Prefills the create form from an uploaded JSON file in the multipart field "fupload" without
   * saving anything. A non-multipart body, a missing file, unreadable JSON or JSON that does not
   * convert to an Institution all yield None, which leads to the redirect with an error flash.
   */
  def jsonUpload = SecuredAction.async { implicit request =>
    getFormAssembly.map { formAssembly =>
      {
        for {
          mfd <- request.body.asMultipartFormData
          file <- mfd.file("fupload")
          parsedData <- Try {
            val stream = new FileInputStream(file.ref)
            // The finally block closes the stream and deletes the uploaded temporary file whether
            // or not parsing succeeds. A parse exception still propagates into the surrounding
            // Try.
            val parsed = try { Json.parse(stream) } finally { 
              stream.close()
              file.ref.delete()
            }
            // as throws when the JSON does not match the Institution format, and the enclosing Try
            // turns that into None.
            parsed.as[Institution]
          }.toOption
        } yield {
          val filledForm = 
            ViewForm.from(formAssembly, metaData)(currentLanguage).fill(parsedData)
          Ok(views.html.institutions.create(filledForm, uiContext = getUIContext))
        }
      }.getOrElse {
        Redirect(routes.InstitutionsController.index()).flashing("error" -> "The uploaded JSON could not be parsed as an institution object")
      }
    } recover { errorPage }
  }
  
  /**
   * Shows an empty create form, and only to users with admin rights.
   */
  def create = SecuredAction(WithAdminRights()).async { implicit request =>
    getFormAssembly.map { formAssembly =>
      val form = ViewForm.from(formAssembly, metaData)(currentLanguage)
      Ok(views.html.institutions.create(form, uiContext = getUIContext))
    } recover { errorPage }
  }
  
  /**
   * The registration and the form assembly load concurrently because both futures are created
   * before the for-comprehension. The registration id is passed on to the create view along with
   * the prefilled form.
   */
  def createFromRegistration(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    log.debug("Creating new institution from registration data")
    val futureRegistration = registrationService.getEntity(id)
    val futureAssembly = getFormAssembly
    (for {
      registration <- futureRegistration
      formAssembly <- futureAssembly
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(registration)
      Ok(views.html.institutions.create(filledForm, Option(id), getUIContext))
    }) recover { errorPage }
  }

  /**
   * Saves an institution submitted from a registration-based create form. On success the redirect
   * is sent only after markRegistered has completed, and a failure in either save or
   * markRegistered ends in errorPage.
   */
  def register(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    log.debug("Saving new institution from registration data")
    val futureAssembly = getFormAssembly    
    
    (for {
      formAssembly <- futureAssembly
      // A binding error re-renders the create form with the same registration id and returns
      // BadRequest, and nothing is saved.
      result <- ViewForm.from(formAssembly, metaData)(currentLanguage).bindFromRequest.fold(
        errForm => Future.successful(BadRequest(views.html.institutions.create(errForm, Option(id), getUIContext))),
        okForm => {
          // files is None when the request is not multipart, and otherwise holds all uploaded
          // files for the service to store.
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          
          entityService.save(okForm, files).flatMap { inst =>
            logCreate(inst)
            registrationService.markRegistered(id, inst).map { t => 
              Redirect(routes.InstitutionsController.show(inst.id)).flashing("success" -> Messages("institution.flash.created", inst.name))
            }
          }
        }
      )
    } yield result) recover { errorPage }
  }
  
  /**
   * Loads the entity, the form assembly and the attachments concurrently, then renders the edit
   * form.
   */
  def edit(id: String) = SecuredAction.async { implicit request =>
    val futureInstitution = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureAttachments = getAttachments(id)
    (for {
      institution <- futureInstitution
      formAssembly <- futureAssembly
      attachments <- futureAttachments
    } yield {
      // Its result is discarded, so it can only stop the render by throwing, and recover turns
      // that into errorPage.
      validateEditable(institution)
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      logRead(institution)
      // The edit page always links back to the show page rather than to the session's back path.
      val backUrl = routes.InstitutionsController.show(id).url
      Ok(views.html.institutions.edit(filledForm, institution, attachments, backUrl)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Only checks edit rights through WithEditRights and answers with plain text. It has no recover,
   * so a failing lookup is left to Play's default error handling.
   */
  def testEedit(id: String) = SecuredAction.async { implicit request =>
    entityService.getEntity(id).flatMap { ent =>
      WithEditRights(ent) { entity => 
          Future.successful(Ok("All good with edit rights"))
      }
    }
  }

    
  /**
   * Handles an individual modification form submission (POST).
   * 
   * @param id the id of the item being modified
   */
  def update(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureAttachments = getAttachments(id)
    (for {
      entity <- futureEntity
      formAssembly <- futureAssembly
      attachments <- futureAttachments
      // validateEditable runs before the form is bound, so a failed check ends the request before
      // entityService.update is called.
      result <- {
        validateEditable(entity)
        val backUrl = routes.InstitutionsController.show(id).url
        ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity).bindFromRequest.fold(
          errForm => {
            Future.successful(BadRequest(views.html.institutions.edit(errForm, entity, attachments, backUrl)(getUIContext)))
          },
          okForm => {
            // As in save, uploaded files are optional and are passed along with the bound form.
            val files = request.body.asMultipartFormData.map(mfd => mfd.files)
            entityService.update(id, okForm, files).map { inst =>
              logUpdate(inst)
              // The flash message uses the name returned by the update, so a renamed institution
              // is shown under its new name.
              Redirect(routes.InstitutionsController.show(id)).flashing("success" -> Messages("institution.flash.updated", inst.name))
            }
          })
      }
    } yield result) recover { errorPage }
  }
  
  /**
   * Handles the form submission from the create form.
   */
  def save = SecuredAction(WithAdminRights()).async { implicit request =>
    // Binds the create form, saves the entity with any uploaded files and logs the creation.
    // startOnCreateWorkflow then receives the redirect to the new show page and produces the final
    // result.
    getFormAssembly.flatMap { formAssembly =>
      ViewForm.from(formAssembly, metaData)(currentLanguage).bindFromRequest.fold(
        errForm => Future.successful(BadRequest(views.html.institutions.create(errForm, uiContext=getUIContext))),
        okForm => {
          
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)          
          entityService.save(okForm, files).flatMap { savedEntity =>
            logCreate(savedEntity)            
            val nextPage = Redirect(routes.InstitutionsController.show(savedEntity.id))
            startOnCreateWorkflow(savedEntity, nextPage)
          }
        })
    } recover { errorPage }    
  }
  
  
  /**
   * Supplies the institution-specific action buttons for the listing page rendered by the base
   * controller.
   */
  override def indexActions(implicit uiContext: UIContext) = views.html.institutions.indexActions()

  /**
   * Displays a listing of all items.
   * 
   */
  def jsonIndexWithData(start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    // Int.MaxValue as the page size returns every match from start onward, and the advanced filter
    // is built from request parameters using the form assembly.
    getFormAssembly.map { formAssembly =>
      (formAssembly, QueryOptions(start, Int.MaxValue, sort, filter, advancedFilter = getAdvancedQueryFilter(request, formAssembly)))
    } flatMap { case (formAssembly, queryOpts) =>
      entityService.findWithCount(queryOpts).map { case (resultList, count) =>
        val viewForm = ViewForm.from(formAssembly, metaData)(currentLanguage)
        // Each stored entity is filled into the view form and rebuilt with fromViewForm, keeping
        // its _id, owners and history, so the JSON reflects the form's view of each record.
        val entities = resultList.map { entity =>
          val filledForm = viewForm.fill(entity)
          Institution.fromViewForm(filledForm, entity._id, entity.owners, entity.history)        
        }
        // render answers only clients that accept JSON, and Play replies Not Acceptable to any
        // other Accept header.
        render {
          case Accepts.Json() => Ok(Json.toJson(entities))
        }
      }
    } recover { errorPage }
  }

  /**
   * Shows a listing of all connected information systems.
   */
  def systems(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    // Lists information systems linked to the institution. Here the view definition loads after
    // the entity inside the for-comprehension, not in parallel.
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    (for {
      formAssembly <- futureAssembly
      entity <- futureEntity
      view <- controllerComponents.viewService.getView("institution.systems")(request2Messages, currentLanguage)
      queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      systems <- infoSystemService.findByInstitutionId(id)
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity)
      // The count is the full length of the returned list, and Page receives the whole list
      // together with start and PageSize.
      val count = systems.length
      val resultPage = Page(systems, start, PageSize, count, sort, filter)
      logRead(entity)
      // The back link comes from the session value set earlier by getBackUrl, so every
      // related-list page returns to the same remembered listing.
      val backUrl = getBackUrlFromSession(request, entity)      
      Ok(views.html.institutions.systems(filledForm, entity, resultPage, view, backUrl)(getUIContext))
    }) recover { errorPage }
  }
  
  /**
   * Shows a listing of all subordinate organizations.
   */
  def subordinates(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    // Lists institutions whose ParentInstitution reference equals this id, using the same pattern
    // as systems.
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)    
    (for {
      formAssembly <- futureAssembly
      entity <- futureEntity
      view <- controllerComponents.viewService.getView("institution.subordinates")(request2Messages, currentLanguage)
      queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      subordinates <- entityService.findByReferenceId(Reference.ParentInstitution, id)
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity)
      val count = subordinates.length
      val resultPage = Page(subordinates, start, PageSize, count, sort, filter)
      logRead(entity)
      val backUrl = getBackUrlFromSession(request, entity)      
      Ok(views.html.institutions.subordinates(filledForm, entity, resultPage, view, backUrl)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Shows a listing of all connected information assets
   */
  def assets(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    // Unlike systems and subordinates, the view definition is also started up front, so all three
    // lookups run concurrently.
    val futureAssembly = getFormAssembly
    val futureView = controllerComponents.viewService.getView("institution.assets")(request2Messages, currentLanguage)
    val futureInstitution = getEntity(id)
    
    (for {
      formAssembly <- futureAssembly
      view <- futureView
      institution <- futureInstitution
      queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      assets <- infoAssetService.findByInstitutionId(id)
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      val count = assets.length
      val resultPage = Page(assets, start, PageSize, count, sort, filter)
      logRead(institution)
      val backUrl = getBackUrlFromSession(request, institution)      
      Ok(views.html.institutions.assets(filledForm, institution, resultPage, view, backUrl)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Shows a listing of all provided public services.
   */
  def publicServices(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    // Lists public services provided by the institution, with the same concurrent loading and
    // paging as assets.
    val futureAssembly = getFormAssembly
    val futureView = controllerComponents.viewService.getView("institution.publicservices")(request2Messages, currentLanguage)
    val futureInstitution = getEntity(id)
    
    (for {
      formAssembly <- futureAssembly
      view <- futureView
      institution <- futureInstitution
      queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      pServices  <- publicServiceService.findByInstitutionId(id)
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      val count = pServices.length
      val resultPage = Page(pServices, start, PageSize, count, sort, filter)
      logRead(institution)
      val backUrl = getBackUrlFromSession(request, institution)      
      Ok(views.html.institutions.publicservices(filledForm, institution, resultPage, view, backUrl)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Shows a listing of all organization users.
   */
  def users(id: String) = SecuredAction.async { implicit request =>
    // Read-only listing of the institution's users. It calls no validateEditable, unlike the owner
    // and membership forms below.
    val futureAssembly = getFormAssembly
    val futureInstitution = getEntity(id)
    val futureUsers = controllerComponents.userService.findByInstitutionId(id)
    
    (for {
      formAssembly <- futureAssembly
      institution <- futureInstitution
      users <- futureUsers
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      logRead(institution)
      val backUrl = getBackUrlFromSession(request, institution)      
      Ok(views.html.institutions.users(filledForm, institution, users, backUrl)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Form target for modifying the list of owners.
   */
  def editOwners(id: String) = SecuredAction.async { implicit request =>
    // The owner form is offered only after validateEditable passes. Its candidate list is the
    // institution's current users.
    val futureAssembly = getFormAssembly
    val futureInstitution = getEntity(id)
    val futureUsers = controllerComponents.userService.findByInstitutionId(id)
    (for {
      formAssembly <- futureAssembly
      institution <- futureInstitution
      users <- futureUsers
    } yield {
      validateEditable(institution)
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      logRead(institution)
      Ok(views.html.institutions.editOwners(filledForm, institution, users)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Handles the submission of the modify owners form and updates the list of owners.
   * The new ownership data is encoded as a list of user ids in the request body.
   */
  def updateOwners(id: String) = SecuredAction.async { implicit request =>
    (for {
      // The entity is loaded first, and then it is checked for editability before ownersMapping
      // binds the submitted list of user ids.
      institution <- getEntity(id)
      result <- { 
        validateEditable(institution)
        Form(Institution.ownersMapping).bindFromRequest.fold(
        hasErrors => {
          Future.successful(InternalServerError("Something went wrong here")) // TODO: What should we do here?
        },
        idList => {
          // logUpdate and the flash message use the institution as loaded before the update, not
          // the returned inst.
          entityService.updateOwners(institution, idList).map { inst =>
            logUpdate(institution)
            Redirect(routes.InstitutionsController.users(id)).flashing("success" -> Messages("institution.owners.updated", institution.name))
          }
        })
      } 
    } yield result) recover { errorPage }
  }

  /**
   * Form target for adding an existing user to an institution.
   */
  def addUsers(id: String, start: Int, sort: Int, filter: String) = SecuredAction.async { implicit request =>
    // Candidate users come from all users, filtered on fullName and paged with PageSize, and are
    // not restricted to this institution.
    val futureAssembly = getFormAssembly
    val futureInstitution = getEntity(id)
    val queryOpts = QueryOptions(start, PageSize, filter=filter, filterField="fullName")
    val futureUsers = controllerComponents.userService.findWithCount(queryOpts)
    (for {
      formAssembly <- futureAssembly
      institution <- futureInstitution
      userListWithCount <- futureUsers
    } yield {
      // validateEditable runs only after all three futures have finished, so the user query is
      // issued even when the check fails.
      val (users, count) = userListWithCount
      validateEditable(institution)
      val resultPage = Page(users, start, PageSize, count, sort, filter)
      val instForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      logRead(institution)
      Ok(views.html.institutions.addUsers(instForm, institution, resultPage)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Binds the chosen user ids with usersMapping and has entityService add this institution's
   * reference to those users, then redirects to the users page.
   */
  def saveAddedUsers(id: String) = SecuredAction.async { implicit request =>
    (for {
      institution <- getEntity(id)
      result <- { 
        validateEditable(institution)
        Form(Institution.usersMapping).bindFromRequest.fold(
        hasErrors => {
          Future.successful(InternalServerError("Something went wrong here")) // TODO: What should we do here?
        },
        idList => {
          entityService.addInstitutionRef(idList, institution).map { u =>
            logUpdate(institution)
            Redirect(routes.InstitutionsController.users(id)).flashing("success" -> Messages("institution.users.updated", institution.name))
          }
        })
      } 
    } yield result) recover { errorPage }
  }

  /**
   * Form target for removing a user's association with an institution.
   */
  def removeUsers(id: String) = SecuredAction.async { implicit request =>
    // The removal form offers only the users currently linked to this institution, and only after
    // validateEditable passes.
    val futureAssembly = getFormAssembly
    val futureInstitution = getEntity(id)
    val futureUsers = controllerComponents.userService.findByInstitutionId(id)
    (for {
      formAssembly <- futureAssembly
      institution <- futureInstitution
      users <- futureUsers
    } yield {
      validateEditable(institution)
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(institution)
      logRead(institution)
      Ok(views.html.institutions.removeUsers(filledForm, institution, users)(getUIContext))
    }) recover { errorPage }
  }

  /**
   * Mirrors saveAddedUsers with removeInstitutionRef, dropping the institution reference from the
   * submitted user ids before redirecting to the users page.
   */
  def updateRemovedUsers(id: String) = SecuredAction.async { implicit request =>
    (for {
      institution <- getEntity(id)
      result <- { 
        validateEditable(institution)
        Form(Institution.usersMapping).bindFromRequest.fold(
        hasErrors => {
          Future.successful(InternalServerError("Something went wrong here")) // TODO: What should we do here?
        },
        idList => {
          entityService.removeInstitutionRef(idList, institution).map { u =>
            logUpdate(institution)
            Redirect(routes.InstitutionsController.users(id)).flashing("success" -> Messages("institution.users.removed", institution.name))
          }
        })
      } 
    } yield result) recover { errorPage }
  }
  
}
