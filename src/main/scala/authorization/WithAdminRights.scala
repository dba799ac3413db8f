/*
 * Silhouette authorization rule that passes only users whose admin flag is true; the cookie
 * authenticator and request are not consulted.
 */
package authorization

import com.mohiva.play.silhouette.api.Authorization
import com.mohiva.play.silhouette.impl.authenticators.CookieAuthenticator
import models.{ User}
import play.api.mvc.Request

import scala.concurrent.Future

/**
 * Only allows access if the user is an admin.
 *
 */
case class WithAdminRights() extends Authorization[User, CookieAuthenticator] {

  def isAuthorized[B](user: User, authenticator: CookieAuthenticator)(implicit request: Request[B]) = {
    // An already-completed Future is returned, since the decision needs no asynchronous lookup.
    Future.successful(user.admin)
  }

}
