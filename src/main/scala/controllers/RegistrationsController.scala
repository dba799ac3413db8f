/*
 * Handles registration requests: users allowed by the admin flag or by the registration-requests
 * setting fill in and submit a creation form, while admins edit, update and reject stored
 * registrations. Every form is built from the form assembly plus the translated Registration meta
 * fields, bound from the request, and passed with any multipart files to the registration service.
 * Failed futures are turned into the error page by `errorPage`. Every back-navigation value points
 * to the index route.
 */
package controllers

import authorization.WithAdminRights
import javax.inject.Inject
import models._
import play.api.i18n.Messages
import play.api.mvc._
import services.{AttachmentService, RegistrationService, ViewService}
import views.UIContext

import scala.concurrent.Future

class RegistrationsController @Inject()(
  controllerComponents: AppControllerComponents,
  entityService: RegistrationService,
  val viewService: ViewService,
  attachmentService: AttachmentService
) extends AppBaseController(controllerComponents, entityService, attachmentService, Registration) {

  import controllerComponents._

  /**
   * Each Registration meta field has its label and info keys translated with the request's
   * messages before being wrapped, so forms show localized text.
   */
  override def metaData(implicit request: RequestHeader, msg: Messages): List[DynamicField] = Registration.metaFields map { mf =>
    DynamicField(mf.copy(label = msg(mf.label), info = msg(mf.info)), "")(currentLanguage)
  }

  override lazy val Index = Redirect(routes.RegistrationsController.index())
  /**
   * The session is returned unchanged, and the back URL is the index whatever the entity is.
   */
  override def getBackUrl(request: RequestHeader, entity: Composite): (Session, String) = request.session -> routes.RegistrationsController.index().url
  override def getBackUrlFromSession(request: RequestHeader, ent: Composite): String = routes.RegistrationsController.index().url

  override lazy val defaultControllerActions: ControllerActions = new ControllerActions(
    index = routes.RegistrationsController.index,
    search = routes.RegistrationsController.index(),
    show = routes.RegistrationsController.show,
    edit = routes.RegistrationsController.edit,
    owners = _ => Call("", ""), // no such route for registrations
    editOwners = _ => Call("", ""), // no such route for registrations
    download = routes.RegistrationsController.download
  )

  override def extraSections(implicit msg: Messages): Seq[FormSection] =
    Seq(FormSection("processes", I18nText(Map("" -> msg(PublicService.SingularKey + ".processes"))), access = Access(Read.Authenticated)))

  def create = UserAwareAction.async { implicit request =>
    // Use registration format for registration creation form
    if (currentUser.exists(_.admin) || appConfigService.isRegistrationRequestsEnabled(currentUser)) {
      val futureResult = for {
        formAssembly <- getFormAssembly
      } yield {
        val form = ViewForm.from(formAssembly, metaData)
        Ok(views.html.registrations.create(form))
      }
      futureResult recover errorPage
    }
    else Future.successful(Unauthorized(views.html.errors.error("access.denied")))
  }

  def save = UserAwareAction.async { implicit request =>
    if (currentUser.exists(_.admin) || appConfigService.isRegistrationRequestsEnabled(currentUser)) {
      getFormAssembly.flatMap { formAssembly =>
        ViewForm.from(formAssembly, metaData).bindFromRequest().fold(
          errForm => Future.successful(BadRequest(views.html.registrations.create(errForm))),
          okForm => {
            // This is None when the body is not multipart, so the service receives no files for
            // plain form posts.
            val files = request.body.asMultipartFormData.map(mfd => mfd.files)
            entityService.save(okForm, files) flatMap { savedEntity =>
              // The creation is logged before the workflow starts, so it is recorded even if the
              // workflow future fails.
              logCreate(savedEntity)

              val nextPage = Ok(views.html.registrations.submitted(savedEntity))
              // The submitted page is handed to the on-create workflow, and the future it returns
              // becomes the response.
              startOnCreateWorkflow(savedEntity, nextPage)
            }
          }
        )
      }.recover(errorPage)
    }
    else Future.successful(Unauthorized(views.html.errors.error("access.denied")))
  }

  def edit(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // All three futures are started before the for-comprehension so the lookups run concurrently;
    // creating them inside it would run them one after another.
    val futureEntity = this.getEntity(id)
    val futureAssembly = this.getFormAssembly
    val futureAttachments = this.getAttachments(id)

    val futureResult = for {
      entity <- futureEntity
      formAssembly <- futureAssembly
      attachments <- futureAttachments
    } yield {
      val filledForm = ViewForm.from(formAssembly, metaData).fill(entity)
      Ok(views.html.registrations.edit(filledForm, entity, attachments = attachments))
    }
    futureResult recover errorPage
  }

  def reject(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.markRejected(id) map { reg =>
      // The flash message quotes the rejected registration's name and its "email" field.
      Index.flashing("success" -> Messages("registration.flash.rejected", reg.name, reg.getString("email")))
    } recover errorPage
  }

  def update(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    val futureEntity = this.getEntity(id)
    val futureAssembly = this.getFormAssembly
    val futureAttachments = this.getAttachments(id)

    val futureResult = for {
      entity <- futureEntity
      formAssembly <- futureAssembly
      attachments <- futureAttachments
      // A form that fails validation re-renders the edit page with the stored entity and its
      // attachments, while a valid one goes to the service together with any uploaded files.
      result <- ViewForm.from(formAssembly, metaData).fill(entity).bindFromRequest().fold(
        errForm => Future.successful(BadRequest(views.html.registrations.edit(errForm, entity, attachments = attachments))),
        updatedForm => {
          val files = request.body.asMultipartFormData.map(mfd => mfd.files)
          entityService.update(id, updatedForm, files) map { reg =>
            logUpdate(reg)
            // After a successful update the user is redirected to the index with a flash naming
            // the registration.
            Index.flashing("success" -> Messages("registration.flash.updated", reg.name))
          }
        }
      )
    } yield result
    futureResult recover errorPage
  }

  override def indexActions(implicit uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = views.html.registrations.indexActions()
}
