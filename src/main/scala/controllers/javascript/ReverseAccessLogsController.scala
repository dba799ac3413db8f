/*
 * Generates client-side JavaScript for the access-log actions: each def builds a
 * JavaScriptReverseRoute that pairs a dotted action name with a JavaScript function held as a
 * string. The string is assembled anew on every read, so the by-name _prefix and _defaultPrefix
 * are evaluated at that moment. The generated function hands _wA an object holding only the HTTP
 * method and the URL it built.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseAccessLogsController(_prefix: => String) {
    /**
     * Supplies the slash between prefix and path: a prefix of "" or "/app" gives "/", while "/" or
     * "/app/" gives "", so URLs start "/accesslogs" or "/app/accesslogs" with no doubled slash.
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * The binder's JavaScript unbind output for id is passed through encodeURIComponent, so a
     * returned "a/b" stays one segment, "a%2Fb".
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.AccessLogsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "accesslogs/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Same encoded id segment as show, followed by the fixed "/target" suffix.
     */
    def showTarget: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.AccessLogsController.showTarget",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "accesslogs/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/target"})
        }
      """
    )
  
    /**
     * A query argument that is null or left out becomes a null entry in the array given to _qS,
     * because JavaScript's == null also matches undefined. A start of 0 is still sent, since 0 ==
     * null is false.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.AccessLogsController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "accesslogs" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
  }

}
