/*
 * Serves the admin pages and JSON endpoints for classifier records, with storage handled by
 * ClassifierService and shared plumbing by AdminBaseController. Every action except jsonIndex
 * requires admin rights. Pages render a classifiers template, and writes redirect to the list with
 * a flash message. Downloads return one or all classifiers as JSON attachments, and bulkUpload
 * parses an uploaded JSON file and writes each record through the service. Most actions end with
 * recover(errorPage), so a failed future becomes the base controller's error result.
 */
package controllers

import authorization.WithAdminRights
import javax.inject.Inject
import play.api.libs.json.Json
import models._
import play.api.i18n.Messages
import reactivemongo.api.bson.BSONObjectID
import services.QueryOptions
import services.configuration.ClassifierService

import scala.concurrent.Future

class ClassifiersController @Inject() (
    controllerComponents: AppControllerComponents,
    entityService:        ClassifierService
) extends AdminBaseController[models.configuration.Classifier](controllerComponents, entityService) {

  override val ObjectName = "Classifier"

  /**
   * Lazy and shared by save, update, delete and bulkUpload, so each write lands back on the list
   * with its flash message.
   */
  lazy val Index = Redirect(routes.ClassifiersController.index())

  /**
   * A def rather than a val because the column headers are localized through the implicit Messages
   * of each request.
   */
  def IndexView(implicit msg: Messages): View = View(
    name = "templates.list",
    columns = List(
      Column("title", msg("views.header.title")),
      Column("isActive", msg("views.header.active")),
      Column("comment", msg("views.header.comment"))
    )
  )

  /**
   * Display the paginated lists of elements.
   */
  def index(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // Page size is always PageSize. start, sort and filter travel unchanged to the service and
    // back into Page, so the template can rebuild paging links.
    val queryOpts = QueryOptions(start, PageSize, sort, filter)
    entityService.findWithCount(queryOpts).map {
      case (resultList, total) =>
        val resultPage = Page(resultList, start, PageSize, total, sort, filter)
        // The response form follows the Accept header; a request accepting neither HTML nor JSON
        // gets Play's NotAcceptable result.
        render {
          case Accepts.Html() => Ok(views.html.classifiers.list(
            resultPage, IndexView
          ))
          case Accepts.Json() => Ok(Json.obj(
            "start" -> resultPage.start,
            "count" -> resultPage.count,
            "total" -> resultPage.total,
            "sort" -> resultPage.sort,
            "filter" -> resultPage.filter,
            "items" -> resultPage.items.map(item => Json.obj(
              "id" -> item._id,
              "name" -> item.name,
              "href" -> routes.ClassifiersController.show(item._id.get).url
            ))
          ))
        }
    }.recover(errorPage)
  }

  def jsonIndex(start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    // Int.MaxValue as page size returns every match in one response, and the projection keeps only
    // _id and name.
    val queryOpts = QueryOptions(start, Int.MaxValue, sort,
        filter, fields = Seq("_id", "name"))
    entityService.findWithCount(queryOpts).map { case (resultList, _) =>
      val res = resultList.map(rl => Json.obj(
        "id" -> rl._id,
        "text" -> rl.name.toString(currentLanguage)
      ))
      Ok(Json.toJson(res))
    }.recover(errorPage)
  }

  /**
   * Display the 'new entity' form.
   */
  def create = SecuredAction(WithAdminRights()) { implicit request =>
    Ok(views.html.classifiers.edit(models.configuration.Classifier.form, None))
  }

  /**
   * Download JSON
   */
  def download(id: String, format: String = "json") = SecuredAction(WithAdminRights()).async { implicit request =>
    // Any format other than "json" yields 400. The attachment is named after the id, so id "abc"
    // downloads as abc.json.
    entityService.find(id).map {
      case None =>
        NotFound(views.html.errors.notFound(s"""Classifier "$id" was not found"""))
      case Some(entity) =>
        format match {
          case "json" => {
            val headers = Seq(CONTENT_DISPOSITION -> s"""attachment; filename="$id.json"""")
            Ok(Json.toJson(entity)).withHeaders(headers: _*)
          }
          case _ => BadRequest(s"Unknown format: $format")
        }
    }.recover(errorPage)
  }

  def downloadAll(format: String = "json") = SecuredAction(WithAdminRights()).async { implicit request =>
    // Without recover here, a failed findAll goes to Play's default error handling.
    entityService.findAll().map { entities =>
      format match {
        case "json" => {
          val headers = Seq(CONTENT_DISPOSITION -> """attachment; filename="classifiers.json"""")
          Ok(Json.toJson(entities)).withHeaders(headers: _*)
        }
        case _ => BadRequest(s"Unknown format: $format")
      }
    }
  }

  /**
   * Handle bulk upload.
   */
  def bulkUpload = SecuredAction(WithAdminRights())(parse.multipartFormData).async { implicit request =>
    request.body.file("fupload").map { file =>
      val filename = file.filename
      if (file.filename.nonEmpty) {
        log.debug(s"Uploaded bulk file: $filename")
        val stream = new java.io.FileInputStream(file.ref)
        // finally closes the stream and deletes the temporary file whether parsing succeeds or
        // throws. A parse failure still fails the action.
        val json = try {
          Json.parse(stream)
        } finally {
          stream.close()
          file.ref.delete()
        }
        // Accepts either a JSON array or a single object. The list read is tried first; if neither
        // shape fits, as throws.
        val entities = json.asOpt[List[models.configuration.Classifier]].getOrElse(List(json.as[models.configuration.Classifier]))
        val writeResults = Future.traverse(entities)(entity =>
          entityService.update(entity._id.fold(BSONObjectID.generate().stringify)(identity), entity, true).map(_.writeErrors.isEmpty)
        )
        // Writes run concurrently under traverse. For example, 5 records with one reporting errors
        // gives the warning "5 objects found, 4 objects saved".
        writeResults.map { res =>
          if (res.contains(false)) {
            Index.flashing("warning" -> s"File uploaded, ${entities.length} objects found, ${res.count(_ == true)} objects saved")
          } else {
            Index.flashing("success" -> s"File uploaded, ${entities.length} objects saved")
          }
        }
      } else {
        // An empty filename and a missing "fupload" part both end in the same "Missing file" error
        // flash.
        if (file.ref.exists()) file.ref.delete()
        Future.successful(Index.flashing("error" -> "Missing file"))
      }
    }.getOrElse {
      Future.successful(Index.flashing("error" -> "Missing file"))
    }
  }

  /**
   * Display the entity.
   */
  def show(id: String, lang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id, lang).map {
      case None => NotFound(views.html.errors.notFound(s"""Classifier "$id" was not found"""))
      case Some(entity) =>
        // The form is filled from the entity in currentLanguage, while lang only steers the
        // lookup.
        val filledForm = models.configuration.Classifier.form.fill(entity.toFormData(currentLanguage))
        render {
          case Accepts.Html() => Ok(views.html.classifiers.show(filledForm, entity, id, lang))
          case Accepts.Json() => Ok(Json.toJson(entity))
        }
    }.recover(errorPage)
  }

  /**
   * Display the edit form.
   */
  def edit(id: String, lang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id, lang).map {
      case None =>
        NotFound(views.html.errors.notFound("Classifier was not found"))
      case Some(entity) =>
        Ok(views.html.classifiers.edit(
          models.configuration.Classifier.form.fill(entity.toFormData(currentLanguage)),
          Some(entity), lang, Some(id)
        ))
    }.recover(errorPage)
  }

  /**
   * Save entity in database.
   */
  def save = SecuredAction(WithAdminRights()).async { implicit request =>
    models.configuration.Classifier.form.bindFromRequest.fold(
      formWithErrors => {
        // Validation errors re-render the edit form with 400 and no entity or id.
        Future.successful(BadRequest(views.html.classifiers.edit(formWithErrors, None)))
      },
      classifierData => {
        // The save result is ignored, so the success flash depends only on the future completing.
        // The flash carries the key "classifier.created", not literal text.
        entityService.save(models.configuration.Classifier.fromFormData(classifierData)).map { res =>
          Index.flashing("success" -> "classifier.created")
        }
      }
    ).recover(errorPage)
  }

  /**
   * Update entity in database.
   */
  def update(id: String, lang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    models.configuration.Classifier.form.bindFromRequest.fold(
      formWithErrors => Future.successful(
        BadRequest(views.html.classifiers.edit(formWithErrors, None, lang, Option(id)))
      ),
      classifierData => {
        // lang is passed through so the update can target one language version.
        val futureUpdate = entityService.update(
          id, models.configuration.Classifier.fromFormData(classifierData), lang
        )
        // Manage the result
        futureUpdate.map { res =>
          Index.flashing("success" -> "Classifier has been updated")
        }
      }
    ).recover(errorPage)
  }

  /**
   * Handle classifier deletion.
   */
  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // As with save, the removal result isn't inspected.
    entityService.removeById(id).map { res =>
      Index.flashing("success" -> "classifier.deleted")
    }.recover(errorPage)
  }
}
