package authorization

import scala.concurrent.Future
import play.api.mvc._
import com.mohiva.play.silhouette.api.exceptions.NotAuthorizedException
import models.{AccessControlled, User}

/**
 * Grants access if the user has edit rights on the document.
 */
object WithEditRights {

  def apply(doc: AccessControlled)(block: (Request[AnyContent]) => Future[Result])(implicit user: Option[User], request: Request[AnyContent]) = {
    if (!doc.isEditable) {
      throw new NotAuthorizedException("You cannot go there")
    }
    block(request)
  }
}
