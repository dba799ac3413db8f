/*
 * Generates JavaScript URL helpers for the form configuration actions under "configuration/forms".
 * Beside the usual create, list, show, edit, save, update, delete, upload and download routes, it
 * adds per-language translation routes. These carry the language as a second encoded path segment
 * rather than as a query value. Reads use GET, and writes use POST.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseFormsController(_prefix: => String) {
    /**
     * Adds "/" only when _prefix lacks a trailing slash; "/cfg/" gives "" and so
     * "/cfg/configuration/forms".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to the form's encoded id; show("new") and the fixed create URL coincide.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * The encoded id is followed by "/download"; format1 is optional and goes under the key
     * "format".
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * Builds two encoded segments, id then lang, before "/edit", so ("f1","en") gives
     * ".../forms/f1/en/edit".
     */
    def editTranslation: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.editTranslation",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1)) + "/edit"})
        }
      """
    )
  
    /**
     * edit("f1") gives ".../forms/f1/edit"; editTranslation inserts a language segment between the
     * id and "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Fixed GET URL ".../forms/new" with no arguments.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/new"})
        }
      """
    )
  
    /**
     * Takes a single optional query value under the key "t"; fieldListJson() sends a one-element
     * array holding null.
     */
    def fieldListJson: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.fieldListJson",
      """
        function(t0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/fields.json" + _qS([(t0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("t", t0))])})
        }
      """
    )
  
    /**
     * Paged listing with the optional start, sort (both Int) and search (String) values, in that
     * order in the array.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * GET to ".../forms/{id}/{lang}"; saveTranslation builds the same URL with POST, and edit's
     * path equals showTranslation(id, "edit").
     */
    def showTranslation: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.showTranslation",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1))})
        }
      """
    )
  
    /**
     * POST to the fixed ".../forms/upload".
     */
    def bulkUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.bulkUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/upload"})
        }
      """
    )
  
    /**
     * POST with "/delete" after the encoded id.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the bare ".../forms" collection URL.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms"})
        }
      """
    )
  
    /**
     * POST to the form's own URL, with no lang value, unlike the classifier and template update
     * routes.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Bulk download with an optional format; show("download") builds the same path under GET.
     */
    def downloadAll: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.downloadAll",
      """
        function(format0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/download" + _qS([(format0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format0))])})
        }
      """
    )
  
    /**
     * POST counterpart of showTranslation: the two encoded segments are the id and then the lang.
     */
    def saveTranslation: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.FormsController.saveTranslation",
      """
        function(id0,lang1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/forms/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("lang", lang1))})
        }
      """
    )
  
  }

}
