package controllers

import javax.inject.Inject

import com.mohiva.play.silhouette.api.repositories.AuthInfoRepository
import com.mohiva.play.silhouette.api.util.PasswordHasherRegistry
import com.mohiva.play.silhouette.api.{LoginInfo, Silhouette}
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import forms.PasswordForms
import models.{AuthToken, User}
import modules.DefaultEnv
import org.webjars.play.WebJarsUtil
import play.api.i18n.{I18nSupport, Messages}
import play.api.mvc._
import services.{AuthTokenService, UserService}

import scala.concurrent.{ExecutionContext, Future}

/**
 * The `Reset Password` controller: sets a new password from the link mailed by ForgotPasswordController.
 *
 * @param controllerComponents standard controller components
 * @param userService user handling service
 * @param authInfoRepository auth information service
 * @param passwordHasherRegistry password hashing service
 * @param authTokenService auth token service
 */
class ResetPasswordController @Inject() (
  controllerComponents:       AppControllerComponents,
  val userService:            UserService,
  val authInfoRepository:     AuthInfoRepository,
  val passwordHasherRegistry: PasswordHasherRegistry,
  val authTokenService:       AuthTokenService
) extends AbstractController(controllerComponents) with UIControllerComponents with I18nSupport {

  // This controller should be accessible only by unauthenticated users
  implicit val currentUser: Option[User] = None

  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette

  implicit lazy val webJarsUtil: WebJarsUtil = controllerComponents.webJarsUtil
  implicit lazy val ec: ExecutionContext = controllerComponents.executionContext

  /** The token, if it is known and not expired. */
  private def validToken(token: String): Future[Option[AuthToken]] =
    authTokenService.validate(token).map(_.filter(_.expiry.isAfterNow))

  private def invalidLink(implicit request: Request[AnyContent]): Result =
    Redirect(routes.SignInController.view()).flashing("error" -> Messages("invalid.reset.link"))

  /**
   * Views the `Reset Password` page.
   *
   * @param token The token from the reset link.
   */
  def view(token: String) = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    validToken(token).map {
      case Some(_) => Ok(views.html.auth.resetPassword(PasswordForms.setForm, token)(getUIContext))
      case None => invalidLink
    }
  }

  /**
   * Stores the new password of the token's user; the token is used up.
   *
   * @param token The token from the reset link.
   */
  def submit(token: String) = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    validToken(token).flatMap {
      case Some(authToken) => PasswordForms.setForm.bindFromRequest().fold(
        form => Future.successful(BadRequest(views.html.auth.resetPassword(form, token)(getUIContext))),
        password => userService.find(authToken.userID).flatMap {
          case Some(user) if user.email.isDefined =>
            val loginInfo = LoginInfo(CredentialsProvider.ID, user.email.get)
            for {
              _ <- authInfoRepository.save(loginInfo, passwordHasherRegistry.current.hash(password))
              _ <- authTokenService.remove(token)
            } yield Redirect(routes.SignInController.view()).flashing("success" -> Messages("password.reset"))
          case _ => Future.successful(invalidLink)
        }
      )
      case None => Future.successful(invalidLink)
    }
  }
}
