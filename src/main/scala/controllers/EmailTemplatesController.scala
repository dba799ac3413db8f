/*
 * Admin-only endpoints for email templates: a paged list, view, create, edit, delete, export of
 * every template as JSON, import from an uploaded JSON file, and a test send. Every action runs
 * through SecuredAction with WithAdminRights and calls EmailTemplateService asynchronously.
 * Successful writes redirect to the shared Index result with a flash message. Failed service
 * futures become responses through errorPage; the write actions first map a TimeoutException to a
 * 500.
 */
package controllers

import java.io.FileInputStream

import scala.concurrent.Future

import javax.inject._
import play.api.mvc._
import play.api.libs.json.Json
import play.api.Logger

import models.{Page, View, Column}
import models.emails.EmailTemplate
import services.{EmailTemplateService, EmailService}
import views.html.emailtemplates.list
import authorization.WithAdminRights

/** Manage email templates.
  */
class EmailTemplatesController @Inject() (
  controllerComponents: AppControllerComponents,
  entityService: EmailTemplateService,
  mailer: EmailService
) extends AdminBaseController(controllerComponents, entityService) {

  override val ObjectName="EmailTemplate"
  /**
   * Redirect to the listing's default page, built once and reused by every write action and by the
   * import; flashing returns a new Result, so the shared value is never changed.
   */
  lazy val Index = Redirect(routes.EmailTemplatesController.index())
  /**
   * A def rather than a val because the column headers are resolved through the Messages of the
   * current request.
   */
  def IndexView(implicit msg: play.api.i18n.Messages) = View(
      name = "templates.list",
      columns = List (
        Column("title", msg("views.header.title")),
        Column("isActive", msg("views.header.active")),
        Column("comment", msg("views.header.comment")),
      ))

  def downloadAll(format: String = "json") = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.findAll().map(entities => {
      // The templates are loaded for any format; anything other than "json" then gets a 400.
      if (format == "json") {
        // The Content-Disposition header makes browsers save the body as emailtemplates.json
        // instead of showing it.
        Ok(Json.toJson(entities)).withHeaders(
          CONTENT_DISPOSITION -> ("attachment; filename=\"" + "emailtemplates.json" + "\""))
      } else BadRequest("Unknown format: " + format)
    })
  }

  def bulkUpload = SecuredAction(WithAdminRights())(parse.multipartFormData).async { implicit request =>
    // Without an "fupload" part, control falls to getOrElse, which gives the same "Missing file"
    // flash as an empty filename.
    request.body.file("fupload").map { file =>
      val filename = file.filename

      if (!file.filename.isEmpty) {
        log.info(s"Uploaded bulk file: ${filename}")
        val stream = new FileInputStream(file.ref)
        // The finally block closes the stream and deletes the temporary file even when parsing
        // throws; a parse error still propagates out of the action.
        val json = try {
          Json.parse(stream)
        } finally {
          stream.close()
          file.ref.delete()
        }
        // json.as throws if any element fails to read as an EmailTemplate, so one malformed entry
        // rejects the whole file before anything is written.
        val entities = json.as[List[EmailTemplate]]
        // Each template is written through update under its own _id, with the flag set to true,
        // and maps to true when writeErrors is empty. For example, five templates with one write
        // error give four trues and the flash "5 objects found, 4 objects saved".
        val writeResults = Future.traverse(entities)(entity => entityService.update(entity._id, entity, true).map(_.writeErrors.isEmpty))

        writeResults.map(res => {
          if (res.contains(false)) {
            Index.flashing("warning" -> s"File uploaded, ${entities.length} objects found, ${res.count(_ == true)} objects saved")
          } else {
            Index.flashing("success" -> s"File uploaded, ${entities.length} objects saved")
          }
        })
      } else {
        // An upload with an empty filename still leaves a temporary file, so it is removed here.
        if (file.ref.exists) file.ref.delete()
        Future.successful(Index.flashing("error" -> "Missing file"))
      }
    }.getOrElse {
      Future.successful(Index.flashing("error" -> "Missing file"))
    }
  }

  def index(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // The same start, sort and filter values go into Page so the rendered list can build its
    // paging links.
    val queryOpts = services.QueryOptions(start, PageSize, sort, filter)
    entityService.findWithCount(queryOpts).map {case (resultList, total) =>
      val resultPage = Page[EmailTemplate](resultList, start, PageSize, total, sort, filter)
      Ok(list(resultPage, IndexView)(getUIContext))
    }.recover(errorPage)
  }

  def show(id: String, lang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id, lang).map {
      case None => NotFound(views.html.errors.notFound(s"""Email template "${id}" was not found""")(getUIContext, request2Messages))
      case Some(entity) => Ok(views.html.emailtemplates.show(EmailTemplate.form.fill(entity), entity, id, lang)(getUIContext))
    }.recover(errorPage)
  }

  def create = SecuredAction(WithAdminRights()) { implicit request =>
    Ok(views.html.emailtemplates.edit(EmailTemplate.form)(getUIContext))
  }

  def save = SecuredAction(WithAdminRights()).async { implicit request =>
    // Invalid input re-renders the form with a 400. Valid input is saved, and the flash carries a
    // message key, not display text.
    EmailTemplate.form.bindFromRequest.fold(
      formWithErrors => {
        Future successful BadRequest(views.html.emailtemplates.edit(formWithErrors)(getUIContext))
      },
      entity => {
        entityService.save(entity).map(result =>
          Index.flashing("success" -> "emailtemplate.flash.created")
        ).recover {
          // Only timeouts are handled here; any other failure reaches errorPage.
          case e: java.util.concurrent.TimeoutException => {
            Logger(getClass).error("Problem found in email template creation process")
            InternalServerError(e.getMessage)
          }
        }
      }
    ).recover(errorPage)
  }

  def edit(id: String, lang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id, lang).map {
      case None => NotFound(views.html.errors.notFound("Email template was not found")(getUIContext, request2Messages))
      case Some(entity) => Ok(views.html.emailtemplates.edit(EmailTemplate.form.fill(entity), lang, Some(id))(getUIContext))
    }.recover(errorPage)
  }

  def update(id: String, lang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    EmailTemplate.form.bindFromRequest.fold(
      formWithErrors => {
        Future successful BadRequest(views.html.emailtemplates.edit(formWithErrors, lang, Option(id))(getUIContext))
      },
      entity => {
        // Unlike save, update records the acting user by passing currentUser explicitly.
        entityService.update(id, entity, lang)(currentUser).map(result =>
          Index.flashing("success" -> "emailtemplate.flash.updated")
        ).recover {
          case e: java.util.concurrent.TimeoutException => {
            Logger(getClass).error("Problem found in email template update process")
            InternalServerError(e.getMessage)
          }
        }
      }
    ).recover(errorPage)
  }

  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.removeById(id).map(result =>
      Index.flashing("success" -> "emailtemplate.flash.deleted")
    ).recover {
      case e: java.util.concurrent.TimeoutException => {
        Logger(getClass).error(s"Problem deleting email template")
        InternalServerError(e.getMessage)
      }
    }.recover(errorPage)
  }

  /**
   * Sends the template named "test" with a nested case class as data, which lets the template's
   * access to properties and methods be exercised; the reply shows the message id from the
   * mailer's future.
   */
  def testSend = SecuredAction(WithAdminRights()).async { implicit request =>
    case class Data(foo: String, bar: Int)
    case class Nest(foo: String, data: Data) {
      def getZoo: String = foo
    }

    val d = Data(foo = "Willy", bar = 10)
    val n = Nest(foo = "Woo", data = d)
    val msgId = mailer.sendEmail("test", None, Seq("test.recipient@mail.example"), "user" -> "Big Joe", "data" -> n, "url" -> routes.EmailTemplatesController.index().absoluteURL())
    msgId.map(id => Ok(s"Sent, msg id ${id}"))
  }
}
