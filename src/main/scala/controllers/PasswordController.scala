/*
 * Play controller that lets a signed-in user change or set a password through Silhouette. Each
 * view action renders a form. Each submit action binds that form, re-renders it with BadRequest
 * when binding fails, and otherwise hashes the password with the registry's current hasher and
 * stores it in the auth info repository. The password is keyed by a LoginInfo under the
 * credentials provider. Changing requires a credentials-provider login plus the current password;
 * setting requires a certificate login and either adds or updates the stored entry. Success
 * redirects to the profile with a flash message, and any other non-fatal failure becomes a 500
 * error page.
 */
package controllers

import javax.inject.Inject

import authentication.CertificateAuthProvider
import com.mohiva.play.silhouette.api.repositories.AuthInfoRepository
import com.mohiva.play.silhouette.api.util.{Credentials, PasswordHasherRegistry, PasswordInfo}
import com.mohiva.play.silhouette.api.{LoginInfo, Silhouette}
import com.mohiva.play.silhouette.api.actions.{SecuredRequest, UserAwareRequest}
import com.mohiva.play.silhouette.api.exceptions.ProviderException
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import com.typesafe.config.Config
import forms.PasswordForms
import authorization.WithProvider
import models.User
import modules.DefaultEnv
import play.api.Logger
import play.api.i18n.{I18nSupport, Messages}
import play.api.mvc._
import services.UserService

import scala.concurrent.{ExecutionContext, Future}
import scala.util.control.NonFatal

/**
 * The Password controller, to change or set passwords.
 *
 * Users authenticated with the credentials provider can change their password; users authenticated
 * with a certificate can set one.
 */
