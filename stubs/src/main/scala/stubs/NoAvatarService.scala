// Stand-in for the Gravatar avatar service, which is an outside host: for tests and local runs no
// avatar is looked up, so every user gets the default picture.
package stubs

import com.mohiva.play.silhouette.api.services.AvatarService

import scala.concurrent.Future

class NoAvatarService extends AvatarService {

  override def retrieveURL(email: String): Future[Option[String]] = Future.successful(None)
}
