package controllers

import javax.inject.Inject
import play.api.mvc.{Action, AnyContent}

/**
 * Serves the site's own styles, images and scripts from /public under their fixed URLs.
 */
class ExtAssets @Inject() (assets: Assets) {

  def css(file: String): Action[AnyContent] = assets.at("/public/stylesheets", file)

  def image(file: String): Action[AnyContent] = assets.at("/public/images", file)

  def script(file: String): Action[AnyContent] = assets.at("/public/javascripts", file)
}
