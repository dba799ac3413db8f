/*
 * Builds GET calls for the account activation and resend-email paths by joining the router prefix,
 * a slash when needed, and the bound path value.
 */
import play.api.mvc.{ PathBindable, Call }
import play.core.routing.dynamicString

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseActivateAccountController(_prefix: => String) {
    def _defaultPrefix: String = {
      // With prefix "/" a call gives "/account/activate/abc", and with "/app" it gives
      // "/app/account/activate/abc".
      if (_prefix.endsWith("/")) "" else "/"
    }

    def activate(token:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "account/activate/" + dynamicString(implicitly[PathBindable[String]].unbind("token", token)))
    }

    def send(email:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "account/email/" + dynamicString(implicitly[PathBindable[String]].unbind("email", email)))
    }

  }

}
