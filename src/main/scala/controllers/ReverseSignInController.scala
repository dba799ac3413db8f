/*
 * Builds the sign-in URLs: view and submit share "signIn" as GET and POST, and certLogin is a GET
 * to "certificate/login". None of them takes arguments.
 */
import play.api.mvc.Call

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseSignInController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def certLogin(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "certificate/login")
    }
  
    def view(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "signIn")
    }
  
    def submit(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "signIn")
    }
  
  }

}
