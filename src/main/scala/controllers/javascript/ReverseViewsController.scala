/*
 * Generates JavaScript URL helpers for the view configuration actions under "configuration/views".
 * Alongside create, list, show, edit, save, update, delete, upload and download, it has
 * per-language routes with the language as a second encoded path segment. Reads use GET, and
 * writes use POST.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseViewsController(_prefix: => String) {
    /**
     * Returns "" for a prefix ending in "/"; otherwise "/", so "/c" gives
     * "/c/configuration/views".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to the encoded id; show("new") and create build the same URL.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * The encoded id, then "/download", then an optional "format" entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * GET to ".../edit"; showLang(id, "edit") builds exactly this URL.
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Fixed GET URL ".../views/new".
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/new"})
        }
      """
    )
  
    /**
     * Optional start, sort (Int) and search (String) values for _qS.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to the fixed ".../views/upload".
     */
    def bulkUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.bulkUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/upload"})
        }
      """
    )
  
    /**
     * POST to the encoded id followed by "/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the bare ".../views" collection path.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views"})
        }
      """
    )
  
    /**
     * POST to the view's own URL, with no language value.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Two encoded segments, id then lang, so ("v1","en") gives ".../views/v1/en"; updateLang posts
     * to the same URL.
     */
    def showLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.showLang",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1))})
        }
      """
    )
  
    /**
     * Adds "/edit" after the id and lang segments, e.g. ".../views/v1/en/edit".
     */
    def editLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.editLang",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1)) + "/edit"})
        }
      """
    )
  
    /**
     * ".../views/download" with an optional format; show("download") yields the same path.
     */
    def downloadAll: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.downloadAll",
      """
        function(format0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/download" + _qS([(format0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format0))])})
        }
      """
    )
  
    /**
     * POST counterpart of showLang, with the same two encoded segments.
     */
    def updateLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ViewsController.updateLang",
      """
        function(id0,lang1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/views/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1))})
        }
      """
    )
  
  }

}
