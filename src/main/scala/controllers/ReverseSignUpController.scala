/*
 * Builds the sign-up URLs as two GET and POST pairs that each share a path: "signUp" for view and
 * submit, and "certificate/signup" for certSignUp and certSubmit. None of them takes arguments.
 */
import play.api.mvc.Call

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseSignUpController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def certSubmit(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "certificate/signup")
    }
  
    def view(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "signUp")
    }
  
    def certSignUp(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "certificate/signup")
    }
  
    def submit(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "signUp")
    }

  }

}
