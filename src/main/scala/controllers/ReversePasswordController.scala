/*
 * Builds the four password URLs, which share two paths. "password/set" and "password/change" are
 * each read by GET through viewSet and viewChange, and posted to by submitSet and submitChange. No
 * method takes arguments, so only the prefix and its separator vary.
 */
import play.api.mvc.Call

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReversePasswordController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def submitSet(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "password/set")
    }
  
    def viewChange(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "password/change")
    }
  
    def submitChange(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "password/change")
    }
  
    def viewSet(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "password/set")
    }
  
  }

}
