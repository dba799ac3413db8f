/*
 * Builds the two URLs of the forgot-password flow, which share the path "password/forgot": view is
 * a GET to it and submit a POST.
 */
import play.api.mvc.Call

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseForgotPasswordController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def view(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "password/forgot")
    }
  
    def submit(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "password/forgot")
    }
  
  }

}
