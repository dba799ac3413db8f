/*
 * Admin-only create, read, update and delete actions for roles. Each action is wrapped in
 * `SecuredAction(WithAdminRights())` and runs asynchronously against `RoleService`. Results are
 * rendered as a view, as JSON, or as a redirect to the role list with a flash message, and
 * failures in most actions are turned into a response by `errorPage`. `UserService` resolves the
 * ids of responsible users into names for the edit forms and for stored references. A bulk upload
 * parses a JSON array of roles from a multipart file and upserts each role under its own id.
 */
package controllers

import java.io.FileInputStream

import authorization.WithAdminRights
import javax.inject.Inject
import models.{I18nText, Page, Reference, Role}
import play.api.libs.Files.TemporaryFile
import play.api.libs.json.Json
import play.api.mvc._
import reactivemongo.api.bson.BSONObjectID
import services.{AttachmentService, QueryOptions, RoleService, UserService, ViewService}

import scala.concurrent.Future

/**
  * The classic CRUD controller for Roles.
  */
class RolesController @Inject()(
    controllerComponents: AppControllerComponents,
    entityService: RoleService,
    attachmentService: AttachmentService,
    val userService: UserService,
    val viewService: ViewService)
    extends AdminBaseController[Role](controllerComponents, entityService) {

  override val ObjectName = "Role"

  /**
   * Shared redirect to the first page of the role list with its default arguments; `bulkUpload`,
   * `save` and `update` flash their messages onto it.
   */
  lazy val Index = Redirect(routes.RolesController.index())

  // download all entries
  def downloadAll(format: String = "json"): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      entityService.findAll().map { entities =>
        // Only "json" is accepted; any other value, such as "csv", gets a 400 and no file
        // download.
        if ("json".equals(format)) {
          Ok(Json.toJson(entities))
            .withHeaders(CONTENT_DISPOSITION -> "attachment; filename=\"roles.json\"")
        } else {
          BadRequest(s"Unknown format: $format")
        }
      } recover errorPage
  }

  // upload a JSON file of roles and upsert each of them
  def bulkUpload: Action[MultipartFormData[TemporaryFile]] =
    // The body is parsed as multipart form data; if there is no "fupload" part, the `getOrElse`
    // branch below flashes "Missing file".
    SecuredAction(WithAdminRights()).apply(parse.multipartFormData) async { implicit request =>
      request.body
        .file("fupload")
        .map { file =>
          val filename = file.filename
          // An empty filename means the field was submitted without a file, so the temporary file
          // is removed and an error is flashed instead.
          if (!file.filename.isEmpty) {
            log.info(s"Uploaded bulk file: $filename")
            val stream = new FileInputStream(file.ref)
            // The `finally` block closes the stream and deletes the temporary file even when
            // `Json.parse` throws, so the parse error propagates only after cleanup.
            val json =
              try {
                Json.parse(stream)
              } finally {
                stream.close()
                file.ref.delete()
              }
            // `as` throws if the JSON is not an array that reads as `Role` values.
            val entities = json.as[List[Role]]
            // The updates run concurrently, and the Boolean list keeps the order of `entities`;
            // each value is true when that write reported no write errors.
            val writeResults = Future.traverse(entities) { entity =>
                // With upsert, a stored role with the same `_id` is replaced and an unknown id is
                // inserted.
                entityService.update(entity._id, entity, upsert = true).map{result =>
                  result.writeErrors.isEmpty
                }
            }
            writeResults.map{res =>
              // For example, if 5 roles are uploaded and 4 writes succeed, the warning reads "5
              // objects found, 4 objects saved".
              if (res.contains(false)) {
                Index.flashing("warning" -> s"File uploaded, ${entities.length} objects found, ${res.count(b => b)} objects saved")
              } else {
                Index.flashing("success" -> s"File uploaded, ${entities.length} objects saved")
              }
            }
          } else {
            if (file.ref.exists)
              file.ref.delete()
            Future.successful(Index.flashing("error" -> "Missing file"))
          }
        }
        .getOrElse(Future.successful(Index.flashing("error" -> "Missing file")))
    }

  // list all entries
  def index(start: Int, sort: Int, filter: String): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      // `start` is the offset and `PageSize` comes from the base controller; `sort` and `filter`
      // are passed through unchanged.
      val queryOpts = QueryOptions(start, PageSize, sort, filter)
      entityService.findWithCount(queryOpts).map {
        case (resultList, total) =>
          val resultPage = Page(resultList, start, PageSize, total, sort, filter)
          Ok(views.html.roles.list(resultPage))
      } recover errorPage
  }

  // show new form by default
  def create: Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request =>
    Future.successful(Ok(views.html.roles.edit(Role.form, None)))
  }

  // show specific entry
  def show(id: String, lang: Option[String] = None): Action[AnyContent] =
    SecuredAction(WithAdminRights()).async { implicit request =>
      entityService.find(id, lang).map {
        case None => NotFound(views.html.errors.notFound(s"Role #$id was not found"))
        case Some(role) =>
          Ok(views.html.roles.show(role, lang))
      } recover errorPage
  }

  def edit(id: String, lang: Option[String] = None): Action[AnyContent] = SecuredAction(WithAdminRights()).async {
    implicit request =>
      entityService.find(id, lang).map {
        case None => NotFound(views.html.errors.notFound(s"Role #$id was not found"))
        case Some(role) =>
          // The form holds the name flattened to the current language and only the ids of the
          // responsible users.
          val data = Role.Data(I18nText.i18nToString(role.name)(currentLanguage), role.responsible.map(_.id))
          // The id-to-name pairs let the edit view show the users already selected.
          val responsibles = role.responsible.map { r => r.id -> r.name}
          Ok(views.html.roles.edit(Role.form.fill(data), lang, Some(id), responsibles))
      } recover errorPage
  }

  // create new role from submitted data
  def save: Action[AnyContent] = SecuredAction(WithAdminRights()).async { implicit request =>
    // If binding fails, the form is re-rendered with a 400 and no role id.
    Role.form.bindFromRequest.fold(
      formWithErrors => {
        Future.successful(BadRequest(views.html.roles.edit(formWithErrors)))
      },
      data => {
        // find users and create list of references
        val responsibles = userService.findAsReferenceList(data.responsible)
        // create new role
        val role = responsibles.map { r =>
          // Every save generates a fresh id, so submitting twice creates two roles.
          Role(
            BSONObjectID.generate.stringify,
            I18nText.stringToi18n(data.name),
            r
          )
        }

        // do the update in the database
        val futureUpdate = role.flatMap(entityService.insert)

        // show index page after successful update
        futureUpdate.map { result =>
          // The flash value is the message key itself, not a translated text.
          Index.flashing("success" -> "role.created")
        }
      }) recover errorPage
  }

  // take and persist an updated role
  def update(id: String, lang: Option[String] = None): Action[AnyContent] =
    SecuredAction(WithAdminRights()).async { implicit request =>
      // The role is looked up without `lang`, so the existence check does not depend on the
      // language.
      entityService.find(id).flatMap {
        case None =>
          Future.successful(NotFound(views.html.errors.notFound(s"Role #$id was not found")))
        case Some(role) =>
          Role.form.bindFromRequest.fold(
            formWithErrors => {
              // find users and create list of references
              val ids = formWithErrors.data.collect{case (key, value) if key.startsWith("responsible") => value}
              val futureUsers = userService.findAllById(ids.toList)
              val responsibles = futureUsers.map(users => users.map(u => (u._id -> u.name.getOrElse("-"))))

              responsibles.map{r =>
                BadRequest(views.html.roles.edit(formWithErrors, lang, Some(id), r))
              }
            },
            data => {
              // find users and create list of references
              val futureUsers = userService.findAllById(data.responsible)
              val responsibles = futureUsers.map { users =>
                data.responsible.map { rid =>
                  // An id with no matching user still becomes a reference, with an empty name.
                  val name = users.find(u => u._id == rid).fold("")(_.name.getOrElse(""))
                  Reference(rid, name)
                }
              }
              // update role with form data
              val newRole = responsibles.map(r => role.copy(name = I18nText.stringToi18n(data.name), responsible = r))

              // do the update in the database
              val futureUpdate = newRole.flatMap(r => entityService.update(id, r, lang)(currentUser))

              // show index page after successful update
              futureUpdate.map { result =>
                Index.flashing("success" -> messagesApi("role.updated", data.name))
              }
            }
          )
      } recover errorPage
    }

  // delete a role
  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // Checking that the role exists first makes an unknown id return 404 instead of a silent no-op
    // delete.
    entityService.find(id).flatMap {
      case None => Future.successful(NotFound(views.html.errors.notFound(s"Role #$id was not found")))
      case Some(role) =>
        entityService.removeById(id).map { _ =>
          Redirect(routes.RolesController.index()).flashing("success" -> "role.flash.deleted")
        }
    } recover errorPage
  }

  // list of role references (id and text) as JSON
  def refList(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // `Int.MaxValue` as the page size returns every match in one response; the total count is
    // ignored.
    val queryOpts = QueryOptions(start, Int.MaxValue, sort, filter)
    entityService.findWithCount(queryOpts).map {
      case (resultList, _) =>
        val res = resultList.map { rl =>
          // Each role becomes an object with "id" and "text" keys, with `name` serialized as
          // stored rather than flattened to one language.
          Json.obj("id" -> rl._id, "text" -> rl.name)
        }
        Ok(Json.toJson(res))
    } recover errorPage
  }
}
