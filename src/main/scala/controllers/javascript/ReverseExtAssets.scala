/*
 * Generates JavaScript URL helpers for files in the public stylesheets, images and javascripts
 * folders. All three use GET, take a single file argument, and differ only in the folder segment.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.PathBindable

package controllers.javascript {

  class ReverseExtAssets(_prefix: => String) {
    /**
     * Returns "" for a prefix ending in "/", otherwise "/", so "/static" gives
     * "/static/public/images/...".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * The String binder's unbind output for file0 is appended without encodeURIComponent, so a
     * returned "theme/main.css" keeps its slash.
     */
    def css: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ExtAssets.css",
      """
        function(file0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "public/stylesheets/" + (""" + implicitly[PathBindable[String]].javascriptUnbind + """)("file", file0)})
        }
      """
    )
  
    /**
     * Built the same way as css, but under "public/images/".
     */
    def image: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ExtAssets.image",
      """
        function(file0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "public/images/" + (""" + implicitly[PathBindable[String]].javascriptUnbind + """)("file", file0)})
        }
      """
    )
  
    /**
     * Built the same way as css, but under "public/javascripts/".
     */
    def script: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ExtAssets.script",
      """
        function(file0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "public/javascripts/" + (""" + implicitly[PathBindable[String]].javascriptUnbind + """)("file", file0)})
        }
      """
    )
  
  }

}
