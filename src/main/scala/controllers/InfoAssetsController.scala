/*
 * Serves the pages for creating, editing and assigning owners to information assets under a parent
 * institution, including a create form pre-filled from an uploaded JSON file. Each action starts
 * its service lookups and the form assembly as futures before combining them, so they run
 * concurrently. It checks the parent or entity with validateEditable, builds a ViewForm from the
 * assembly plus localized metadata, binds or fills it, and hands the result to entityService. It
 * then logs the operation and redirects. A "backUrl" session value remembers where to return, and
 * any failure in an action's future chain is turned into a response by errorPage.
 */
package controllers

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
  * Controller for information assets: creation (also from an uploaded JSON file),
  * editing and owner management.
  */
class InfoAssetsController @Inject()(controllerComponents: AppControllerComponents,
                                     entityService: InfoAssetService, attachmentService: AttachmentService,
                                     val institutionService: InstitutionService, val viewService: ViewService,
                                     val userService: UserService) extends
  AppBaseController[InfoAsset](controllerComponents, entityService, attachmentService, InfoAsset) {

  /**
   * Each meta field's label and info are first resolved to the current language, then passed
   * through msg for translation, and wrapped as a DynamicField with an empty value.
   */
  override def metaData(implicit request: RequestHeader, msg: play.api.i18n.Messages): List[DynamicField] = InfoAsset.metaFields.map { mf =>
    DynamicField(mf.copy(label = msg(I18nText.i18nToString(mf.label)(currentLanguage)),
      info = msg(I18nText.i18nToString(mf.info)(currentLanguage))), "")(currentLanguage)
  }

  /**
   * Evaluated once, on first use, to a redirect to the asset index.
   */
  lazy val Index = Redirect(routes.InfoAssetsController.index())

  /**
   * The index route is passed twice, once as a function reference and once as a concrete call,
   * matching the two slots ControllerActions expects.
   */
  override lazy val defaultControllerActions = ControllerActions(routes.InfoAssetsController.index,
    routes.InfoAssetsController.index(), routes.InfoAssetsController.show, routes.InfoAssetsController.edit,
    routes.InfoAssetsController.owners, routes.InfoAssetsController.editOwners,
    routes.InfoAssetsController.download)

  /**
   * Two extra sections are appended. "processes" is readable by any authenticated user, while
   * "owners" needs organization-level read access. Both titles sit under the empty language key
   * and take their text from PublicService messages.
   */
  override def extraSections(implicit msg: play.api.i18n.Messages): Seq[FormSection] = {
    val section = FormSection(name = "processes", title = I18nText(Map("" -> msg(PublicService.SingularKey + ".processes"))),
      access = Access(Read.Authenticated))
    val owners: FormSection = FormSection(name = "owners", title = I18nText(Map("" -> msg(PublicService.SingularKey + ".owners"))),
      access = Access(Read.Organization))
    Seq(section, owners)
  }

  /**
   * Returns the session to send back together with the back URL. A Referer whose file part,
   * meaning path plus query, begins with the institution-assets, asset-index or access-log path is
   * remembered. For example, a Referer of this asset's own show page yields None, so the session
   * value is used instead, and failing that the index URL.
   */
  override def getBackUrl(request: RequestHeader, entity: Composite) = {
    log.debug("Referer: " + request.headers.get("Referer"))
    // the remembered session value is used when the referer is missing or gives no accepted path
    val backUrl = (request.headers.get("Referer") match {
      case None => None
      // A malformed Referer makes URL construction throw; Try turns that into None, so it falls
      // through to the session value.
      case Some(url) => (Try(new java.net.URL(url).getFile).toOption match {
        // Referers from this asset's show page or its create page are discarded rather than
        // remembered.
        case Some(s) if s.startsWith(routes.InfoAssetsController.show(entity.id).url) => None
        case Some(s) if s.startsWith(routes.InfoAssetsController.create(entity.parentInstitutionId).url) => None
        case Some(s) if s.startsWith(routes.InstitutionsController.assets(entity.parentInstitutionId).url) => Some(s)
        case Some(s) if s.startsWith(routes.InfoAssetsController.index().url) => Some(s)
        case Some(s) if s.startsWith(routes.AccessLogsController.index().url) => Some(s)
        case _ => None
      })
    }).orElse(request.session.get("backUrl") match {
      case Some(s) if s.startsWith(routes.InstitutionsController.assets(entity.parentInstitutionId).url) => Some(s)
      case Some(s) if s.startsWith(routes.InfoAssetsController.index().url) => Some(s)
      case _ => None
    })
    // The new value only lands in a copy of the session, so the caller must send the returned
    // session for it to persist.
    backUrl.map { u =>
        log.debug(s"Remembering history path $u")
        (request.session + ("backUrl" -> u), u)
    }.getOrElse {
      log.debug(s"Using default return path")
      (request.session, routes.InfoAssetsController.index().url)
    }
  }

  /**
   * Applies the same filter as the session fallback in getBackUrl, but never writes anything and
   * defaults to the index URL.
   */
  override def getBackUrlFromSession(request: RequestHeader, ent: Composite) = {
    request.session.get("backUrl") match {
      case Some(s) if s.startsWith(routes.InstitutionsController.assets(ent.parentInstitutionId).url) => Some(s)
      case Some(s) if s.startsWith(routes.InfoAssetsController.index().url) => Some(s)
      case _ => None
    }
  }.getOrElse(routes.InfoAssetsController.index().url)

  /* Asset upload (asset in JSON format) */
  def jsonUpload(parId: String) = SecuredAction.async { implicit request =>
    val futureParent = institutionService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {
      parent <- futureParent
      formAssembly <- futureAssembly
    } yield {
      // The parent's editability is checked before the uploaded file is touched.
      validateEditable(parent)
        (for {
          // Each step yields an Option. A non-multipart body, a missing "fupload" part, unparsable
          // JSON or JSON that does not read as an InfoAsset all end in the flash-error redirect.
          mfd <- request.body.asMultipartFormData
          file <- mfd.file("fupload")
          parsedData <- Try {
            val stream = new java.io.FileInputStream(file.ref)
            val data = try {
              Json.parse(stream)
            } finally {
              stream.close()
              file.ref.delete()
            }
            data.as[InfoAsset]
          }.toOption
        } yield {
          // The parsed asset only pre-fills the create page; nothing is saved until that form is
          // submitted to save.
          val filledForm = ViewForm.from(formAssembly, metaData(request, request2Messages)).
            fill(parsedData)
          Ok(views.html.infoassets.create(filledForm, parId))
        }).getOrElse {
          Redirect(routes.InstitutionsController.assets(parId)).
            flashing("error" -> "The uploaded JSON could not be parsed as an asset object")
        }
    }).recover {
      errorPage
    }
  }

  def create(instId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(instId)
    val futureAssembly = getFormAssembly
    (for {institution <- futureInstitution
          formAssembly <- futureAssembly
    } yield {
      // An empty form; the institution is fetched only so that a missing institution fails the
      // chain.
      def form = ViewForm.from(formAssembly, metaData)
      Ok(views.html.infoassets.create(form, instId))
    }).recover {
      errorPage
    }
  }

  def save(parId: String) = SecuredAction.async { implicit request =>
    val futureInstitution = institutionService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {parent <- futureInstitution
          formAssembly <- futureAssembly
          validForm <- {
            validateEditable(parent)
            // Both fold branches return a Future, so the result can be flattened as the last
            // generator of the for-comprehension.
            ViewForm.from(formAssembly, metaData).bindFromRequest.fold({
              formWithErrors: ViewForm => Future.successful {
                // binding failure, you retrieve the form containing errors,
                BadRequest(views.html.infoassets.create(formWithErrors, parId))
              }
            }, { okForm =>
              // always return a future
              entityService.save(okForm, parent, request.body.asMultipartFormData.map(mfd => mfd.files),
                currentUser.get).flatMap { savedEntity =>
                // Storing the institution's assets URL as backUrl sends the show page's back link
                // to the parent listing.
                val nextPage = Redirect(routes.InfoAssetsController.show(savedEntity.id)).
                  addingToSession("backUrl" -> routes.InstitutionsController.assets(parId).url)
                logCreate(savedEntity)
                // The workflow step receives the redirect and decides the final response.
                startOnCreateWorkflow(savedEntity, nextPage)
              }
            })
          }
    } yield validForm).recover {
      errorPage
    }
  }

  def edit(id: String) = SecuredAction.async { implicit request =>
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    val futureAttachments = getAttachments(id)
    (for {formAssembly <- futureAssembly
          entity <- futureEntity
          attachments <- futureAttachments} yield {
      validateEditable(entity)
      // The form is pre-filled with the stored entity so the edit page shows its current values.
      def filledForm = ViewForm.from(formAssembly, metaData(request, request2Messages)).fill(entity)
      logRead(entity)
      // Edit and update both return to this asset's show page.
      val backUrl = routes.InfoAssetsController.show(id).url
      Ok(views.html.infoassets.edit(filledForm, entity, attachments, backUrl))
    }).recover {
      errorPage
    }
  }

  def update(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureAttachments = getAttachments(id)
    (for {entity <- futureEntity
          formAssembly <- futureAssembly
          attachments <- futureAttachments
          validForm <- {
            // check for validation
            validateEditable(entity)
            val backUrl = routes.InfoAssetsController.show(id).url
            // Binding starts from a form already filled with the entity, and any validation errors
            // re-render the edit page with the same attachments.
            ViewForm.from(formAssembly, metaData(request,request2Messages)).fill(entity).bindFromRequest.fold({
              formWithErrors: ViewForm => Future(BadRequest(views.html.infoassets.edit(formWithErrors,
                entity, attachments, backUrl)))
            }, { okForm =>
              // No binding failure
              val files = request.body.asMultipartFormData.map(mfd => mfd.files)
              // Newly uploaded files, if the body is multipart, are passed to the update alongside
              // the form values.
              entityService.update(id, okForm, files).map { result =>
                logUpdate(result)
                Redirect(backUrl).
                  flashing("success" -> Messages("asset.flash.updated", result.name))
              }
            })
          }
    } yield validForm).recover {
      errorPage
    }
  }

  def editOwners(id: String) = SecuredAction.async { implicit request =>
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    (for {formAssembly <- futureAssembly
          entity <- futureEntity
          validForm <- {
            // check for validation
            validateEditable(entity)
            val vForm = ViewForm.from(formAssembly, metaData)
            // The owner candidates are the users belonging to the asset's parent institution.
            userService.findByInstitutionId(entity.parentInstitutionId).map { users =>
              logRead(entity)
              Ok(views.html.infoassets.editOwners(vForm, entity, users))
            }
          }
    } yield validForm
      ).recover {
      errorPage
    }
  }

  def updateOwners(id: String) = SecuredAction.async { implicit request =>
    getEntity(id).flatMap { entity =>
      validateEditable(entity)
      // Any binding error yields a plain 500 with fixed text instead of re-rendering the owner
      // form.
      Form(InfoAsset.ownersMapping).bindFromRequest.fold({ hasErrors =>
        Future.successful(InternalServerError("Something went wrong"))
      }, { idList =>
        entityService.updateOwners(entity, idList).map { result =>
          // The entity logged is the one loaded before the owners changed, and the redirect goes
          // to the read-only owners page.
          logUpdate(entity)
          Redirect(routes.InfoAssetsController.owners(id))
            .flashing("success" -> Messages("asset.owners.updated", entity.name))
        }
      })
    }.recover {
      errorPage
    }
  }

}
