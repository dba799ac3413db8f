package controllers

import javax.inject.Inject

import com.mohiva.play.silhouette.api.actions.{SecuredRequest, UserAwareRequest}
import com.mohiva.play.silhouette.api.{LoginInfo, Silhouette}
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import com.typesafe.config.Config
import forms.ForgotPasswordForm
import models.User
import modules.DefaultEnv
import org.webjars.play.WebJarsUtil
import play.api.i18n.{I18nSupport, Messages}
import play.api.libs.mailer.{Email, MailerClient}
import play.api.{Logger, mvc}
import services.{AuthTokenService, UserService}
import views.html.errors.error

import scala.concurrent.Future
import scala.util.control.NonFatal

/**
  * The `Forgot Password` controller.
  *
  * @param controllerComponents The Play controller components.
  * @param config               The Play configuration.
  * @param userService          The user service implementation.
  * @param authTokenService     The auth token service implementation.
  * @param mailerClient         The mailer client.
  */
class ForgotPasswordController @Inject() (
  controllerComponents: AppControllerComponents,
  val config: Config,
  val userService: UserService,
  val authTokenService: AuthTokenService,
  val mailerClient: MailerClient
) extends mvc.AbstractController(controllerComponents) with UIControllerComponents with I18nSupport {

  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette

  /**
    * Returns the current identity if it exists in the current request.
    */
  implicit def currentUser(implicit request: mvc.Request[mvc.AnyContent]): Option[User] = request match {
    case r: UserAwareRequest[DefaultEnv, mvc.AnyContent] => r.identity
    case r: SecuredRequest[DefaultEnv, mvc.AnyContent] => Option(r.identity)
    case _ => None
  }

  implicit lazy val webJarsUtil: WebJarsUtil = controllerComponents.webJarsUtil
  implicit lazy val ec = controllerComponents.executionContext

  /**
    * Views the `Forgot Password` page.
    *
    * @return The result to display.
    */
  def view = silhouette.UnsecuredAction.async { implicit request: mvc.Request[mvc.AnyContent] =>
    Future.successful(Ok(views.html.auth.forgotPassword(ForgotPasswordForm.form)(getUIContext)))
  }

  /**
    * Sends an email with password reset instructions.
    *
    * It sends an email to the given address if it exists in the database. Otherwise we do not show the user
    * a notice for not existing email addresses to prevent the disclosure of existing email addresses.
    *
    * @return The result to display.
    */
  def submit = silhouette.UnsecuredAction.async { implicit request: mvc.Request[mvc.AnyContent] =>
    ForgotPasswordForm.form.bindFromRequest().fold(
      form => Future.successful(BadRequest(views.html.auth.forgotPassword(form)(getUIContext))),
      email => {
        val loginInfo = LoginInfo(CredentialsProvider.ID, email)
        val result = Redirect(routes.SignInController.view).flashing("info" -> Messages("reset.email.sent"))
        userService.retrieve(loginInfo).flatMap {
          case Some(user) if user.email.isDefined =>
            authTokenService.create(user._id).map { authToken =>
                val url = routes.ResetPasswordController.view(authToken._id).absoluteURL()(request)
                mailerClient.send(Email(
                  subject = Messages("email.reset.password.subject"),
                  from = config.getString("play.mailer.from"),
                  to = Seq(email),
                  bodyText = Some(views.txt.emails.resetPassword(user, url).body),
                  bodyHtml = Some(views.html.emails.resetPassword(user, url).body)
                ))

              result
            }
          case _ => Future.successful(result)
        }
      }
    ).recover {
      case NonFatal(t) =>
        Logger(getClass).error("Error in ForgotPasswordController submit() action", t)
        InternalServerError(error("Something went wrong with the request :(")(getUIContext, request2Messages))
    }
  }
}
