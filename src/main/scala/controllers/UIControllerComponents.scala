package controllers

import models.{User, View}
import play.api.i18n.MessagesApi
import play.api.mvc.{BaseController, RequestHeader}
import views.UIContext

import scala.concurrent.Await
import scala.concurrent.duration._

/**
 * Builds the rendering context of the pages from the app's components. The active views, which
 * the navbar lists, are cached until a view changes.
 */
trait UIControllerComponents { self: BaseController =>

  private def appComponents: AppControllerComponents = controllerComponents.asInstanceOf[AppControllerComponents]

  private val ViewsCacheKey = "uicontext.views"

  implicit def getUIContext(implicit request: RequestHeader, user: Option[User]): UIContext = {
    val components = appComponents
    val views = components.cacheApi.sync.getOrElseUpdate[List[View]](ViewsCacheKey) {
      Await.result(components.appConfigService.activeViews, 10.seconds)
    }
    UIContext(views, components.langs, components.webJarsUtil, user, request,
      components.messagesApi.preferred(request), components.extAssets, components.appConfigService)
  }

  def invalidateUIContextCache(): Unit = appComponents.cacheApi.sync.remove(ViewsCacheKey)
}
