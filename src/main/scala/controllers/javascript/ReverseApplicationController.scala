/*
 * Generates JavaScript URL helpers for the application-level actions: sign-out, the root page and
 * language selection. All three use GET and splice the evaluated prefix into function source
 * strings.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.PathBindable

package controllers.javascript {

  class ReverseApplicationController(_prefix: => String) {
    /**
     * Returns "/" unless _prefix already ends in a slash, so a prefix of "/app" makes signOut
     * build "/app/signOut".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    def signOut: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ApplicationController.signOut",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "signOut"})
        }
      """
    )
  
    /**
     * Uses the bare prefix without _defaultPrefix, so a prefix of "/app" yields the url "/app",
     * not "/app/", and an empty prefix yields an empty url.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ApplicationController.index",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + """"})
        }
      """
    )
  
    /**
     * lang0 is unbound under the key "lang" and percent-encoded as the single segment after
     * "lang/".
     */
    def selectLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ApplicationController.selectLang",
      """
        function(lang0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "lang/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang0))})
        }
      """
    )
  
  }

}
