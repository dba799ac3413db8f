package controllers

import com.mohiva.play.silhouette.api.Silhouette
import com.mohiva.play.silhouette.api.actions._
import com.mohiva.play.silhouette.api.exceptions.NotAuthorizedException
import models._
import modules.DefaultEnv
import org.joda.time.DateTime
import org.webjars.play.WebJarsUtil
import play.api.i18n.{I18nSupport, Messages}
import play.api.libs.json.Writes
import play.api.mvc._
import play.api.{Logger, i18n}
import play.modules.reactivemongo.{MongoController, ReactiveMongoApi, ReactiveMongoComponents}
import services.MongoService
import utils._
import views.html.errors

import scala.concurrent.{ExecutionContext, Future}
import scala.util.control.NonFatal

/**
  * Shared base controller for the admin controllers.
  */
abstract class AdminBaseController[T]
  (
    controllerComponents: AppControllerComponents,
    entityService: MongoService[T]
  )
  extends AbstractController(controllerComponents) with UIControllerComponents
    with I18nSupport with MongoController with ReactiveMongoComponents {

  // The name of the Object as it shows up in the interface, e.g. "Event"
  val ObjectName: String

  protected val log: Logger = Logger(this.getClass)

  val PageSize = 10

  implicit val dateTimeWrites: Writes[DateTime] = models.jsonFormats.apiDateTimeWrites

  /**
    * ReactiveMongoApi.
    */
  override def reactiveMongoApi: ReactiveMongoApi = controllerComponents.reactiveMongoApi

  /**
    * Implicitly gets the language from the request.
    *
    * @param request the implicit request.
    * @return Lang
    */
  implicit def currentLanguage(implicit request: RequestHeader): i18n.Lang = {
    // The language is chosen per request by messagesApi, so it can differ between calls.
    val requestMessages = RequestWithMessagesApi(request)
    requestMessages.lang(messagesApi)
  }

  // The Silhouette actions to make the pages secure, taken from the AppControllerComponents.
  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette

  def UserAwareAction: UserAwareActionBuilder[DefaultEnv, AnyContent] = silhouette.UserAwareAction

  def SecuredAction: SecuredActionBuilder[DefaultEnv, AnyContent] = silhouette.SecuredAction

  /**
    * WebJarsUtil
    */
  implicit lazy val webJarsUtil: WebJarsUtil = controllerComponents.webJarsUtil

  /**
    * The execution context.
    */
  implicit lazy val ec: ExecutionContext = controllerComponents.executionContext

  /**
    * Retrieves the user from a request.
    *
    * @param request the current request
    * @return the possible user.
    */
  implicit def currentUser(implicit request: Request[AnyContent]): Option[User] = {
    request match {
      // A user-aware request already carries an Option, which is None for anonymous visitors.
      case a: UserAwareRequest[DefaultEnv @unchecked, _] =>
        a.identity
      // A secured request's identity is not optional. Wrapping it in Option turns a null identity
      // into None.
      case s: SecuredRequest[DefaultEnv @unchecked, _] =>
        Option(s.identity)
      // Any other request type yields None, so userDisplayName reports "Anonymous".
      case _ =>
        None
    }
  }

  /**
    * Returns the user's name along with email address to show that they are logged in.
    *
    * @param request implicit request
    * @return string
    */
  def userDisplayName(implicit request: Request[AnyContent]): String = {
    // With fullName None and email Some("x"), this gives "Unknown <x>".
    currentUser.map(u => u.fullName.getOrElse("Unknown") + " <" + u.email.getOrElse("Unknown") + ">").getOrElse("Anonymous")
  }

  /**
    * Returns a partial that retrieves the appropriate HTTP result
    * based on the content of the exception.  Add more alternatives
    * here to map exceptions to returns.
    *
    * @return partial function of Throwable => Result
    */
  def errorPage(implicit request: Request[AnyContent]): PartialFunction[Throwable, Result] = {
    case e: FormNotFoundException =>
      NotFound(errors.notFound(e.getMessage))

    // 404
    case e: ObjectNotFoundException =>
      NotFound(errors.notFound(e.getMessage))

    case e: NotAuthorizedException =>
      Unauthorized(errors.error(e.getMessage))

    // Must stay last, because NonFatal also matches the cases above. Fatal throwables are not
    // matched, so they propagate past this handler, and only errors reaching this case are logged.
    case NonFatal(e) =>
      log.error("Exception in controller", e)
      InternalServerError(errors.error(Messages("error.generalerror")))
  }

  // Does basic checks and returns the entity.  May be overridden if you have extra data to return.
  def getEntity(id: String)(implicit request: Request[AnyContent]): Future[T] =
    // A missing ID fails the Future with ObjectNotFoundException, which errorPage turns into a
    // 404.
    entityService.find(id).map { x =>
      x.getOrElse {
        log.error(s"User $userDisplayName tried to access $ObjectName with nonexistent ID: $id")
        throw new ObjectNotFoundException(s"The $ObjectName with this ID was not found!")
      }
    }

  /**
    * Checks to see if the composite exists.
    *
    * @param e       an Option of a composite
    * @param id      the id used.
    * @param request the current request.
    */
  def validateComposite(e: Option[Composite], id: String)(implicit request: Request[AnyContent]): Unit = {
    // Throws instead of returning a result, so callers need errorPage (or a recover) to turn it
    // into a 404.
    if (e.isEmpty) {
      Logger(getClass).error(s"User $userDisplayName tried to access " + ObjectName + " with nonexistent ID: " + id)
      throw new ObjectNotFoundException(s"The $ObjectName with this ID was not found!")
    }
  }

  /**
    * Checks to see if a composite may be edited.
    *
    * @param e       an Option of a composite
    * @param id      the id used.
    * @param request the current request.
    */
  def validateEditable(e: Option[Composite], id: String)(implicit request: Request[AnyContent]): Unit = {
    // This throws on None, so the e.get below never sees an empty Option.
    validateComposite(e, id)
    if (!e.get.isEditable(currentUser)) {
      Logger(getClass).warn(s"User $userDisplayName is not authorized to edit " + ObjectName + " with ID " + id)
      throw new NotAuthorizedException(s"You are not authorized to edit this $ObjectName")
    }
  }

  /**
    * Checks to see if a composite may be edited.
    *
    * @param e       the composite
    * @param request the current request.
    */
  def validateEditable(e: Composite)(implicit request: Request[AnyContent]): Unit = {
    // No existence check here, because the caller already holds the composite.
    if (!e.isEditable(currentUser)) {
      Logger(getClass).warn(s"User $userDisplayName is not authorized to edit " + ObjectName + " with ID " + e.id)
      throw new NotAuthorizedException(s"You are not authorized to edit this $ObjectName")
    }
  }
}
