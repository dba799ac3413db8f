/*
 * Serves the admin pages for form assemblies: a paged list, show and edit views (optionally in one
 * language), create, update and delete, JSON export of one or all forms, and bulk JSON import.
 * Every action needs WithAdminRights, except fieldListJson, which any user can call. Reads and
 * writes go through entityService. Write actions answer by redirecting to Index with a flash
 * message. Failed futures in most actions are turned into a response by recover(errorPage).
 */
package controllers

import java.io.FileInputStream
import javax.inject.Inject

import authorization.WithAdminRights
import com.mohiva.play.silhouette.api.exceptions.NotAuthorizedException
import models._
import play.api.i18n._
import play.api.libs.Files
import play.api.libs.json.Json
import play.api.mvc._
import reactivemongo.api.bson._
import services.{FormService, QueryOptions}

import scala.concurrent.Future

/**
  * Manage [[FormAssembly]]
  */
class FormsController @Inject()(
    controllerComponents: AppControllerComponents,
    entityService: FormService
) extends AdminBaseController[FormAssembly](controllerComponents, entityService) {

  override val ObjectName: String = "Form"

  /**
   * The query in index is built from these columns' fields, so the list only needs name, isActive
   * and comment.
   */
  def IndexView(implicit msg: Messages) =
    View(
      name = "forms.list",
      columns = List(Column("name", msg("views.header.name")), Column("isActive", msg("views.header.active")),
        Column("comment", msg("views.header.comment")))
    )

  /**
   * Redirect target for every write action, so the browser lands back on the list page after a
   * change.
   */
  lazy val Index = Redirect(routes.FormsController.index())

  /**
   * The upload must be a multipart part named "fupload". A missing part or an empty filename gives
   * an "error" flash instead of a parse.
   */
  def bulkUpload: Action[MultipartFormData[Files.TemporaryFile]] = SecuredAction(WithAdminRights())(parse.multipartFormData).async {
    implicit request =>
      request.body.file("fupload").map {
        file =>
          val filename = file.filename
          if (file.filename.nonEmpty) {
            log.info(s"Uploaded bulk file: $filename")
            val json = {
              // $COVERAGE-OFF$
              val stream = new FileInputStream(file.ref)
              // The finally block closes the stream and deletes the temp file even when parsing
              // fails. Because this action has no recover, the parse error still propagates.
              try {
                Json.parse(stream)
              } finally {
                stream.close()
                file.ref.delete()
              }
              // $COVERAGE-ON$
            }

            // Accepts either a JSON array or a single form object: [{...},{...}] gives two forms,
            // {...} gives a list of one. Input that is neither makes json.as throw.
            val forms = json.asOpt[List[FormAssembly]].getOrElse(List(json.as[FormAssembly]))
            val writeResults = Future.traverse(forms) { form =>
              // A non-empty _id from the file is kept, so re-importing an exported file overwrites
              // the same documents. Forms without one get a fresh id.
              val id = if(form._id.exists(_.nonEmpty)) form._id.get else BSONObjectID.generate().stringify
              // With upsert = true, an id that isn't stored yet is inserted. Each form maps to
              // true only when its write had no write errors.
              entityService.update(id, form, upsert = true).map(_.writeErrors.isEmpty)
            }

            writeResults.map { res =>
              // Example: three forms, one with write errors, gives the warning "3 forms found, 2
              // forms saved".
              if(res.contains(false)) Index.flashing("warning" -> s"File uploaded, ${forms.length} forms found, ${res.count(_ == true)} forms saved")
              else Index.flashing("success" -> s"File uploaded, ${forms.length} forms saved")
            }
          } else {
            // $COVERAGE-OFF$
            if (file.ref.exists()) {
              // The temp file is still removed when the filename is empty, so rejected uploads
              // don't leave files behind.
              file.ref.delete()
            }
            // $COVERAGE-ON$
            Future.successful(Index.flashing("error" -> "Missing file"))
          }
      }.getOrElse {
        Future.successful(Index.flashing("error" -> "Missing file"))
      }
  }

  /**
   * start is the offset, and PageSize comes from the base controller. findWithCount returns this
   * page's rows and the total count, which Page needs for paging.
   */
  def index(start: Int, sort: Int, filter: String): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      val queryOpts: QueryOptions = QueryOptions(start, PageSize, sort, filter, fields = IndexView.fields)
      entityService.findWithCount(queryOpts).map {
        case (resultList, total) =>
          val resultPage = Page(resultList, start, PageSize, total, sort, filter)
          Ok(views.html.assembly.index(resultPage, IndexView)(getUIContext))
      }.recover(errorPage)
  }

  def fieldListJson(name: String): Action[AnyContent] = UserAwareAction.async { implicit request =>
    controllerComponents.appConfigService.fieldList(name).map { fields =>
      // Each (id, text) pair becomes {"id", "text"}, with text rendered for the request's implicit
      // Lang.
      val jsRes = fields.map {
        // texts of fields starting with "_" are localized
        case (id, text) if id.startsWith("_") => Json.obj("id" -> id, "text" -> Messages(text.toString(implicitly[Lang])))
        case (id, text) => Json.obj("id" -> id, "text" -> text.toString(implicitly[Lang]))
      }
      Ok(Json.toJson(jsRes))
    }
  }

  def create: Action[AnyContent] = SecuredAction(WithAdminRights()) {
    implicit request =>
      Ok(views.html.assembly.create(FormAssembly.form)(getUIContext))
  }

  /**
   * Same as show, with the language given explicitly.
   */
  def showTranslation(name: String, strLang: String): Action[AnyContent] = show(name, Some(strLang))

  def show(id: String, strLang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      entityService.find(id).map {
        case None =>
          NotFound(views.html.errors.notFound(s"""Form "$id" was not found""")(getUIContext, request2Messages))
        case Some(entity) =>
          // The language view of the entity both fills the form and is passed to the template, so
          // the two always show the same content.
          val langEntity = entity.forLang(strLang)
          Ok(views.html.assembly.show(FormAssembly.form.fill(langEntity), langEntity, id, strLang)(getUIContext))
      }.recover(errorPage)
  }

  def download(id: String, format: String = "json"): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      entityService.find(id).map {
        case None =>
          NotFound(views.html.errors.notFound(s"""Form "$id" was not found""")(getUIContext, request2Messages))
        // Only "json" is supported. The download is named after the id, e.g. "abc.json".
        case Some(form) => format match {
          case "json" =>
            Ok(Json.toJson(form)).withHeaders(CONTENT_DISPOSITION -> s"""attachment; filename="$id.json"""")
          case _ =>
            BadRequest(s"Unknown format: $format")
        }
      }.recover(errorPage)
  }

  def downloadAll(format: String = "json"): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      entityService.findAll().map { forms =>
        format match {
          case "json" =>
            // All forms go out as one JSON array, which is the list shape bulkUpload also accepts.
            Ok(Json.toJson(forms)).withHeaders(CONTENT_DISPOSITION -> s"""attachment; filename="forms.json"""")
          case _ =>
            BadRequest(s"Unknown format: $format")
        }
      }.recover(errorPage)
  }

  /**
   * Same as edit, with the language wrapped in an Option.
   */
  def editTranslation(id: String, strLang: String): Action[AnyContent] = edit(id, Option(strLang))

  def edit(id: String, strLang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      entityService.find(id).map {
        case None =>
          NotFound(views.html.errors.notFound("Form was not found")(getUIContext, request2Messages))
        case Some(entity) =>
          // When the user can't edit, the exception thrown inside map fails the future, and
          // recover(errorPage) turns it into the error response.
          if (entity.isEditable(currentUser)) {
            // The form's name picks the model whose meta fields become the fixed fields. Any other
            // name gives an empty list, so the form is edited with no fixed fields.
            val modelMetaFields = entity.name match {
              case "institution" => Institution.metaFields
              case "system" => InfoSystem.metaFields
              case "service" => InfoService.metaFields
              case "publicservice" => PublicService.metaFields
              case "asset" => InfoAsset.metaFields
              case "registration" => Registration.metaFields
              case _ => List.empty
            }

            // A stored fixed field with the same name wins. Otherwise the model default is used
            // with its label and info translated. Example: meta [a, b] and stored [b, c] give
            // [default a, stored b]; c is dropped.
            val fixFields: List[FormField] = modelMetaFields.map{ff =>
              entity.fixedFields.find(_.name == ff.name).getOrElse(ff.copy(
                label = Messages(ff.label),
                info = Messages(ff.info)
              ))
            }
            val langEntity = entity.forLang(strLang).copy(fixedFields = fixFields)
            Ok(views.html.assembly.edit(FormAssembly.form.fill(langEntity), id, strLang)(getUIContext))
          } else {
            throw new NotAuthorizedException("You cannot go there")
          }
      }.recover(errorPage)
  }

  def saveTranslation(id: String, lang: String): Action[AnyContent] = update(id, Some(lang))

  def save: Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request =>
    // Invalid input re-renders the create page with status 400 and the binding errors.
    FormAssembly.form.bindFromRequest.fold(
      formWithErrors =>
        Future.successful(BadRequest(views.html.assembly.create(formWithErrors)(getUIContext))),
      entity => {
        // use always a new BSONObjectID
        val futureUpdate = entityService.insert(entity.copy(_id = Some(BSONObjectID.generate().stringify)))

        // The redirect only happens after the insert completes. A failed insert goes to errorPage.
        for {
          result <- futureUpdate
        } yield Index.flashing("success" -> "form.created")
      }
    ).recover(errorPage)
  }

  def update(id: String, lang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      FormAssembly.form.bindFromRequest.fold(
        formWithErrors =>
          Future.successful(BadRequest(views.html.assembly.edit(formWithErrors, id, lang)(getUIContext))),
        entity => {
          // Without a language, an empty string is passed to the service.
          val futureUpdate = entityService.update(id, entity, lang.getOrElse(""))

          for {
            result <- futureUpdate
          } yield Index.flashing("success" -> "form.updated")
        }
      ).recover(errorPage)
  }

  def delete(id: String): Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request =>
    // Redirects with the success flash once the delete future completes. A failed future goes to
    // errorPage.
    entityService.delete(id).map { result =>
      // TODO check result
      Index.flashing("success" -> "form.deleted")
    }.recover(errorPage)
  }
}
