/*
 * Generates JavaScript URL helpers for the password pages. "password/set" and "password/change"
 * each have a GET view route and a POST submit route that differ only in method, and none of the
 * four takes an argument.
 */
import play.api.routing.JavaScriptReverseRoute

package controllers.javascript {

  class ReversePasswordController(_prefix: => String) {
    /**
     * Returns "" or "/" so the prefix joins "password/..." with one slash; "/u" gives
     * "/u/password/set".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * POST to "password/set", the same URL that viewSet reads with GET.
     */
    def submitSet: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PasswordController.submitSet",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "password/set"})
        }
      """
    )
  
    /**
     * GET to "password/change".
     */
    def viewChange: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PasswordController.viewChange",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "password/change"})
        }
      """
    )
  
    /**
     * POST to the change URL that viewChange reads.
     */
    def submitChange: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PasswordController.submitChange",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "password/change"})
        }
      """
    )
  
    /**
     * GET to "password/set".
     */
    def viewSet: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PasswordController.viewSet",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "password/set"})
        }
      """
    )
  
  }

}
