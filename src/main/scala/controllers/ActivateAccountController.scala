package controllers

import java.net.URLDecoder
import javax.inject.Inject

import com.mohiva.play.silhouette.api.{LoginInfo, Silhouette}
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import com.typesafe.config.Config
import modules.DefaultEnv
import play.api.i18n.{I18nSupport, Messages}
import play.api.libs.mailer.{Email, MailerClient}
import play.api.mvc._
import services.{AuthTokenService, UserService}

import scala.concurrent.{ExecutionContext, Future}

/**
 * The `Activate Account` controller: activates an account from the link mailed at sign-up.
 *
 * @param controllerComponents standard controller components
 * @param config configuration object
 * @param userService user handling service
 * @param authTokenService auth token service
 * @param mailerClient email sending service
 */
class ActivateAccountController @Inject() (
  controllerComponents: AppControllerComponents,
  val config:           Config,
  val userService:      UserService,
  val authTokenService: AuthTokenService,
  val mailerClient:     MailerClient
) extends AbstractController(controllerComponents) with I18nSupport {

  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette

  implicit lazy val ec: ExecutionContext = controllerComponents.executionContext

  lazy val urlPrefix: String = config.getString("play.http.urlprefix")

  /**
   * Mails the activation link again. The reply is the same whether or not the email has an
   * account waiting for activation.
   *
   * @param email The URL-encoded email, as the activation page builds the link.
   */
  def send(email: String) = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    val decodedEmail = URLDecoder.decode(email, "UTF-8")
    val result = Redirect(routes.SignInController.view()).flashing("info" -> Messages("activation.email.sent", decodedEmail))
    userService.retrieve(LoginInfo(CredentialsProvider.ID, decodedEmail)).flatMap {
      case Some(user) if !user.activated =>
        authTokenService.create(user._id).map { authToken =>
          val url = urlPrefix + routes.ActivateAccountController.activate(authToken._id).url
          mailerClient.send(Email(
            subject = Messages("email.sign.up.subject"),
            from = config.getString("play.mailer.from"),
            to = Seq(decodedEmail),
            bodyText = Some(views.txt.emails.signUp(user, url).body),
            bodyHtml = Some(views.html.emails.signUp(user, url).body)
          ))
          result
        }
      case _ => Future.successful(result)
    }
  }

  /**
   * Activates the account of the token's user; the token is used up. An unknown or expired token
   * is refused.
   *
   * @param token The token from the activation link.
   */
  def activate(token: String) = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    val invalid = Redirect(routes.SignInController.view()).flashing("error" -> Messages("invalid.activation.link"))
    authTokenService.validate(token).flatMap {
      case Some(authToken) if authToken.expiry.isAfterNow => userService.find(authToken.userID).flatMap {
        case Some(user) =>
          for {
            _ <- userService.save(user.copy(activated = true))
            _ <- authTokenService.remove(token)
          } yield Redirect(routes.SignInController.view()).flashing("success" -> Messages("account.activated"))
        case None => Future.successful(invalid)
      }
      case _ => Future.successful(invalid)
    }
  }
}
