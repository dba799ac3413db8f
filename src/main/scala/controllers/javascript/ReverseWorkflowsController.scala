/*
 * Generates JavaScript URL helpers for the workflow definition actions under "workflows".
 * Alongside create, list, show, edit, save, update, delete, upload and download, it has
 * per-language routes carrying the language as a second encoded segment, plus a JSON actor
 * listing. Reads use GET, and writes use POST.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseWorkflowsController(_prefix: => String) {
    /**
     * Adds "/" only when the prefix lacks a trailing slash; "/w/" gives "/w/workflows".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "workflows/" plus the encoded id; show("new") matches create.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to ".../edit"; showLang(id, "edit") builds the same URL.
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Fixed GET URL "workflows/new".
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/new"})
        }
      """
    )
  
    /**
     * "workflows/actors.json" with optional start, sort and search values, on the same pattern as
     * the other JSON lists.
     */
    def actorsJson: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.actorsJson",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/actors.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * Optional start, sort and search values in that order, each null when missing.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to the fixed "workflows/upload".
     */
    def bulkUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.bulkUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/upload"})
        }
      """
    )
  
    /**
     * POST to the encoded id followed by "/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the bare "workflows" path that index reads.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows"})
        }
      """
    )
  
    /**
     * POST to the workflow's own URL, with no language value.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Two encoded segments, id then lang, so ("w1","et") gives "workflows/w1/et"; updateLang posts
     * to the same URL.
     */
    def showLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.showLang",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1))})
        }
      """
    )
  
    /**
     * Appends "/edit" after the id and lang segments.
     */
    def editLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.editLang",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1)) + "/edit"})
        }
      """
    )
  
    /**
     * "workflows/download" with an optional format; show("download") builds the same path.
     */
    def downloadAll: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.downloadAll",
      """
        function(format0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/download" + _qS([(format0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format0))])})
        }
      """
    )
  
    /**
     * POST counterpart of showLang, with the same two encoded segments.
     */
    def updateLang: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowsController.updateLang",
      """
        function(id0,lang1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "workflows/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1))})
        }
      """
    )
  
  }

}
