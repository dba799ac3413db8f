/*
 * Generates JavaScript URL helpers for sign-in: a certificate login GET and a form page whose GET
 * view and POST submit share "signIn". None takes an argument.
 */
import play.api.routing.JavaScriptReverseRoute

package controllers.javascript {

  class ReverseSignInController(_prefix: => String) {
    /**
     * Returns "" or "/" so that "/" as prefix gives "/signIn".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "certificate/login".
     */
    def certLogin: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignInController.certLogin",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "certificate/login"})
        }
      """
    )
  
    /**
     * GET to "signIn", the page that submit posts back to.
     */
    def view: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignInController.view",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "signIn"})
        }
      """
    )
  
    /**
     * POST to the same "signIn" URL that view reads.
     */
    def submit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.SignInController.submit",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "signIn"})
        }
      """
    )
  
  }

}
