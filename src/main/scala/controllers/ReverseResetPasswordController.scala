/*
 * Builds the GET and POST URLs for "password/reset/<token>", which differ only in method.
 * dynamicString percent-encodes the token as one path segment, so a "/" or space inside it cannot
 * split or break the path.
 */
import play.api.mvc.{ PathBindable, Call }
import play.core.routing.dynamicString

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseResetPasswordController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def view(token:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "password/reset/" + dynamicString(implicitly[PathBindable[String]].unbind("token", token)))
    }
  
    def submit(token:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "password/reset/" + dynamicString(implicitly[PathBindable[String]].unbind("token", token)))
    }
  
  }

}
