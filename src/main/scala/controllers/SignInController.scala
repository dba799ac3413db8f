package controllers

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import authentication.CertificateAuthProvider
import com.mohiva.play.silhouette.api.exceptions.ProviderException
import com.mohiva.play.silhouette.api.util.Credentials
import com.mohiva.play.silhouette.api.{LoginEvent, LoginInfo, Silhouette}
import com.mohiva.play.silhouette.impl.exceptions.IdentityNotFoundException
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import com.typesafe.config.Config
import forms.SignInForm
import models.User
import modules.DefaultEnv
import org.webjars.play.WebJarsUtil
import play.api.data.Form
import play.api.i18n.{I18nSupport, Messages}
import play.api.mvc._
import reactivemongo.api.bson.BSONDocument
import services.UserService

import scala.concurrent.duration._
import scala.concurrent.{ExecutionContext, Future}
import scala.jdk.CollectionConverters._

/**
 * The `Sign In` controller: signs in with an email and password, or with a client certificate.
 *
 * @param controllerComponents standard controller components
 * @param config configuration object
 * @param userService user handling service
 * @param credentialsProvider password auth provider
 * @param certificateProvider client certificate auth provider
 */
class SignInController @Inject() (
  controllerComponents:    AppControllerComponents,
  val config:              Config,
  val userService:         UserService,
  val credentialsProvider: CredentialsProvider,
  val certificateProvider: CertificateAuthProvider
) extends AbstractController(controllerComponents) with UIControllerComponents with I18nSupport {

  // This controller should be accessible only by unauthenticated users
  implicit val currentUser: Option[User] = None

  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette

  implicit lazy val webJarsUtil: WebJarsUtil = controllerComponents.webJarsUtil
  implicit lazy val ec: ExecutionContext = controllerComponents.executionContext

  lazy val certPrefix: String = config.getString("play.http.certprefix")
  lazy val urlPrefix: String = config.getString("play.http.urlprefix")
  lazy val enabledAuthMethods: List[String] = config.getStringList("authentication.methods").asScala.toList

  /**
   * Self-registration is offered as in SignUpController: when enabled, or while no account is activated.
   */
  private def registrationEnabled: Future[Boolean] =
    if (config.getBoolean("selfregistration.enabled")) Future.successful(true)
    else userService.count(Option(BSONDocument("activated" -> true))).map(_ == 0)

  private def signInPage(form: Form[SignInForm.Data])(implicit request: Request[AnyContent]) =
    registrationEnabled.map(views.html.auth.signIn(form, certPrefix, enabledAuthMethods, _)(getUIContext))

  /**
   * Views the `Sign In` page.
   */
  def view = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    signInPage(SignInForm.form).map(Ok(_))
  }

  /**
   * Handles the submitted email and password. An account that is not activated yet gets the
   * activation page instead of a session.
   */
  def submit = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    SignInForm.form.bindFromRequest().fold(
      form => signInPage(form).map(BadRequest(_)),
      data => credentialsProvider.authenticate(Credentials(data.email, data.password)).flatMap { loginInfo =>
        userService.retrieve(loginInfo).flatMap {
          case Some(user) if !user.activated => Future.successful(Ok(views.html.auth.activateAccount(data.email)(getUIContext)))
          case Some(user) => signIn(user, loginInfo, data.rememberMe, Redirect(routes.ApplicationController.index()))
          case None => Future.failed(new IdentityNotFoundException("Couldn't find user"))
        }
      }.recover {
        // An unknown email or a wrong password
        case _: ProviderException =>
          Redirect(routes.SignInController.view()).flashing("error" -> Messages("invalid.credentials"))
      }
    )
  }

  /**
   * Signs in with the client certificate that the proxy in front of certPrefix checked.
   */
  def certLogin = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    certificateProvider.authenticate(request).flatMap {
      case Some(loginInfo) => userService.retrieve(loginInfo).flatMap {
        case Some(user) if !user.activated =>
          Future.successful(Ok(views.html.auth.activateAccount(user.email.getOrElse(""))(getUIContext)))
        case Some(user) => signIn(user, loginInfo, rememberMe = false, Redirect(urlPrefix + routes.ApplicationController.index().url))
        case None => Future.successful(Redirect(urlPrefix + routes.SignInController.view().url)
          .flashing("error" -> Messages("certificate.unknown")))
      }
      case None => Future.successful(Redirect(urlPrefix + routes.SignInController.view().url)
        .flashing("error" -> Messages("certificate.invalid")))
    }
  }

  /**
   * Creates the authenticator and embeds it into the result. Remember me keeps the cookie for the
   * authenticator's lifetime instead of the browser session.
   */
  private def signIn(user: User, loginInfo: LoginInfo, rememberMe: Boolean, result: Result)(implicit request: Request[AnyContent]): Future[Result] = {
    val authenticatorService = silhouette.env.authenticatorService
    authenticatorService.create(loginInfo).flatMap { authenticator =>
      silhouette.env.eventBus.publish(LoginEvent(user, request))
      val maxAge = config.getDuration("silhouette.authenticator.authenticatorExpiry", TimeUnit.SECONDS).seconds
      authenticatorService.init(if (rememberMe) authenticator.copy(cookieMaxAge = Some(maxAge)) else authenticator)
        .flatMap(authenticatorService.embed(_, result))
    }
  }
}
