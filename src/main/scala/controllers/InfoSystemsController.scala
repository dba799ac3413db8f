/*
 * Play controller for the web actions on information systems. It shows create forms (plain,
 * subsystem, joined solution, X-Road or from an uploaded JSON file), saves them, edits and updates
 * systems, lists a system's services, subsystems and joined systems, and manages owners. Most
 * actions start the entity and form-assembly futures first, so they run at the same time, then
 * join them in a for-comprehension and call validateEditable before rendering or saving. Actions
 * that save nest a Future inside a Future, flatten it with flatMap(identity) and then use
 * recover(errorPage). The session key "backUrl" carries the return link: save and getBackUrl write
 * it, and the list pages read it through getBackUrlFromSession.
 */
package controllers

import java.net.URL
import javax.inject.Inject

import scala.concurrent.Future
import scala.util.Try
import play.api.libs.json.Json
import play.api.data._
import play.api.mvc._
import play.api.i18n._
import services._
import models._

/**
 * Manages all requests for InfoSystem entities.
 */
class InfoSystemsController @Inject() (
  controllerComponents: AppControllerComponents,
  entityService: InfoSystemService,
  attachmentService: AttachmentService,
  val infoServiceService: InfoServiceService,
  val institutionService: InstitutionService,
  val viewService: ViewService,
  val userService: UserService,
  val workflowService: WorkflowService,
  val xroadService: XRoadService) extends AppBaseController[InfoSystem](controllerComponents, entityService, attachmentService, InfoSystem) {

  /**
   * Builds one DynamicField per InfoSystem meta field, with an empty initial value. Each field's
   * label, info text and options are run through the request's Messages, so forms get translated
   * texts rather than message keys.
   */
  override def metaData(implicit request: RequestHeader, msg: Messages) =
    InfoSystem.metaFields.map(mf =>
      DynamicField(
        mf.copy(
          label = msg(mf.label),
          info = msg(mf.info),
          options = msg(mf.options)),
        "")(currentLanguage))

  // The URL to the list of entities, to be used in "redirects" after successful actions like create, update, delete.
  lazy val Index = Redirect(routes.InfoSystemsController.index())

  // Setup of default controller actions that works with the current context.
  override lazy val defaultControllerActions =
    // Bundles this controller's routes for the shared base actions. The index route is passed
    // twice: once as a five-argument function for paged listings and once as its parameterless
    // call.
    new ControllerActions(routes.InfoSystemsController.index(_, _, _, _, _), routes.InfoSystemsController.index(),
        routes.InfoSystemsController.show(_), routes.InfoSystemsController.edit(_),
        routes.InfoSystemsController.owners(_),
        routes.InfoSystemsController.editOwners(_),
        routes.InfoSystemsController.download(_, _))

  /*
   * Returns extra form sections supported by this controller
   */
  override def extraSections(implicit msg: Messages): Seq[FormSection] = List(
        FormSection("services", I18nText(Map("" -> msg(InfoSystem.SingularKey+".services"))), access = Access(Read.Everyone)),
        FormSection("subsystems", I18nText(Map("" -> msg(InfoSystem.SingularKey+".subsystems"))), access = Access(Read.Everyone)),
        FormSection("joined", I18nText(Map("" -> msg(InfoSystem.SingularKey+".joined"))), access = Access(Read.Everyone)),
        FormSection("processes", I18nText(Map("" -> msg(InfoSystem.SingularKey+".processes"))), access = Access(Read.Authenticated)),
        FormSection("owners", I18nText(Map("" -> msg(InfoSystem.SingularKey+".owners"))), access = Access(Read.Organization))
  )

  /**
   * Returns a pair of session and back URL. It first checks the Referer header; only when that
   * gives None does it try the session's "backUrl". Cases run top to bottom, so the exclusions
   * listed first win. For example, a Referer from the institution's systems list returns a session
   * extended with that URL, plus the URL. A Referer from this system's own show page gives None,
   * so the session decides. The caller must attach the returned session to its Result for the
   * remembered path to persist.
   */
  def getBackUrl(request: RequestHeader, entity: Composite) = {
    log.debug("Referer: "+request.headers.get(REFERER));
    // The session fallback below is tried when the Referer is missing or gives no accepted path.
    val backUrl = (request.headers.get(REFERER) match {
      case None => None
      // A malformed Referer makes new URL throw, and Try turns that into None. getFile keeps the
      // path and query and drops scheme and host, so the result can be compared against route
      // paths by prefix.
      case Some(url) => (Try(new URL(url).getFile()).toOption match {
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.show(entity.id).url) => None
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.create(entity.parentInstitutionId).url) => None
        case Some(url: String) if url.startsWith(routes.InstitutionsController.systems(entity.parentInstitutionId).url) => Some(url)
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.index().url) => Some(url)
        case Some(url: String) if url.startsWith(routes.AccessLogsController.index().url) => Some(url)
        case _ => None
      })
    }) orElse {
      // Fallback rules: this system's own subsystem, joined-system and services tabs are never
      // remembered as the way back. That stops the back link from pointing at a page of the same
      // system.
      request.session.get("backUrl") match {
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.subSystems(entity.id).url) => None
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.joinedSystems(entity.id).url) => None
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.services(entity.id).url) => None
        case Some(url: String) if url.startsWith(routes.InstitutionsController.systems(entity.parentInstitutionId).url) => Some(url)
        case Some(url: String) if url.startsWith(routes.InfoSystemsController.index().url) => Some(url)
        case _ => None
      }
    }
    // The session is only extended when a URL was accepted. Otherwise the session is returned
    // unchanged and the index page is the default.
    backUrl.map(u => {
      log.debug("Remembering history path "+u)
      (request.session + ("backUrl" -> u), u)
    }).getOrElse {
      log.debug("Using default return path")
      (request.session, routes.InfoSystemsController.index().url)
    }
  }

  /**
   * Read-only version of the session fallback in getBackUrl, with the same exclusions. It never
   * changes the session and defaults to the index URL. The list pages use it.
   */
  def getBackUrlFromSession(request: RequestHeader, ent: Composite) =
    request.session.get("backUrl").flatMap {
      case url: String if url.startsWith(routes.InfoSystemsController.subSystems(ent.id).url) => None
      case url: String if url.startsWith(routes.InfoSystemsController.joinedSystems(ent.id).url) => None
      case url: String if url.startsWith(routes.InfoSystemsController.services(ent.id).url) => None
      case url: String if url.startsWith(routes.InstitutionsController.systems(ent.parentInstitutionId).url) => Some(url)
      case url: String if url.startsWith(routes.InfoSystemsController.index().url) => Some(url)
      case _ => None
      }.getOrElse(routes.InfoSystemsController.index().url)

  /**
   * Displays the parsed contents of an uploaded json file as a new "create form" for an InfoSystem.
   *
   * @param parId The id of the parent institution
   */
  def jsonUpload(parId: String) = SecuredAction.async { implicit request =>
    // Both futures are created before the for-comprehension, so the institution lookup and the
    // form assembly load run at the same time.
    val futureParent = institutionService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {
      parent <- futureParent
      formAssembly <- futureAssembly
    } yield {
      // Its result is unused. Any exception it throws fails the future and is handled by
      // recover(errorPage).
      validateEditable(parent)
      // A request that is not multipart, or has no "fupload" part, yields None and falls through
      // to the redirect with the error flash.
      request.body.asMultipartFormData.flatMap {
        _.file("fupload").flatMap { file =>
          // Try covers both the JSON parse and the conversion to InfoSystem. Invalid JSON, or JSON
          // that does not match the model, becomes None and leads to the same error redirect.
          Try {
            val stream = new java.io.FileInputStream(file.ref: java.io.File)
            // The finally block closes the stream and deletes the uploaded temporary file even
            // when parsing throws.
            val value = try { Json.parse(stream) } finally {
              stream.close()
              (file.ref: java.io.File).delete()
            }
            value.as[InfoSystem]
          }.toOption.map { parsedData =>
            // The parsed system is only used to fill a create form; nothing is saved until that
            // form is submitted to save.
            val filledForm = ViewForm.from(formAssembly,
                metaData)(currentLanguage).fill(parsedData)(currentUser)
            Ok(views.html.infosystems.create(filledForm, parId)(getUIContext))
          }
        }
      }.getOrElse {
        Redirect(routes.InstitutionsController.systems(parId)).
          flashing("error" -> "The uploaded JSON could not be parsed as an information system object")
      }
    }).recover(errorPage)
  }

  /**
   * Displays an empty "create form" for an InfoSystem.
   *
   * @param instId The id of the parent institution
   */
  def create(instId: String) = SecuredAction.async { implicit request =>
    // Institution and form assembly are requested at the same time. The editability check applies
    // to the parent institution, not to a system.
    val futureInstitution = institutionService.getEntity(instId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      institution <- futureInstitution
      formAssembly <- futureAssembly
    } yield {
      validateEditable(institution)
      val form = ViewForm.from(formAssembly, metaData)(currentLanguage)
      Ok(views.html.infosystems.create(form, instId)(getUIContext))
    }

    eventualResult.recover(errorPage)
  }

  /**
   * Displays an empty "create form" for an Sub System.
   *
   * @param parId The id of the parent system
   */
  def createSubSystem(parId: String) = SecuredAction.async { implicit request =>
    // The parent here is a system loaded through this controller's getEntity, so editability is
    // checked on the parent system.
    val futureSystem = getEntity(parId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      parentSys <- futureSystem
      formAssembly <- futureAssembly
    } yield {
      validateEditable(parentSys)
      val form = ViewForm.from(formAssembly, metaData)(currentLanguage)
      Ok(views.html.infosystems.createSubsystem(form, parId)(getUIContext))
    }

    eventualResult.recover(errorPage)
  }

  /**
   * Saves a new InfoSystem based on submitted data.
   *
   * @param parId The id of the parent organization
   */
  def save(parId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(parId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      institution <- futureInstitution
      formAssembly <- futureAssembly
    } yield {
      validateEditable(institution)
      // Both fold branches return Future[Result]. Validation errors re-render the create form with
      // status 400, wrapped in Future.successful.
      ViewForm.from(formAssembly, metaData)(currentLanguage).bindFromRequest().fold(
        formWithErrors => {
          Future.successful(BadRequest(views.html.infosystems.create(formWithErrors, parId)(getUIContext)))
        },
        okForm => {
          // Attachments are optional: a body that is not multipart passes None to the service.
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          entityService.save(okForm, institution, files, currentUser.get).flatMap { savedEntity =>
            // Stores the institution's systems list as "backUrl", so the show page's session
            // fallback in getBackUrl returns there after creation.
            val nextPage = Redirect(routes.InfoSystemsController.show(savedEntity.id)).
              addingToSession("backUrl" -> routes.InstitutionsController.systems(parId).url)
            logCreate(savedEntity)
            // The prepared redirect is handed to startOnCreateWorkflow, which produces the final
            // result.
            startOnCreateWorkflow(savedEntity, nextPage)
          }
        }
      )
    }

    // flatMap(identity) turns the Future[Future[Result]] from the fold into a Future[Result], so
    // recover also catches failures from the save.
    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Saves a new Sub system based on submitted data.
   *
   * @param parId The id of the parent system
   */
  def saveSubSystem(parId: String) = SecuredAction.async { implicit request =>
    val futureSystem = getEntity(parId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      parentSys <- futureSystem
      formAssembly <- futureAssembly
    } yield {
      validateEditable(parentSys)
      ViewForm.from(formAssembly, metaData)(currentLanguage).bindFromRequest().fold(
        formWithErrors => {
          Future.successful(BadRequest(views.html.infosystems.createSubsystem(formWithErrors, parId)(getUIContext)))
        },
        okForm => {
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          // Saved through saveSubSys with the parent system. After creation the user lands on the
          // parent's subsystems list, and no backUrl is stored.
          entityService.saveSubSys(okForm, parentSys, files, currentUser.get).flatMap { savedEntity =>
            logCreate(savedEntity)
            startOnCreateWorkflow(savedEntity, Redirect(routes.InfoSystemsController.subSystems(parId)))
          }
        }
      )
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Displays the "edit form" of a existing InfoSystem.
   *
   * @param id The id of the single entity to edit
   */
  def edit(id: String) = SecuredAction.async { implicit request =>
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    val futureAttachments = getAttachments(id)
    val eventualResult = for {
      formAssembly <- futureAssembly
      entity <- futureEntity
      attachments <- futureAttachments
    } yield {
      validateEditable(entity)
      val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity)
      logRead(entity)
      // The edit page always links back to this system's show page, whatever the session holds.
      val backUrl = routes.InfoSystemsController.show(id).url
      Ok(views.html.infosystems.edit(filledForm, entity, attachments, backUrl)(getUIContext))
    }

    eventualResult.recover(errorPage)
  }

  /**
   * Updates an InfoSystem based on submitted data.
   *
   * @param id The id of the single entity to update
   */
  def update(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureAttachments = getAttachments(id)
    val eventualResult = for {
      entity <- futureEntity
      formAssembly <- futureAssembly
      attachments <- futureAttachments
    } yield {
      validateEditable(entity)
      val backUrl = routes.InfoSystemsController.show(id).url
      // The form is filled with the stored entity before it is bound to the submitted data.
      ViewForm.from(formAssembly, metaData)(currentLanguage).fill(entity).bindFromRequest().fold(
        formWithErrors => {
          Future(BadRequest(views.html.infosystems.edit(formWithErrors, entity, attachments, backUrl)(getUIContext)))
        },
        okForm => {
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          // After the update, the redirect flashes a success message naming the updated system's
          // name, as returned by the service.
          entityService.update(id, okForm, files).map { result =>
            logUpdate(result)
            Redirect(backUrl).flashing("success" -> Messages("system.flash.updated", result.name))
          }
        }
      )
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Displays all Information services of an InfoSystem.
   *
   * @param id The id of the single entity to use
   */
  def services(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      formAssembly <- futureAssembly
      // Because getView is a step inside the for-comprehension, it only starts after
      // futureAssembly completes. futureEntity is already running.
      view <- controllerComponents.viewService.getView("system.services")
      infoSystem <- futureEntity
    } yield {
      // This implicit QueryOptions is in scope for the lookup below, carrying paging, sort, filter
      // and the view's field list.
      implicit val queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      for {
        servicesList <- infoServiceService.findByParentSystemId(id)
      } yield {
        val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(infoSystem)(currentUser)
        // The total is the length of the returned list. If 7 services come back, the page reports
        // 7 in total.
        val count = servicesList.length
        val resultPage = Page(servicesList, start, PageSize, count, sort, filter)
        logRead(infoSystem)
        // The back link comes from the session. If no stored URL passes the exclusion rules, it is
        // the index page.
        val backUrl = getBackUrlFromSession(request, infoSystem)
        Ok(views.html.infosystems.services(filledForm, infoSystem, resultPage, view, backUrl)(getUIContext))
      }
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Displays all sub systems of an InfoSystem.
   *
   * @param id The id of the single entity to use
   */
  def subSystems(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      formAssembly <- futureAssembly
      view <- controllerComponents.viewService.getView("system.subsystems")
      infoSystem <- futureEntity
    } yield {
      implicit val queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      for {
        // Subsystems are found through the system service by parent system id, using the implicit
        // query options above.
        subSystemsList <- entityService.findByParentSystemId(id)
      } yield {
        val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(infoSystem)(currentUser)
        val count = subSystemsList.length
        val resultPage = Page(subSystemsList, start, PageSize, count, sort, filter)
        logRead(infoSystem)
        val backUrl = getBackUrlFromSession(request, infoSystem)
        Ok(views.html.infosystems.subsystems(filledForm, infoSystem, resultPage, view, backUrl)(getUIContext))
      }
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Displays all systems that have joined this system as a solution.
   *
   * @param id The id of the single entity to use
   */
  def joinedSystems(id: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      formAssembly <- futureAssembly
      view <- controllerComponents.viewService.getView("system.joinedsystems")
      infoSystem <- futureEntity
    } yield {
      implicit val queryOpts = QueryOptions(start, PageSize, sort, filter, fields = view.fields)
      for {
        // Lists systems linked to this one as their solution, found through findBySolutionId.
        subSystemsList <- entityService.findBySolutionId(id)
      } yield {
        val filledForm = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(infoSystem)(currentUser)
        val count = subSystemsList.length
        val resultPage = Page(subSystemsList, start, PageSize, count, sort, filter)
        logRead(infoSystem)
        val backUrl = getBackUrlFromSession(request, infoSystem)
        Ok(views.html.infosystems.joinedSystems(filledForm, infoSystem, resultPage, view, backUrl)(getUIContext))
      }
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Lists the standard solutions that an institution can join.
   *
   * @param instId The id of the institution
   */
  def listSolutions(instId: String, start: Int, sort: Int, filter: String) = UserAwareAction.async {
    implicit request =>
      // Only start, page size and filter are set in the query options; sort is passed to Page
      // alone. The total comes from the service rather than from the list length.
      implicit val queryOpts = QueryOptions(start, PageSize, filter = filter)
      (for ((resultList, total) <- entityService.findStdWithCount(queryOpts)) yield {
        val resultPage = Page(resultList, start, PageSize, total, sort, filter)
        Ok(views.html.infosystems.listSolutions(instId, resultPage)(getUIContext))
      }).recover(errorPage)
  }

  /**
   * Lists the X-Road systems of an institution.
   *
   * @param instId The id of the institution
   */
  def listXRoadSystems(instId: String, start: Int, sort: Int, filter: String) = UserAwareAction.async {
    implicit request =>
      (for {
        // The institution must load before the X-Road lookup, which needs the institution object
        // and receives its options explicitly.
        inst <- institutionService.getEntity(instId)
      } yield {
        val queryOpts = QueryOptions(start, PageSize, sort, filter)
        for ((resultList, total) <- xroadService.findXRoadSystems(inst, queryOpts)) yield {
          val resultPage = Page(resultList, start, PageSize, total, sort, filter)
          Ok(views.html.infosystems.listXRoadSystems(instId, resultPage)(getUIContext))
        }
      }).flatMap(identity).recover(errorPage)
  }

  /**
   * Displays an empty "create form" for an Joined system.
   *
   * @param instId The id of the parent institution
   * @param solId The id of the solution
   */
  def createJoined(instId: String, solId: String) = SecuredAction.async { implicit request =>
    // solId is only passed to the view here. The solution itself is loaded and used when the form
    // is saved in saveJoined.
    val futureInstitution = institutionService.getEntity(instId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      institution <- futureInstitution
      formAssembly <- futureAssembly
    } yield {
      validateEditable(institution)
      val form = ViewForm.from(formAssembly, metaData)(currentLanguage)
      Ok(views.html.infosystems.createJoining(form, instId, solId)(getUIContext))
    }

    eventualResult.recover(errorPage)
  }

  /**
   * Displays a "create form" for an X-tee system, prefilled with its identifier.
   *
   * @param instId The id of the parent Institution
   * @param sys The identifier of the system
   */
  def createXRoadSystem(instId: String, sys: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(instId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      institution <- futureInstitution
      formAssembly <- futureAssembly
    } yield {
      validateEditable(institution)
      // Prefills the form with a single "ident" field set to the given system identifier; all
      // other fields stay empty.
      val fields = List(DataField("ident", sys))
      val form = ViewForm.from(formAssembly, metaData)(currentLanguage).fill(InfoSystem(fields = fields))
      Ok(views.html.infosystems.createXRoad(form, instId)(getUIContext))
    }

    eventualResult.recover(errorPage)
  }

  /**
   * Saves a new Joined system based on submitted data.
   *
   * @param instId The id of the parent organization
   * @param solId The id of the solution
   */
  def saveJoined(instId: String, solId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(instId)
    // The solution is loaded at the same time as the institution and the assembly. Only the
    // institution is checked with validateEditable.
    val futureSolution = getEntity(solId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      institution <- futureInstitution
      solution <- futureSolution
      formAssembly <- futureAssembly
    } yield {
      validateEditable(institution)
      ViewForm.from(formAssembly, metaData)(currentLanguage).bindFromRequest().fold(
        formWithErrors => {
          Future.successful(BadRequest(views.html.infosystems.createJoining(formWithErrors, instId, solId)(getUIContext)))
        },
        okForm => {
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          // saveJoined receives both the institution and the solution. After creation the user
          // returns to the institution's systems list.
          entityService.saveJoined(okForm, institution, solution, files, currentUser.get).flatMap { savedEntity =>
            logCreate(savedEntity)
            startOnCreateWorkflow(savedEntity, Redirect(routes.InstitutionsController.systems(instId)))
          }
        }
      )
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Saves a new X-tee system based on submitted data.
   *
   * @param instId The id of the parent organization
   */
  def saveXRoadSystem(instId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(instId)
    val futureAssembly = getFormAssembly
    val eventualResult = for {
      institution <- futureInstitution
      formAssembly <- futureAssembly
    } yield {
      validateEditable(institution)
      ViewForm.from(formAssembly, metaData)(currentLanguage).bindFromRequest().fold(
        formWithErrors => {
          Future.successful(BadRequest(views.html.infosystems.createXRoad(formWithErrors, instId)(getUIContext)))
        },
        okForm => {
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          // Uses the same save call as a plain new system. Only the form template and the redirect
          // target differ.
          entityService.save(okForm, institution, files, currentUser.get).flatMap { savedEntity =>
            logCreate(savedEntity)
            startOnCreateWorkflow(savedEntity, Redirect(routes.InstitutionsController.systems(instId)))
          }
        }
      )
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Displays the "edit owners form".
   *
   * @param id The id of the single entity to edit
   */
  def editOwners(id: String) = SecuredAction.async { implicit request =>
    val futureFormAssembly = getFormAssembly
    val futureSystem = getEntity(id)
    val eventualResult = for {
      formAssembly <- futureFormAssembly
      sys <- futureSystem
    } yield {
      validateEditable(sys)
      val vForm = ViewForm.from(formAssembly, metaData)(currentLanguage)
      for {
        // Candidate owners are the users of the system's parent institution, so this query waits
        // for the system to load.
        users <- userService.findByInstitutionId(sys.parentInstitutionId)
      } yield {
        logRead(sys)
        Ok(views.html.infosystems.editOwners(vForm, sys, users)(getUIContext))
      }
    }

    eventualResult.flatMap(identity).recover(errorPage)
  }

  /**
   * Updates owners of the system
   *
   * @param id The id of the single entity to update
   */
  def updateOwners(id: String) = SecuredAction.async { implicit request =>
    (for {
      // Loads the system directly from the service instead of the controller's getEntity helper.
      sys <- entityService.getEntity(id)
    } yield {
      validateEditable(sys)
      // Binds the submitted owners with InfoSystem.ownersMapping. A successful bind gives the id
      // list passed to updateOwners.
      Form(InfoSystem.ownersMapping).bindFromRequest().fold(
        hasErrors => {
          import play.api.http.Writeable._
          // A submission that fails to bind gets a plain-text 500 response rather than the form
          // again.
          Future.successful(InternalServerError("Something went wrong"))
        },
        idList => {
          for {
            result <- entityService.updateOwners(sys, idList)
          } yield {
            // The result of updateOwners is not used. logUpdate and the flash message use the
            // system as it was loaded before the update.
            logUpdate(sys)
            Redirect(routes.InfoSystemsController.owners(id)).flashing("success" -> Messages("infosystem.owners.updated", sys.name))
          }
        })
    }).flatMap(identity).recover(errorPage)
  }
}
