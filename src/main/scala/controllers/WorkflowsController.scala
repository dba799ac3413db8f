/*
 * Serves the admin-only web pages and JSON endpoints for workflows: a paged list, JSON export and
 * bulk import, create, show, edit, update and delete, plus a search over roles and users as actor
 * choices. Each action is wrapped in SecuredAction(WithAdminRights()), and every async action
 * except bulkUpload turns failures into an error page via errorPage. Changes to data end with a
 * redirect to the list carrying a flash message. The *Lang variants forward to show, edit and
 * update with the language set. The edit form's actor choices come from the stored steps or, when
 * the form fails validation, from the raw submitted keys.
 */
package controllers

import java.util.regex.Pattern
import javax.inject.Inject

import authorization.WithAdminRights
import models._
import models.workflow.Workflow
import play.api.data.Form
import play.api.i18n.{Lang, Messages}
import play.api.libs.json._
import play.api.mvc._
import reactivemongo.api.bson.{BSONArray, BSONDocument}
import services.{QueryOptions, RoleService, UserService, WorkflowService}

import scala.concurrent.Future

class WorkflowsController @Inject()(controllerComponents: AppControllerComponents,
                                    entityService: WorkflowService,
                                    userService: UserService,
                                    roleService: RoleService)
    extends AdminBaseController[Workflow](controllerComponents, entityService) {

  override val ObjectName = "Workflow"

  def IndexView(implicit msg: Messages) = View(name="workflows.list", columns=List(
    Column("name", msg("views.header.name")), Column("isActive", msg("views.header.active")),
    Column("comment", msg("views.header.comment"))))

  /**
   * A single redirect to the list page, reused by every mutating action with a different flash
   * message.
   */
  lazy val Index = Redirect(routes.WorkflowsController.index())

  /**
   * Only "json" is accepted; any other format still runs findAll and then answers 400. The
   * Content-Disposition header makes the browser save the result as workflows.json.
   */
  def downloadAll(format: String = "json") = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.findAll().map { entities =>
      if (format.equals("json")) {
        Ok(Json.toJson(entities)).withHeaders(
          CONTENT_DISPOSITION -> s"""attachment; filename="workflows.json"""")
      } else {
        BadRequest(s"Unknown format: $format")
      }
    } recover errorPage
  }

  def bulkUpload = SecuredAction(WithAdminRights()).async(parse.multipartFormData) { implicit request =>
    // The upload must arrive in the multipart field "fupload"; without it the user gets the
    // "Missing file" error flash.
    request.body.file("fupload").map { file =>
      val filename = file.filename
      if (!file.filename.isEmpty) {
        log.info(s"Uploaded bulk file: $filename")
        val stream = new java.io.FileInputStream(file.ref)
        // The finally block closes the stream and deletes the temporary file whether or not
        // parsing succeeds.
        val json = try {
          Json.parse(stream)
        } finally {
          stream.close()
          file.ref.delete()
        }
        // The file must hold a JSON array that reads as workflows; otherwise `as` throws a
        // JsResultException.
        val entities: List[Workflow] = json.as[List[Workflow]]
        // Save all entities
        val writeResults = Future.traverse(entities) { entity =>
          // Each workflow is written under its own _id, and a write counts as saved only when it
          // reports no write errors.
          entityService.update(entity._id, entity, true).map {
            result => result.writeErrors.isEmpty
          }
        }
        writeResults.map { res =>
          // For example, 5 workflows with 2 failed writes gives "File uploaded, 5 objects found, 3
          // objects saved" as a warning.
          if (res.contains(false)) {
            Index.flashing("warning" -> s"File uploaded, ${entities.length} objects found, ${res.count(p=>p)} objects saved")
          } else {
            Index.flashing("success" -> s"File uploaded, ${entities.length} objects saved")
          }
        }
      } else {
        // An empty filename still leaves a temporary file, so it is removed if present.
        if (file.ref.exists)
          file.ref.delete()
        Future.successful(Index.flashing("error" -> "Missing file"))
      }
    }.getOrElse {
      Future.successful(Index.flashing("error" -> "Missing file") )
    }
  }

  def index(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    val queryOpts = QueryOptions(start, PageSize, sort, filter)
    // findWithCount returns one page of results plus the total match count, which Page needs for
    // pagination.
    entityService.findWithCount(queryOpts).map { case (resultList, total) =>
      val resultPage = new Page(resultList, start, PageSize, total, sort, filter)
      Ok(views.html.workflows.list(resultPage, IndexView)(
          getUIContext(request, currentUser)))
    } recover errorPage
  }

  def create = SecuredAction(WithAdminRights()) { implicit request =>
    Ok(views.html.workflows.edit(Workflow.form, None,
        None, Seq())(getUIContext(request, currentUser)))
  }

  def save = SecuredAction(WithAdminRights()).async { implicit request =>
    Workflow.form.bindFromRequest.fold(
      formWithErrors => getActorOptions(formWithErrors).map { actorOptions =>
        BadRequest(views.html.workflows.edit(formWithErrors, None,
            None, actorOptions)(getUIContext(request, currentUser)))
      },
      entity => entityService.save(entity).map { result =>
        Index.flashing("success" -> messagesApi("workflow.created", entity.name))
      }
    ) recover errorPage
  }

  def showLang(id: String, strLang: String) = show(id, Option(strLang))

  def show(id: String, strLang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id, strLang).map {
      // An unknown id gives a 404 page rather than an error.
      case None => // No result
        NotFound(views.html.errors.notFound(s"""Workflow "$id" was not found""")(
            getUIContext(request, currentUser), request2Messages))
      case Some(entity) => // Result found
        Ok(views.html.workflows.show(entity, strLang, getUIContext(request, currentUser)))
    } recover errorPage
  }

  def editLang(id: String, strLang: String) = edit(id, Option(strLang))

  def edit(id: String, strLang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id, strLang).map {
      case None => NotFound(views.html.errors.notFound("Workflow was not found")(
          getUIContext(request, currentUser), request2Messages))
      case Some(entity) =>
          // Collects the actors of all steps in step order, keeping repeats: steps with actors [A,
          // B] and [B] give A, B, B.
          val currentActors = entity.steps.foldLeft(List[Role]())(_ ++ _.actors)
          val actorOptions = currentActors.map(a => (a._id, a.name.toString(currentLanguage)))
          Ok(views.html.workflows.edit(Workflow.form.fill(entity), strLang,
              Some(id), actorOptions)(getUIContext(request, currentUser)))
    } recover errorPage
  }

  def updateLang(id: String, strLang: String) = update(id, Option(strLang))

  def update(id: String, strLang: Option[String] = None) = SecuredAction(WithAdminRights()).async { implicit request =>
    Workflow.form.bindFromRequest.fold(
      formWithErrors => getActorOptions(formWithErrors).map { actorOptions =>
        BadRequest(views.html.workflows.edit(formWithErrors, strLang,
            Option(id), actorOptions)(getUIContext(request, currentUser)))
      },
      entity => entityService.update(id, entity, strLang.getOrElse(""))(currentUser).map { result =>
        Index.flashing("success" -> messagesApi("workflow.updated", entity.name))
      }
    ) recover errorPage
  }

  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.removeById(id).map { result =>
      Index.flashing("success" -> "workflow.deleted")
    } recover errorPage
  }

  def actorsJson(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    val queryOpts = QueryOptions(start, Int.MaxValue, sort, filter)
    val userSelector = getUserSelector(filter)
    // Users and roles are filtered by the same text; both total counts are ignored.
    userService.findWithCount(providedSelector = userSelector).flatMap { case (userList, total) =>
      val roleSelector = getRoleSelector(filter)
      roleService.findWithCount(providedSelector = roleSelector).map { case (roleList, total) =>
        val roles = roleList.map { rl => Json.obj("id" -> rl._id, "text" -> rl.name.toString(currentLanguage)) }
        val users = userList.map { user => Json.obj("id" -> user._id, "text" -> user.name) }
        val roleResults = Json.obj("text" -> "Roles", "children" -> Json.toJson(roles))
        val userResults = Json.obj("text" -> "Users", "children" -> Json.toJson(users))
        // Result shape:
        // [{"text":"Roles","children":[{"id","text"}...]},{"text":"Users","children":[...]}],
        // roles first.
        Ok(Json.arr(roleResults, userResults))
      }
    } recover errorPage
  }

  /**
   * An empty filter yields None, so no selector is applied.
   */
  def getUserSelector(filter: String) = {
    if(filter.length > 0) {
      // Pattern.quote wraps the input in \Q...\E so that characters such as "." or "*" match
      // literally; "a.b" becomes the case-insensitive regex .*\Qa.b\E.* on fullName.
      val literal = Pattern.quote(filter)
      Some(BSONDocument("fullName" ->
        BSONDocument(f"$$regex" -> s""".*$literal.*""", f"$$options" -> "i")))
    } else None
  }

  /**
   * Role names are stored per language, so the match succeeds on either the "name." key or the key
   * for the current language, for example "name.en".
   */
  def getRoleSelector(filter: String)(implicit request: RequestHeader) = {
    if(filter.length > 0) {
      val lang = currentLanguage.language
      val literal = Pattern.quote(filter)
      val ns1 = BSONDocument("name." ->
          BSONDocument(f"$$regex" -> s""".*$literal.*""", f"$$options" -> "i"))
      val ns2 = BSONDocument(s"name.$lang" ->
          BSONDocument(f"$$regex" -> s""".*$literal.*""", f"$$options" -> "i"))
      Some(BSONDocument(f"$$or" -> BSONArray(ns1, ns2)))
    } else {
      None
    }
  }

  def getActorOptions(form: Form[Workflow])(implicit lang: Lang): Future[Seq[(String, String)]] = {
    // Get values from request directly, necessary when the form does not bind due to validation errors
    val roleIdsPath = "steps\\[.*\\]\\.actors\\[.*\\]".r
    val roleIds = form.data.collect {
      case (key, value) if roleIdsPath.pattern.matcher(key).matches => value
    }
    roleService.findRoles(roleIds.toList).map { currentActors =>
      // Each found role becomes an (id, name in the request language) pair for the edit view.
      currentActors.map(a => (a._id, a.name.toString(lang)))
    }
  }
}
