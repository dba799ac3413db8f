package modules

import com.mohiva.play.silhouette.api.Env
import com.mohiva.play.silhouette.impl.authenticators.CookieAuthenticator
import models.User

/**
 * The Silhouette environment of the app: users signed in with a cookie.
 */
trait DefaultEnv extends Env {
  type I = User
  type A = CookieAuthenticator
}
