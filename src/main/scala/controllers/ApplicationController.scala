/*
 * Serves the home page, sign-out and language switching on top of Silhouette authentication. The
 * index action gathers five record counts into a Stats value for the home view. signOut announces
 * the logout and drops the authenticator while redirecting to index. selectLang saves the chosen
 * language and sends the user back with that language set. currentUser turns whichever Silhouette
 * request arrives into an optional User for the views and the user service.
 */
package controllers

import javax.inject.Inject
import com.mohiva.play.silhouette.api.actions.{ SecuredRequest, UserAwareRequest }
import com.mohiva.play.silhouette.api.{ LogoutEvent, Silhouette }
import models.User
import modules.DefaultEnv
import org.webjars.play.WebJarsUtil
import play.api.Logger
import play.api.i18n.{ I18nSupport, Lang }
import play.api.mvc._
import services._
import views.Stats
import views.html.home

import scala.concurrent.ExecutionContext

class ApplicationController @Inject() (
  controllerComponents:  AppControllerComponents,
  val infoAssetService:  InfoAssetService,
  val infoServiceService: InfoServiceService,
  val publicServiceService: PublicServiceService,
  val infoSystemService: InfoSystemService,
  val institutionService: InstitutionService
) extends AbstractController(controllerComponents) with UIControllerComponents with I18nSupport {

  private val silhouette: Silhouette[DefaultEnv] = controllerComponents.silhouette
  implicit lazy val webJarsUtil:WebJarsUtil = controllerComponents.webJarsUtil
  implicit lazy val ec: ExecutionContext = controllerComponents.executionContext

  /**
   * A user-aware request may carry no identity, so it passes its Option through; a secured request
   * always has one, so it is wrapped; any other request type gives None.
   */
  implicit def currentUser(implicit request: Request[AnyContent]): Option[User] = {
    request match {
      case u: UserAwareRequest[DefaultEnv, AnyContent] => u.identity
      case s: SecuredRequest[DefaultEnv, AnyContent]   => Option(s.identity)
      case _                                           => Option.empty[User]
    }
  }

  /**
   * Handles the index action.
   *
   * @return The result to display.
   */
  def index = silhouette.UserAwareAction.async { implicit request =>
    // The five futures are created before the for-comprehension so the counts run at the same
    // time; built inside it they would run one after another, and any failed count fails the page.
    val fInstCount = institutionService.count()
    val fIsCount = infoSystemService.count()
    val fSrvCount = infoServiceService.count()
    val fPubSrvCount = publicServiceService.count()
    val fAssetCount = infoAssetService.count()

    for {
      instCount <- fInstCount
      isCount <- fIsCount
      srvCount <- fSrvCount
      pubSrvCount <- fPubSrvCount
      assetCount <- fAssetCount
    } yield {
      val stat = Stats(instCount, isCount, srvCount, pubSrvCount, assetCount)
      Ok(home(stat)( getUIContext( request, currentUser ) )   )
    }
  }

  /**
   * Handles the Sign Out action.
   *
   * @return The result to display.
   */
  def signOut = silhouette.SecuredAction.async { implicit request =>
    val result = Redirect(routes.ApplicationController.index())
    silhouette.env.eventBus.publish(LogoutEvent(request.identity, request))
    // discard returns the future redirect with the authenticator removed, and that becomes the
    // response.
    silhouette.env.authenticatorService.discard(request.authenticator, result)
  }

  def selectLang(lang:String) = silhouette.UserAwareAction{ implicit request =>
    Logger(getClass).debug( s"Change user lang to : $lang" )
    controllerComponents.userService.setPreferredLanguage( currentUser, lang )
    // Without a Referer header the user lands on index, still with the new language set.
    request.headers.get(REFERER).map { referer =>
      Redirect(referer).withLang(Lang(lang))
    }.getOrElse( Redirect(routes.ApplicationController.index()).withLang(Lang(lang)) )
  }

}
