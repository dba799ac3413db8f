/*
 * Serves the admin pages for local user accounts: listing, viewing, creating users (globally or
 * under an institution), editing and deleting them, and adding or removing a certificate DN on the
 * signed-in user's own profile. Password hashes are stored through the AuthInfoRepository under a
 * credentials-provider LoginInfo keyed by email. The User entity is saved separately through
 * UserService. getBackUrl and getBackUrlFromSession share the "backUrl" session key: show records
 * an accepted return path there, and the stored value is filtered again when it is read. Most
 * async actions finish with recover(errorPage), so a failed future becomes an error page instead
 * of an unhandled exception.
 */
package controllers

import java.net.URL
import javax.inject.Inject

import authentication.CertificateAuthProvider
import authorization.WithAdminRights
import com.mohiva.play.silhouette.api.LoginInfo
import com.mohiva.play.silhouette.api.repositories.AuthInfoRepository
import com.mohiva.play.silhouette.api.services.AvatarService
import com.mohiva.play.silhouette.api.util.{PasswordHasher, PasswordInfo}
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import models.{Page, Reference, User}
import play.api.Configuration
import play.api.i18n.Messages
import play.api.libs.json.{JsValue, Json}
import play.api.mvc.{RequestHeader, Session}
import reactivemongo.api.bson.{BSONDocument, BSONObjectID}
import services.{InstitutionService, QueryOptions, UserService}

import scala.concurrent.Future
import scala.util.Try

/**
 * Manage local users.
 */
