package controllers

import authentication.CertificateAuthProvider
import com.mohiva.play.silhouette.api.repositories.AuthInfoRepository
import com.mohiva.play.silhouette.api.services.AvatarService
import com.mohiva.play.silhouette.api.util.PasswordHasherRegistry
import com.mohiva.play.silhouette.api.{ LoginEvent, LoginInfo, SignUpEvent, Silhouette }
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import com.typesafe.config.Config
import forms.SignUpForm
import javax.inject.Inject
import models.User
import modules.DefaultEnv
import play.api.Logger
import play.api.i18n.{ I18nSupport, Messages }
import play.api.libs.mailer.{ Email, MailerClient }
import play.api.mvc._
import reactivemongo.api.bson.{ BSONArray, BSONDocument, BSONObjectID }
import services.{ AuthTokenService, UserService }
import views.html.auth.signUpCert
import scala.concurrent.Future
import scala.util.control.NonFatal

/**
 * The `SignUp` controller.
 *
 * @param controllerComponents standard controller components
 * @param config configuration object
 * @param userService user handling service
 * @param authInfoRepository auth information service
 * @param authTokenService auth token service
 * @param certificateProvider client certificate auth provider
 * @param avatarService avatar service
 * @param passwordHasherRegistry password hashing service
 * @param mailerClient email sending service
 */
