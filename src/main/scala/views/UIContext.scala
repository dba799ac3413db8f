/*
 * Bundles the request, user, messages, webjar and external-asset helpers and configuration that
 * HTML templates render with, and answers module checks through the configuration. Importing
 * Implicits lets code holding an implicit UIContext satisfy implicit Option[User], Flash,
 * Messages, Lang or RequestHeader parameters.
 */
package views

import models.{User,View}
import play.api.i18n.{Langs, Messages}
import play.api.mvc.RequestHeader
import org.webjars.play.WebJarsUtil
import controllers.ExtAssets
import services.ConfigurationService

/**
 * HTML rendering context.
 */
case class UIContext(
  views: List[View] = List.empty,
  langs: Langs,
  webJarsUtil: WebJarsUtil,
  user: Option[User],
  request: RequestHeader,
  messages: Messages,
  extAssets: ExtAssets,
  config: ConfigurationService
) {
  def flash = request.flash
  def lang = messages.lang
  /**
   * Read once when the context is built, whereas enabled queries config on every call.
   */
  val enabledModules = config.enabledModules
  def enabled(moduleName: String) = config.moduleEnabled(moduleName)
}

object UIContext {
  /** Make view context implicit. */
  object Implicits {
    /**
     * Each def derives its value from the implicit context.
     */
    implicit def user(implicit uiContext: UIContext) = uiContext.user
    implicit def flash(implicit uiContext: UIContext) = uiContext.request.flash
    implicit def messages(implicit uiContext: UIContext) = uiContext.messages
    implicit def lang(implicit uiContext: UIContext) = uiContext.messages.lang
    implicit def request(implicit uiContext: UIContext) = uiContext.request
  }
}
