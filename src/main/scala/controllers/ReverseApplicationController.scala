/*
 * Builds Call values for sign-out, the home page and language selection. signOut and selectLang
 * add their path after the prefix, with a slash only when the prefix lacks one. selectLang
 * percent-encodes lang as a single segment.
 */
import play.api.mvc.{ PathBindable, Call }
import play.core.routing.dynamicString

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseApplicationController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def signOut(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "signOut")
    }
  
    /**
     * The home URL is the prefix alone, with no separator or path: prefix "/app" yields "/app",
     * and prefix "/" yields "/".
     */
    def index(): Call = {
      Call("GET", _prefix)
    }
  
    def selectLang(lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "lang/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
  }

}
