package authorization

import com.mohiva.play.silhouette.api.{ Authenticator, Authorization }
import play.api.mvc.Request
import scala.concurrent.Future
import models.User

/**
 * Only authorizes users from the configured provider.
 *
 */
case class WithProvider[A <: Authenticator](provider: String) extends Authorization[User, A] {

  /**
   * Checks whether the user is authorized to perform this action.
   *
   * @param user The usr object.
   * @param authenticator The authenticator instance.
   * @param request The current request.
   * @tparam B The type of the request body.
   * @return True if the user is authorized, false otherwise.
   */
  override def isAuthorized[B](user: User, authenticator: A)(implicit request: Request[B]) = {
    Future.successful(authenticator.loginInfo.providerID == provider)
  }
}
