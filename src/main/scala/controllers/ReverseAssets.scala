/*
 * Builds the GET URL for a versioned static asset under "app/". The file part comes from the Asset
 * path binder rather than from dynamicString, so it is not percent-encoded as one segment.
 */
import play.api.mvc.{ PathBindable, Call }
import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseAssets(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def versioned(file:Assets.Asset): play.api.mvc.Call = {
      // Implicit context naming "/public" as the path, in scope for the Asset binder that is
      // looked up on the next line.
      implicit lazy val _rrc = new play.core.routing.ReverseRouteContext(Map(("path", "/public"))); _rrc
      Call("GET", _prefix + { _defaultPrefix } + "app/" + implicitly[PathBindable[Assets.Asset]].unbind("file", file))
    }
  
  }

}