class PasswordController @Inject() (
    controllerComponents: AppControllerComponents,
    val config: Config,
    val userService: UserService,
    val credentialsProvider: CredentialsProvider,
    val authInfoRepository: AuthInfoRepository,
    val passwordHasherRegistry: PasswordHasherRegistry
  ) extends AbstractController(controllerComponents) with UIControllerComponents with I18nSupport {

  private val log = Logger(this.getClass)
  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette
  lazy val enabledAuthMethods: java.util.List[String] = config.getStringList("authentication.methods")

  implicit lazy val webJarsUtil = controllerComponents.webJarsUtil
  implicit lazy val ec: ExecutionContext = controllerComponents.executionContext

  /**
   * Matches on the concrete request type: a UserAwareRequest already carries an optional identity,
   * while a SecuredRequest's identity is always present and is wrapped in Some; any other request
   * yields None.
   */
  implicit def currentUser(implicit request: Request[AnyContent]): Option[User] =
    request match {
      case r: UserAwareRequest[DefaultEnv, _] => r.identity
      case r: SecuredRequest[DefaultEnv, _] => Option(r.identity)
      case _ => None
    }

  /**
   * View for a logged in user to change their password (which implies knowing the current password).
   */
  def viewChange: Action[AnyContent] =
    // WithProvider admits only identities that logged in through the credentials provider, so
    // certificate users cannot reach the change form.
    silhouette.SecuredAction(new WithProvider[DefaultEnv#A](CredentialsProvider.ID)) { implicit request =>
      Ok(views.html.auth.changePassword(
        PasswordForms.changeForm)(
        getUIContext
      ))
    }

  /**
   * Changes the password after verifying the current one, then redirects to the profile.
   */
  def submitChange: Action[AnyContent] = silhouette.SecuredAction(new WithProvider[DefaultEnv#A](CredentialsProvider.ID)).async { implicit request =>
      PasswordForms.changeForm.bindFromRequest.fold(
        bogusForm => Future.successful(BadRequest(
          views.html.auth.changePassword(
            bogusForm)(
            getUIContext
          ))
        ),
        passwordData => {
          val (currentPassword, newPassword) = passwordData
          // Re-checks the current password by authenticating with the user's email before anything
          // is written; a user without an email is sent with an empty identifier.
          val credentials = Credentials(request.identity.email.getOrElse(""), currentPassword)
          credentialsProvider.authenticate(credentials).flatMap { loginInfo =>
            log.debug(s"Got loginInfo $loginInfo")
            // The new password is hashed with the registry's current hasher, whichever hasher
            // produced the old one.
            val passwordInfo: PasswordInfo = passwordHasherRegistry.current.hash(newPassword)
            // Updates the entry under the LoginInfo returned by authenticate, so the stored key
            // matches what later credential logins look up.
            authInfoRepository.update(loginInfo, passwordInfo).map { _ =>
              Redirect(routes.UsersController.profile).flashing("success" -> Messages("password.changed"))
            }
          }.recover {
            // Catches a ProviderException from any step of the chain, including a wrong current
            // password, and sends the user back to the form; other exceptions reach the outer
            // recover.
            case e: ProviderException =>
              Redirect(routes.PasswordController.viewChange()).flashing("error" -> Messages("current.password.invalid"))
          }
        }
      ).recover {
        // Turns any remaining non-fatal failed future into an error page; the BadRequest branch is
        // already a successful future and never reaches here.
        case NonFatal(t) =>
          Logger(getClass).error("Error in PasswordController submit() action", t)
          InternalServerError(
            views.html.errors.error("Something went wrong with the request :(")(getUIContext, request2Messages)
          )
      }
    }

  /**
   * View for setting a password when authenticated with a certificate.
   */
  def viewSet: Action[AnyContent] =
    silhouette.SecuredAction(new WithProvider[DefaultEnv#A](CertificateAuthProvider.ID)) { implicit request =>
      Ok(views.html.auth.setPassword(
        PasswordForms.setForm)(
        getUIContext
      ))
    }

  /**
   * Save the newly provided password.
   */
  def submitSet: Action[AnyContent] =
    // Only certificate-authenticated identities can set a password; the result is stored for the
    // credentials provider so it can be used for password logins afterwards.
    silhouette.SecuredAction(new WithProvider[DefaultEnv#A](CertificateAuthProvider.ID)).async { implicit request =>
      PasswordForms.setForm.bindFromRequest.fold(
        bogusForm => Future.successful(BadRequest(
          views.html.auth.setPassword(
            bogusForm)(
            getUIContext
          ))
        ),
        password => {
          log.debug("Got password")
          // The key uses the credentials provider ID with the user's email, matching the
          // Credentials identifier that submitChange authenticates with.
          val loginInfo = LoginInfo(CredentialsProvider.ID, currentUser.get.email.get)
          log.debug(s"Got loginInfo $loginInfo")
          val passwordInfo: PasswordInfo = passwordHasherRegistry.current.hash(password)
          // Looks up any existing password first so the repository gets an update when an entry
          // exists and an add when it does not.
          authInfoRepository.find[PasswordInfo](loginInfo).flatMap {
            // Update the password info if one exists already, otherwise add it.
            case Some(_) =>
              log.debug(s"Found existing authInfo")
              authInfoRepository.update[PasswordInfo](loginInfo, passwordInfo)
            case None =>
              log.debug(s"Existing authInfo was not found")
              authInfoRepository.add[PasswordInfo](loginInfo, passwordInfo)
          }.map { _ =>
            Redirect(routes.UsersController.profile).flashing("success" -> Messages("password.changed"))
          }.recover {
            // A ProviderException from the find, add or update step returns the user to the set
            // form with a failure flash.
            case e: ProviderException =>
              Redirect(routes.PasswordController.viewSet()).flashing("error" -> Messages("password.set.failed"))
          }
        }
      ).recover {
        case NonFatal(t) =>
          Logger(getClass).error("Error in PasswordController submitSet() action", t)
          InternalServerError(
            views.html.errors.error("Something went wrong with the request :(")(getUIContext, request2Messages)
          )
      }
    }
}