class SignUpController @Inject() (
  controllerComponents:       AppControllerComponents,
  val config:                 Config,
  val userService:            UserService,
  val authInfoRepository:     AuthInfoRepository,
  val authTokenService:       AuthTokenService,
  val certificateProvider:    CertificateAuthProvider,
  val avatarService:          AvatarService,
  val passwordHasherRegistry: PasswordHasherRegistry,
  val mailerClient:           MailerClient
) extends AbstractController(controllerComponents) with UIControllerComponents with I18nSupport {
  private val log = Logger(this.getClass)

  // This controller should be accessible only by unauthenticated users
  implicit val currentUser: Option[User] = None

  // Silhouette environment taken from the controller components
  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette

  /**
   * Sign up using a client certificate.
   *
   * The first step is to authenticate a user using their certificate. If it hasn't
   * been used before, we provide them with a view to enter their user details to
   * create a new account. If the certificate has been used to create an account
   * previously, we simply sign them in.
   *
   * @return The result to display.
   */
  def certSignUp = silhouette.UnsecuredAction.async { implicit request: Request[AnyContent] =>
    certificateProvider.authenticate(request).flatMap {
      case Some(loginInfo) => {
        // The redirect is built up front but only the existing-user branch uses it. There the
        // authenticator is embedded into it.
        val result = Redirect(config.getString("play.http.urlprefix") + routes.ApplicationController.index.url)

        userService.retrieve(loginInfo).flatMap {
          case Some(user) => {
            // Order matters: create builds the authenticator, init turns it into the value to
            // send, and embed attaches that to the redirect. The LoginEvent fires before init
            // completes.
            silhouette.env.authenticatorService.create(loginInfo).flatMap { authenticator =>
              silhouette.env.eventBus.publish(LoginEvent(user, request))
              silhouette.env.authenticatorService.init(authenticator).flatMap { v =>
                silhouette.env.authenticatorService.embed(v, result)
              }
            }
          }
          // An unknown certificate only gets the details form. No account is created until
          // certSubmit.
          case None => Future.successful(Ok(signUpCert(SignUpForm.certForm)(getUIContext)))
        }
      }
      // No usable client certificate: the user is sent home without an error message.
      case None => Future.successful(Redirect(urlPrefix + routes.ApplicationController.index.url))
    }.recover {
      // Only non-fatal errors from any step above are caught. They are logged and shown as a
      // generic 500 page.
      case NonFatal(t) => {
        log.error("Error in SignUpController certSignUp() action", t)
        InternalServerError(views.html.errors.error("Something went wrong with the request :(")(getUIContext, request2Messages))
      }
    }
  }

  /**
   * Submits the certificate sign up form.
   *
   * @return The result to display.
   */
  def certSubmit = Action.async { implicit request: Request[AnyContent] =>
    // Self-registration is also allowed while no account has been activated yet
    val enableRegistration =
      // When self-registration is disabled in config, sign-up stays open only while zero accounts
      // are activated. An empty database therefore always accepts the first registration. Each
      // request runs a count query.
      if (config.getBoolean("selfregistration.enabled")) Future.successful(true)
      else userService.count(Option(BSONDocument("activated" -> true))).map(_ == 0)

    enableRegistration.flatMap {
      case true => SignUpForm.certForm.bindFromRequest.fold(
        form => Future.successful(BadRequest(signUpCert(form)(getUIContext))),
        data => {
          // Both the existing-account and new-account branches return this same redirect and
          // message. The response therefore never shows whether the email or certificate is
          // already registered.
          val result = Redirect(routes.SignInController.view).flashing("info" -> Messages("sign.up.email.sent", data.email))

          // The certificate is authenticated again on submit because the posted form carries no
          // identity. A request without a valid certificate falls to the None branch.
          certificateProvider.authenticate(request).flatMap {
            case Some(loginInfo) => {
              // Look for an account with the same certificate or email
              val selector = BSONDocument("$or" -> BSONArray(
                BSONDocument("certDN" -> loginInfo.providerKey.toLowerCase),
                BSONDocument("email" -> data.email)
              ))

              // This matches an account by either the lower-cased certificate DN or the submitted
              // email. Any single match is treated as "already signed up".
              userService.findOne(selector).flatMap {
                case Some(user) => {
                  // User already exists
                  log.debug(s"User registration with certificate, but account already exists")

                  // Send notification email
                  val url = urlPrefix + routes.SignInController.view.url
                  // send is called directly inside the future callback. If it throws, the future
                  // fails and recover turns it into a 500.
                  mailerClient.send(Email(
                    subject = Messages("email.already.signed.up.subject"),
                    from = config.getString("play.mailer.from"),
                    to = Seq(data.email),
                    bodyText = Some(views.txt.emails.alreadySignedUp(user, url).body),
                    bodyHtml = Some(views.html.emails.alreadySignedUp(user, url).body)
                  ))

                  Future.successful(result)
                }
                case None => {
                  // Create new account
                  log.debug(s"User registration with certificate, account does not yet exist")
                  val user = User(
                    _id = BSONObjectID.generate.stringify,
                    certDN = Some(loginInfo.providerKey),
                    firstName = Some(data.firstName),
                    lastName = Some(data.lastName),
                    fullName = Some(data.firstName + " " + data.lastName),
                    email = Some(data.email),
                    phone = None,
                    prefLang = Some(request.lang.code),
                    avatarURL = None,
                    locked = false,
                    deleted = false,
                    activated = false
                  )

                  // The steps run strictly in sequence. The count is taken before the save, so the
                  // first user sees 0 and later users see 1 or more.
                  for {
                    // Check if this is the first user
                    userCount <- userService.count()
                    avatar <- avatarService.retrieveURL(data.email)
                    // An empty user collection gives userCount 0, so the account is saved as
                    // activated. With one existing user the count is 1 and activated is false.
                    savedUser <- userService.save(user.copy(
                      avatarURL = avatar,
                      activated = userCount == 0
                    )) // If this is the first ever user then automatically activate the account
                    // An activation token is created and mailed even when the account was already
                    // auto-activated.
                    authToken <- authTokenService.create(savedUser._id)
                  } yield {
                    val url = urlPrefix + routes.ActivateAccountController.activate(authToken._id).url
                    mailerClient.send(Email(
                      subject = Messages("email.sign.up.subject"),
                      from = config.getString("play.mailer.from"),
                      to = Seq(data.email),
                      bodyText = Some(views.txt.emails.signUp(savedUser, url).body),
                      bodyHtml = Some(views.html.emails.signUp(savedUser, url).body)
                    ))

                    // The event is published only after the user is saved and the email is handed
                    // to the mailer. An earlier failure in the chain skips it.
                    silhouette.env.eventBus.publish(SignUpEvent(savedUser, request))

                    result
                  }
                }
              }
            }
            // The form was valid but no certificate authenticated. No account is looked up or
            // created.
            case None => Future.successful(Redirect(routes.ApplicationController.index)
              .flashing("error" -> Messages("sign.up.failed")))
          }
        }
      )
      case false => Future.successful(Redirect(routes.ApplicationController.index)
        .flashing("error" -> Messages("sign.up.disabled")))
    }.recover {
      case NonFatal(t) => {
        log.error("Error in SignUpController certSubmit() action", t)
        InternalServerError(views.html.errors.error("Something went wrong with the request :(")(getUIContext, request2Messages))
      }
    }
  }

  /**
   * Views the `Sign Up` page.
   *
   * @return The result to display.
   */
  def view = Action.async { implicit request: Request[AnyContent] =>
    // This applies the same rule as the submit actions, so the form is shown only when a submit
    // would be accepted.
    if (config.getBoolean("selfregistration.enabled")) {
      Future.successful(Ok(views.html.auth.signUp(SignUpForm.form, certPrefix, enabledAuthMethods)(getUIContext)))
    } else {
      userService.count(Option(BSONDocument("activated" -> true))).map {
        case 0 => Ok(views.html.auth.signUp(SignUpForm.form, certPrefix, enabledAuthMethods)(getUIContext))
        case _ => Redirect(routes.ApplicationController.index).flashing("error" -> Messages("sign.up.disabled"))
      }.recover {
        case NonFatal(t) => {
          log.error("Error in SignUpController view() action", t)
          InternalServerError(views.html.errors.error("Something went wrong with the request :(")(getUIContext, request2Messages))
        }
      }
    }
  }

  /**
   * Submits the `Sign Up` form.
   *
   * @return The result to display.
   */
  def submit = Action.async { implicit request: Request[AnyContent] =>
    // Self-registration is also allowed while no account has been activated yet
    val enableRegistration =
      if (config.getBoolean("selfregistration.enabled")) Future.successful(true)
      else userService.count(Option(BSONDocument("activated" -> true))).map(_ == 0)

    enableRegistration.flatMap {
      case true => SignUpForm.form.bindFromRequest.fold(
        form => Future.successful(BadRequest(views.html.auth.signUp(form, certPrefix, enabledAuthMethods)(getUIContext))),
        data => {
          val result = Redirect(routes.SignInController.view).flashing("info" -> Messages("sign.up.email.sent", data.email))
          // Password accounts are keyed by the credentials provider ID and the email exactly as
          // submitted.
          val loginInfo = LoginInfo(CredentialsProvider.ID, data.email)

          userService.retrieve(loginInfo).flatMap {
            case Some(user) => {
              // User already exists
              log.debug(s"User registration with password, but account already exists")

              // Send notification email
              val url = urlPrefix + routes.SignInController.view.url
              mailerClient.send(Email(
                subject = Messages("email.already.signed.up.subject"),
                from = config.getString("play.mailer.from"),
                to = Seq(data.email),
                bodyText = Some(views.txt.emails.alreadySignedUp(user, url).body),
                bodyHtml = Some(views.html.emails.alreadySignedUp(user, url).body)
              ))

              Future.successful(result)
            }
            case None => {
              // Create new account
              log.debug(s"User registration with password, account does not yet exist")
              // Hashing happens only for new accounts, before any database write.
              val authInfo = passwordHasherRegistry.current.hash(data.password)
              val user = User(
                _id = BSONObjectID.generate.stringify,
                firstName = Some(data.firstName),
                lastName = Some(data.lastName),
                fullName = Some(data.firstName + " " + data.lastName),
                email = Some(data.email),
                phone = None,
                prefLang = Some(request.lang.code),
                avatarURL = None,
                locked = false,
                deleted = false,
                activated = false
              )

              for {
                // Check if this is the first user
                userCount <- userService.count()
                avatar <- avatarService.retrieveURL(data.email)
                savedUser <- userService.save(user.copy(
                  avatarURL = avatar,
                  activated = userCount == 0
                )) // If this is the first ever user then automatically activate the account
                // The right side still refers to the hashed authInfo from above. The new binding
                // only shadows it for later steps.
                authInfo <- authInfoRepository.add(loginInfo, authInfo)
                // If this or an earlier step fails, the user saved above remains, and recover
                // returns a 500 with no email sent.
                authToken <- authTokenService.create(savedUser._id)
              } yield {
                val url = urlPrefix + routes.ActivateAccountController.activate(authToken._id).url
                mailerClient.send(Email(
                  subject = Messages("email.sign.up.subject"),
                  from = config.getString("play.mailer.from"),
                  to = Seq(data.email),
                  bodyText = Some(views.txt.emails.signUp(savedUser, url).body),
                  bodyHtml = Some(views.html.emails.signUp(savedUser, url).body)
                ))

                silhouette.env.eventBus.publish(SignUpEvent(savedUser, request))

                result
              }
            }
          }
        }
      )
      case false => Future.successful(Redirect(routes.ApplicationController.index)
        .flashing("error" -> Messages("sign.up.disabled")))
    }.recover {
      case NonFatal(t) => {
        log.error("Error in SignUpController submit() action", t)
        InternalServerError(views.html.errors.error("Something went wrong with the request :(")(getUIContext, request2Messages))
      }
    }
  }

  // Get certificate auth config
  lazy val certPrefix = config.getString("play.http.certprefix")

  // Get enforced auth methods
  lazy val enabledAuthMethods = config.getStringList("authentication.methods")

  // Needed for building the UI context
  implicit lazy val webJarsUtil: org.webjars.play.WebJarsUtil = controllerComponents.webJarsUtil

  // Needed for futures
  implicit lazy val ec: scala.concurrent.ExecutionContext = controllerComponents.executionContext

  // Needed for building URLs in redirects and email links
  lazy val urlPrefix = config.getString("play.http.urlprefix")
}
