/*
 * Generates the JavaScript URL helper for versioned static files served under "app/", using the
 * path binder for Asset.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.PathBindable
import play.core.routing.ReverseRouteContext


import _root_.controllers.Assets.Asset

package controllers.javascript {
  import ReverseRouteContext.empty

  class ReverseAssets(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * Unlike the id routes elsewhere, the Asset unbind result is not wrapped in
     * encodeURIComponent, so a returned "css/a.css" keeps its slash and builds "/app/css/a.css".
     */
    def versioned: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.Assets.versioned",
      """
        function(file1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "app/" + (""" + implicitly[PathBindable[Asset]].javascriptUnbind + """)("file", file1)})
        }
      """
    )
  
  }

}
