/*
 * Generates JavaScript URL helpers for sign-up. Both "signUp" and "certificate/signup" have a GET
 * view and a POST submit that differ only in method, and none of the routes takes an argument.
 */
import play.api.routing.JavaScriptReverseRoute

package controllers.javascript {

  class ReverseSignUpController(_prefix: => String) {
    /**
     * Picks "" when the prefix ends in "/", otherwise "/"; "/s" gives "/s/signUp".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * POST to "certificate/signup", which certSignUp reads with GET.
     */
    def certSubmit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignUpController.certSubmit",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "certificate/signup"})
        }
      """
    )
  
    /**
     * GET to "signUp".
     */
    def view: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignUpController.view",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "signUp"})
        }
      """
    )
  
    /**
     * GET form of the "certificate/signup" URL.
     */
    def certSignUp: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignUpController.certSignUp",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "certificate/signup"})
        }
      """
    )
  
    /**
     * POST to "signUp", the URL that view reads.
     */
    def submit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignUpController.submit",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "signUp"})
        }
      """
    )
  
  }

}