class UsersController @Inject()(
   controllerComponents: AppControllerComponents,
   entityService: UserService,
   certificateProvider: CertificateAuthProvider,
   configuration: Configuration,
   authInfoRepository: AuthInfoRepository,
   avatarService: AvatarService,
   passwordHasher: PasswordHasher,
   institutionService: InstitutionService,
 ) extends AdminBaseController[User](controllerComponents, entityService) {

  /**
   * Exposed as an implicit so that code needing an implicit Configuration in this controller's
   * scope receives the injected one.
   */
  implicit def config: Configuration = configuration

  val ObjectName = "User"

  /**
   * Redirect to default page after successful operations involving a User entity.
   */
  lazy val Index = Redirect(routes.UsersController.index())

  /**
   * Picks the page to return to after viewing a user and returns it with the session to send back.
   * The Referer's path and query are tried first, then the stored "backUrl". An accepted value is
   * written to "backUrl". If neither source passes the filters, the session is left unchanged and
   * the users index URL is returned. For example, a Referer whose file part starts with the index
   * route URL followed by "?start=20" is both remembered and returned.
   */
  def getBackUrl(request: RequestHeader, entity: User): (Session, String) = {
    log.debug("Referer: " + request.headers.get("Referer"))
    val url = request.headers.get("Referer") match {
      case None => None
      case Some(url) =>
        // Try turns a malformed Referer (new URL throws) into None, so only the session fallback
        // is used. getFile keeps the query string, so paging and sort parameters survive.
        Try(new URL(url).getFile).toOption match {
          // A Referer pointing at this user's own page yields None, so it is never remembered as a
          // back link and the session value is consulted instead.
          case Some(s) if s.startsWith(routes.UsersController.show(entity.id).url) => None
          // Only the first parent institution id is checked. A Referer from that institution's
          // user-creation page is rejected like the self-referral above.
          case Some(s) if entity.parentInstitutionIds.nonEmpty &&
            s.startsWith(routes.UsersController.create(entity.parentInstitutionIds.head).url) => None
          // The first parent institution's user list is accepted only when the user has a parent
          // institution, because head would throw on an empty list.
          case Some(s) if entity.parentInstitutionIds.nonEmpty &&
            s.startsWith(routes.InstitutionsController.users(entity.parentInstitutionIds.head).url) => Some(s)
          case Some(s) if s.startsWith(routes.UsersController.index().url) => Some(s)
          case Some(s) if s.startsWith(routes.AccessLogsController.index().url) => Some(s)
          case _ => None
        }
    }
    // The session fallback accepts fewer targets than the Referer branch: access-log pages are not
    // honoured here, only the institution user list and the users index.
    url.orElse {
      request.session.get("backUrl") match {
        case Some(s) if entity.parentInstitutionIds.nonEmpty &&
          s.startsWith(routes.InstitutionsController.users(entity.parentInstitutionIds.head).url) => Some(s)
        case Some(s) if s.startsWith(routes.UsersController.index().url) => Some(s)
        case _ => None
      }
    }.map { url =>
      log.debug("Remembering history path " + url)
      (request.session + ("backUrl" -> url), url)
    }.getOrElse{
      log.debug("Using default return path")
      (request.session, routes.UsersController.index().url)
    }
  }

  /**
   * Reads the stored back URL with the same filter as the session branch of getBackUrl, without
   * modifying the session. Falls back to the users index URL when nothing acceptable is stored.
   */
  def getBackUrlFromSession(request: RequestHeader, ent: User): String = request.session.get("backUrl").flatMap {
    case s if ent.parentInstitutionIds.nonEmpty &&
      s.startsWith(routes.InstitutionsController.users(ent.parentInstitutionIds.head).url) => Some(s)
    case s if s.startsWith(routes.UsersController.index().url) => Some(s)
    case _ => None
  }.getOrElse(routes.UsersController.index().url)

  /**
   * Display the paginated list of users.
   *
   * @param start Index of the first user to show
   * @param sort Column to be sorted
   * @param filter Filter applied on user names
   */
  def index(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // PageSize comes from the base controller. Filtering is applied to the "fullName" field, and
    // the same values are passed to Page so the view can render paging links.
    val queryOpts = QueryOptions(start, PageSize, sort, filter, "fullName")
    entityService.findWithCount(queryOpts).map {
      case (users, total) =>
        val resultPage = Page(users, start, PageSize, total, sort, filter)
        Ok(views.html.users.list(resultPage)(getUIContext))
    }.recover{ errorPage }
  }

  /**
   * Display the detail of the given user.
   *
   * @param id ID of the user to display
   */
  def show(id: String) = SecuredAction.async { implicit request =>
    // Viewing a single user needs only authentication, not admin rights. getBackUrl is called only
    // for its updated session; the returned URL is discarded here.
    entityService.find(id).map {
      maybeUser =>
        maybeUser.map { ent =>
          val (session, _) = getBackUrl(request, ent)
          Ok(views.html.users.profile(ent)(getUIContext)).withSession(session)
        }.getOrElse(NotFound(views.html.errors.notFound(s"User #$id was not found")(getUIContext, request2Messages)))
    }.recover{ errorPage }
  }

  /**
   * Display the profile of the currently authenticated user
   */
  def profile = SecuredAction { implicit request =>
    // getString throws if the key is missing. This action is not async and has no recover, so the
    // failure propagates instead of rendering errorPage.
    val certprefix = configuration.underlying.getString("play.http.certprefix")
    Ok(views.html.users.myProfile(request.identity, request.authenticator.loginInfo.providerID, certprefix)(getUIContext))
  }

  /**
   * Authenticates the current request with the certificate provider and stores the resulting
   * providerKey as certDN on the signed-in user's own document. The redirect target is absolute,
   * built from the configured URL prefix plus the profile route.
   */
  def addCertificate = SecuredAction.async { implicit request =>
    val urlPrefix = configuration.underlying.getString("play.http.urlprefix")
    val profileUrl = urlPrefix + routes.UsersController.profile.url
    certificateProvider.authenticate(request).flatMap {
      case Some(loginInfo) =>
        val selector = BSONDocument("_id" -> request.identity._id)
        val upd = BSONDocument("$set" -> BSONDocument("certDN" -> loginInfo.providerKey))
        // A single-document update selected by _id. A false result means the DN was not written,
        // and the user is sent back with an error flash instead of success.
        entityService.update(selector, upd, multi = false).map { writeResult =>
          if (writeResult)
            Redirect(profileUrl)
              .flashing("success" -> Messages("certificate.add.successful"))
          else {
            log.error(s"Failed adding cert DN to user profile ${request.identity}")
            Redirect(profileUrl)
              .flashing("error" -> Messages("certificate.add.failed"))
          }
        }
      // No certificate presented: no database write is attempted and the error flash is returned
      // at once.
      case None =>
        Future.successful(Redirect(profileUrl).flashing("error" -> Messages("certificate.add.failed")))
    }.recover{ errorPage }
  }

  /**
   * Clears the DN by setting certDN to the empty string rather than removing the field. The user's
   * identity comes from the authenticator, so only one's own record is affected.
   */
  def removeCertificate = SecuredAction.async { implicit request =>
    val urlPrefix = configuration.underlying.getString("play.http.urlprefix")
    val profileUrl = urlPrefix + routes.UsersController.profile.url
      val selector = BSONDocument("_id" -> request.identity._id)
      val upd = BSONDocument("$set" -> BSONDocument("certDN" -> ""))
      entityService.update(selector, upd, multi = false).map {
        writeResult =>
          if (writeResult)
            Redirect(profileUrl)
              .flashing("success" -> Messages("certificate.remove.successful"))
          else {
            log.error(s"Failed removing cert DN from user profile ${request.identity}")
            Redirect(profileUrl)
              .flashing("error" -> Messages("certificate.remove.failed"))
          }
      }.recover{ errorPage }
  }

  /**
   * Display the 'edit form' of the existing user.
   *
   * @param id ID of the user to edit
   */
  def edit(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    entityService.find(id).map {
      case None =>
        NotFound(views.html.errors.notFound(s"User #$id was not found")(getUIContext, request2Messages))
      case Some(user) =>
        // The form is pre-filled from user.data, and Some(user) tells the shared view it is
        // editing an existing record.
        Ok(views.html.users.editProfile(User.form.fill(user.data), Some(user))(getUIContext))
    }.recover{ errorPage }
  }

  def createUser = SecuredAction(WithAdminRights()).async { implicit request =>
    Future.successful(Ok(views.html.users.editProfile(User.newUserForm, None)(getUIContext)))
  }

  /**
   * Binds newUserForm. If a credentials login already exists for the submitted email, the form is
   * re-shown with a global "user.exists" error and nothing is written.
   */
  def saveUser = SecuredAction(WithAdminRights()).async { implicit request =>
    User.newUserForm.bindFromRequest().fold(
      formWithErrors => Future.successful(BadRequest(views.html.users.editProfile(formWithErrors, None)(getUIContext))),
      data => {
        val loginInfo = LoginInfo(CredentialsProvider.ID, data.email)
        entityService.retrieve(loginInfo).flatMap {
          case Some(user) => Future.successful(BadRequest(views.html.users.editProfile(
            User.newUserForm.fill(data).withGlobalError(Messages("user.exists")), None)(getUIContext)))
          case None  =>
            val authInfo = passwordHasher.hash(data.password)
            // New users are created activated with a freshly generated id; the admin flag defaults
            // to false when the form leaves it empty.
            val user = User(
              _id = BSONObjectID.generate().stringify,
              firstName = Some(data.firstName),
              lastName = Some(data.lastName),
              fullName = Some(data.firstName + " " + data.lastName),
              email = Some(data.email),
              phone = Some(data.phone),
              avatarURL = None,
              activated = true,
              prefLang = Some(data.prefLang),
              references = None,
              admin = data.admin.getOrElse(false)
            )
            // Steps run one after another: avatar lookup, password info stored, then the entity
            // saved with the avatar URL. A failure at any step skips the rest and reaches recover.
            for {
              avatar <- avatarService.retrieveURL(data.email)
              info <- authInfoRepository.add(loginInfo, authInfo)
              saved <- entityService.save(user.copy(avatarURL = avatar))
            } yield {
              Redirect(routes.UsersController.index()).flashing("success" -> Messages("user.flash.created", saved.fullName.get))
            }
        }
      }
    ).recover{ errorPage }
  }

  /**
   * Requires only authentication. validateEditable is called first, then isEditable decides
   * between showing the form and returning Unauthorized.
   */
  def create(instId: String) = SecuredAction.async { implicit request =>
    institutionService.getEntity(instId).map { inst =>
      validateEditable(inst)
      if (!inst.isEditable)
        Unauthorized(views.html.errors.error("Not authorized: you cannot do that!")(getUIContext, request2Messages))
      else
        Ok(views.html.users.editProfile(User.form, None, Some(instId))(getUIContext))
    }.recover{ errorPage }
  }

  /**
   * Like saveUser, but binds User.form, never grants admin, links the user to the institution
   * through a ParentInstitution reference, and redirects back to that institution's user list.
   */
  def saveInstitutionUser(instId: String) = SecuredAction.async { implicit request =>
    User.form.bindFromRequest().fold(
      formWithErrors => Future.successful(BadRequest(views.html.users.editProfile(formWithErrors, None, Some(instId))(getUIContext))),
      data => {
        val loginInfo = LoginInfo(CredentialsProvider.ID, data.email)
        entityService.retrieve(loginInfo).flatMap {
          case Some(user) => Future.successful(BadRequest(views.html.users.editProfile(
            User.form.fill(data).withGlobalError(Messages("user.exists")), None, Some(instId))(getUIContext)))
          case None  =>
            institutionService.getEntity(instId).flatMap { institution =>
              validateEditable(institution)
              val authInfo = passwordHasher.hash(data.password)
              // The reference holds the institution's id (through _id.get, which throws when
              // absent) and its name. It is the only entry in the user's references map.
              val instRef: (String, List[Reference]) = Reference.ParentInstitution -> List(Reference(institution._id.get, institution.name))
              val userId = BSONObjectID.generate().stringify
              val user = User(
                _id = userId,
                firstName = Some(data.firstName),
                lastName = Some(data.lastName),
                fullName = Some(data.firstName + " " + data.lastName),
                email = Some(data.email),
                phone = Some(data.phone),
                avatarURL = None,
                activated = true,
                prefLang = Some(data.prefLang),
                references = Option(Map(instRef)),
                admin = false
              )
              for {
                avatar <- avatarService.retrieveURL(data.email)
                info <- authInfoRepository.add(loginInfo, authInfo)
                saved <- entityService.save(user.copy(avatarURL = avatar))
              } yield {
                Redirect(routes.InstitutionsController.users(instId)).flashing("success" ->
                  Messages("user.flash.created", saved.fullName.get))
              }
            }
        }
      }
    ).recover{ errorPage }
  }

  /**
   * Handle the 'edit form' submission of the user to update.
   *
   * @param id Id of the user to update
   */
  def update(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // A missing user yields a 404 before the form is even bound.
    entityService.find(id).flatMap {
      case None =>
        Future.successful(Status(404)(views.html.errors.notFound(s"User #$id was not found")(getUIContext, request2Messages)))
      case Some(user) =>
        User.form.bindFromRequest().fold(
        formWithErrors => Future.successful(BadRequest(views.html.users.editProfile(formWithErrors, Some(user))(getUIContext))),
          data => {
            // The admin flag from the form is applied only when the current user is an admin;
            // otherwise it is cleared to None before updateUser.
            val futureUpdate = if (currentUser.exists(_.admin)) entityService.updateUser(id, data) else
              entityService.updateUser(id, data.copy(admin = None))
            futureUpdate.flatMap { savedUser =>
              // Update password if it was provided
              if (data.password != "") {
                val authInfo = passwordHasher.hash(data.password)
                // The LoginInfo is built from the submitted email, not the stored one, so the
                // password info updated is the one keyed by the form's email.
                val loginInfo = LoginInfo(CredentialsProvider.ID, data.email)
                authInfoRepository.update(loginInfo, authInfo).map { r =>
                  Index.flashing("success" -> Messages("user.flash.updated", savedUser.fullName.get))
                }
              } else
                Future.successful(Index.flashing("success" -> Messages("user.flash.updated", savedUser.fullName.get)))
            }
          }
        )
    }.recover{ errorPage }
  }

  /**
   * Handle user deletion.
   */
  def delete(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // Password info is removed first, then the user document, in that order. user.email.get throws
    // for a user without an email, which fails the future and is handled by recover.
    entityService.find(id).flatMap {
      case None => Future.successful(NotFound(views.html.errors.notFound(s"User #$id was not found")(getUIContext, request2Messages)))
      case Some(user) =>
        val loginInfo = LoginInfo(CredentialsProvider.ID, user.email.get)
        authInfoRepository.remove[PasswordInfo](loginInfo).flatMap { _ =>
          entityService.removeById(id)
        }.map { _ =>
          Redirect(routes.UsersController.index())
            .flashing("success" -> Messages("user.flash.deleted"))
        }
    }.recover{ errorPage }
  }

  def refList(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    // Int.MaxValue as the page size returns every match from start onward, for use in reference
    // pickers.
    val queryOpts: QueryOptions = QueryOptions(start, Int.MaxValue, sort, filter, "fullName")
    entityService.findWithCount(queryOpts).map {
      case (resultList, _) =>
        // Each user becomes an object with "id" and "text" keys, giving a JSON array such as
        // [{"id": "...", "text": "..."}].
        val res: Seq[JsValue] = resultList.map{ rl =>
          Json.obj("id" -> rl._id, "text" -> rl.name)
        }
        Ok(Json.toJson(res))
    }.recover{ errorPage }
  }

}
