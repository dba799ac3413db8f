/*
 * Serves the admin pages and actions for view definitions: a paged list, show and edit forms,
 * create, update and delete, plus JSON export and bulk JSON import. Every action is wrapped in
 * SecuredAction with WithAdminRights, and most pass failures to errorPage. Reads and writes go
 * through ViewService. Show, edit and a failed form submission also load the field list for the
 * view's name from appConfigService, to relabel columns or to fill the edit form. Each write
 * action calls invalidateUIContextCache and then redirects to the index with a flash message.
 */
package controllers

import java.io.FileInputStream

import authorization.WithAdminRights
import com.mohiva.play.silhouette.api.actions.SecuredRequest
import com.mohiva.play.silhouette.api.exceptions.NotAuthorizedException
import javax.inject.Inject
import models.{Column, Page, View}
import modules.DefaultEnv
import play.api._
import play.api.data.Form
import play.api.i18n.{Lang, Messages}
import play.api.libs.json.Json
import play.api.mvc._
import reactivemongo.api.bson.BSONObjectID
import services.{FormService, QueryOptions, ViewService}
import utils.ObjectNotFoundException
import views.html.errors.notFound

import scala.concurrent.{Future, TimeoutException}

class ViewsController @Inject()(
    controllerComponents: AppControllerComponents,
    entityService: ViewService,
    formService: FormService
) extends AdminBaseController[View](controllerComponents, entityService) {

  /**
   * Used in the not-found messages thrown by show and edit.
   */
  val ObjectName = "View"

  /**
   * A def with implicit Messages, so the column headers are translated for each request; its
   * fields also choose which fields index loads.
   */
  def IndexView(implicit msg: Messages) =
    View(name = "views.list", columns = List(
      Column("title", msg("views.header.title")),
      Column("name", msg("views.header.name")),
      Column("comment", msg("views.header.comment")),
      Column("isActive", msg("views.header.active")),
    ))
  /**
   * Built once on first use and shared as the base of every redirect after a write; each caller
   * attaches its own flash message.
   */
  lazy val Index    = Redirect(routes.ViewsController.index())

  /**
   * Only the "json" format is handled, and any other value gives 400; the attachment filename is
   * taken from the requested id.
   */
  def download(id: String, format: String = "json"): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
      entityService
        .find(id)
        .map {
          // A missing id renders the not-found page with 404 instead of failing the future.
          case None =>
            NotFound(
              notFound(
                "View \"" + id + "\" was not found",
              )(getUIContext(request, currentUser), request2Messages),
            )
          case Some(entity) =>
            format match {
              case "json" => Ok(Json.toJson(entity)).withHeaders(CONTENT_DISPOSITION -> s"attachment; filename=\"$id.json\"")
              case _ => BadRequest(s"Unknown format: $format")
            }
      }
      .recover(errorPage)
  }

  /**
   * Exports every view as one JSON array, the same shape that bulkUpload accepts.
   */
  def downloadAll(format: String = "json"): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
      entityService.findAll().map { entities =>
        format match {
          case "json" => Ok(Json.toJson(entities)).withHeaders(CONTENT_DISPOSITION -> "attachment; filename=\"views.json\"")
          case _ => BadRequest(s"Unknown format: $format")
        }
      }.recover(errorPage)
  }

  def bulkUpload = SecuredAction(WithAdminRights())(parse.multipartFormData).async { implicit request =>
    val result = request.body
      .file("fupload")
      .map { file =>
        if (file.filename.nonEmpty) {
          log.info(s"Uploaded bulk file: ${file.filename}")

          // The upload is parsed fully into memory, and the finally block closes the stream and
          // deletes the temp file even when parsing throws.
          val stream = new FileInputStream(file.ref)
          val json =
            try {
              Json.parse(stream)
            }
            finally {
              stream.close
              file.ref.delete
            }
          // the file holds either a list of views or a single view
          val entities = json.asOpt[List[View]].getOrElse(List(json.as[View]))
          // Each entity is written as an upsert (third argument true); an empty _id gets a fresh
          // ObjectId, so entries with ids overwrite those records and entries without ids are
          // inserted. Example: three entities with one write error give results [true, false,
          // true] and the warning "3 objects found, 2 objects saved".
          val writeResults = Future.traverse(entities) {
            entity =>
              val id = if (entity._id.nonEmpty) entity._id else BSONObjectID.generate.stringify
              entityService.update(id, entity.copy(_id = id), true).map(_.writeErrors.isEmpty)
          }
          writeResults.map(results =>
            if (results.contains(false)) {
              Index.flashing("warning" -> s"File uploaded, ${entities.length} objects found, ${results.count(identity)} objects saved")
            }
            else {
              Index.flashing("success" -> s"File uploaded, ${entities.length} objects saved")
            }
          )
        }
        else {
          // An upload with an empty filename has its temp file removed before the error redirect.
          if (file.ref.exists) file.ref.delete
          Future.successful(Index.flashing("error" -> "Missing file"))
        }
      }
      .getOrElse {
        Future.successful(Index.flashing("error" -> "Missing file"))
      }

    // andThen runs on success and on failure alike, so the cache is cleared even when some writes
    // failed; the redirect itself passes through unchanged.
    result.andThen { case _ => invalidateUIContextCache() }
  }

  def index(start: Int, sort: Int, filter: String): Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
    // The query also loads "columns" besides the index columns, and the page size comes from
    // PageSize.
    val queryOpts = QueryOptions(start, PageSize, sort, filter, fields = IndexView.fields :+ "columns")
    entityService.findWithCount(queryOpts).map { case (resultList, total) =>
      Ok(
        views.html.design.viewIndex(Page(resultList, start, PageSize, total, sort, filter), IndexView)(getUIContext(request, currentUser)),
      )
    }.recover(errorPage)
  }

  def create: Action[AnyContent] = SecuredAction(WithAdminRights()) { implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
    val form = Form(View.formMapping)
    Ok(views.html.design.viewEdit(form)(getUIContext(request, currentUser)))
  }

  /**
   * Replaces each column's field with its label from the field list configured for the view's
   * name. Keys starting with "_" have their value translated as a message key; other values are
   * rendered in lang. Fields with no entry keep their name, and None is returned as is.
   */
  def mapFieldNames(maybeView: Option[View])(implicit lang: Lang, msg: Messages): Future[Option[View]] = {
    maybeView.map { view =>
      controllerComponents.appConfigService.fieldList(view.name)
        .map { fieldList =>
          val fieldMap = fieldList.toMap.map { case (k, v) => if (k.startsWith("_")) k -> Messages(v.toString(lang)) else k -> v.toString(lang)}
          def withTitles(cols: Seq[Column]) = cols.map(c => c.copy(field = fieldMap.getOrElse(c.field, c.field)))
          Some(view.copy(columns = withTitles(view.columns), categoryColumns = withTitles(view.categoryColumns),
            sideNavColumns = withTitles(view.sideNavColumns), topFilter = withTitles(view.topFilter)))
        }
    }.getOrElse(Future.successful(maybeView))
  }

  /**
   * Route variant with the language in the path; Option turns a null into None.
   */
  def showLang(id: String, strLang: String): Action[AnyContent] = show(id, Option(strLang))

  def show(id: String, strLang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async {implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
    val eventualResult = for {
      maybeEntity <- entityService.find(id)
      maybeView <- mapFieldNames(maybeEntity)
      // Throwing inside the for-comprehension fails the future, so errorPage produces the
      // response.
      view = maybeView.getOrElse(throw new ObjectNotFoundException(s"The $ObjectName with this ID was not found!"))
    }
    yield {
      val form = Form(View.formMapping)
      // The form and the template both receive the language-specific copy of the view, so the
      // displayed values match strLang.
      val langView = view.forLang(strLang)
      Ok(
        views.html.design.viewShow(form.fill(langView), langView, id, strLang)(getUIContext(request, currentUser)),
      )
    }
    eventualResult.recover(errorPage)
  }

  def editLang(id: String, strLang: String): Action[AnyContent] = edit(id, Option(strLang))

  def edit(id: String, strLang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
      val eventualResult = for {
        maybeEntity <- entityService.find(id)
        entity = maybeEntity.getOrElse(throw new ObjectNotFoundException(s"The $ObjectName with this ID was not found!"))
        fieldNames <- controllerComponents.appConfigService.fieldList(entity.name)
      }
      yield {
        // The edit right is checked only after the field list has loaded; the thrown exception
        // fails the future and errorPage handles it.
        if (!entity.isEditable(currentUser)) throw new NotAuthorizedException("You cannot go there")
        // Field values are rendered as strings in the request's implicit language for the edit
        // template.
        val fieldMap = fieldNames.toMap.view.mapValues(_.toString(implicitly[Lang])).toMap
        val form = Form(View.formMapping).fill(entity.forLang(strLang))
        Ok(
          views.html.design.viewEdit(form, strLang, Some(id), fieldMap)(getUIContext(request, currentUser)),
        )
      }
      eventualResult.recover(errorPage)
  }

  def save: Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
    val form: Form[View] = Form(View.formMapping).bindFromRequest()
    form.fold(
      formWithErrors => {
        // The field map is looked up only when the bound form has a name value; otherwise an empty
        // map is used and the form is shown again with 400.
        val futureFieldMap = formWithErrors("name").value.map { formName =>
          controllerComponents.appConfigService.fieldList(formName)
            .map(fieldNames => fieldNames.toMap.view.mapValues(_.toString(implicitly[Lang])).toMap)
        }.getOrElse(Future.successful(Map[String, String]()))
        futureFieldMap.map(fieldMap =>
          BadRequest(
            views.html.design.viewEdit(formWithErrors, fieldMap = fieldMap)(getUIContext(request, currentUser)),
          ),
        )
      },
      entity =>
        entityService
          .save(entity)
          .map { _ =>
            invalidateUIContextCache()
            Index.flashing("success" -> "viewbuilder.view.created")
          }
          .recover {
            // Only timeouts become a 500 with the exception message here; other failures go to the
            // outer errorPage.
            case e: TimeoutException =>
              Logger(getClass).error("Problem found in view definition creation process")
              InternalServerError(e.getMessage)
          },
    ).recover(errorPage)
  }

  def updateLang(id: String, strLang: String): Action[AnyContent] = update(id, Option(strLang))

  def update(id: String, strLang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
    val form: Form[View] = Form(View.formMapping).bindFromRequest()
    form.fold(
      formWithErrors => {
        // Same fallback as in save, but the re-rendered form keeps strLang and the id so it posts
        // back to this update.
        val futureFieldMap = formWithErrors("name").value.map { formName =>
          controllerComponents.appConfigService.fieldList(formName)
            .map(fieldNames => fieldNames.toMap.view.mapValues(_.toString(implicitly[Lang])).toMap)
        }.getOrElse(Future.successful(Map[String, String]()))
        futureFieldMap.map(fieldMap =>
          BadRequest(
            views.html.design.viewEdit(formWithErrors, strLang, Option(id), fieldMap)(getUIContext(request, currentUser)),
          ),
        )
      },
      entity =>
        entityService
          .update(id, entity, strLang.getOrElse(""))
          .map { _ =>
            invalidateUIContextCache()
            Index.flashing("success" -> "viewbuilder.view.updated")
          }
          .recover {
            case e: TimeoutException =>
              Logger(getClass).error("Problem found in view definition update process")
              InternalServerError(e.getMessage)
          },
    ).recover(errorPage)
  }

  def delete(id: String): Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request: SecuredRequest[DefaultEnv, AnyContent] =>
    entityService
      .delete(id)
      .map { _ =>
        // Cleared only after the delete succeeds; a failed delete skips this and goes to
        // errorPage.
        invalidateUIContextCache()
        Index.flashing("success" -> "viewbuilder.view.deleted")
      }
      .recover(errorPage)
  }

}
