/*
 * Generates JavaScript URL helpers for the e-mail template actions, most under
 * "configuration/templates". It follows the same pattern as the other configuration sets: create,
 * list, show, edit, upload, delete, save, update and bulk download, with ids percent-encoded and
 * optional values sent through _qS. It adds one test-send route outside the configuration path.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseEmailTemplatesController(_prefix: => String) {
    /**
     * Chooses "" or "/" so exactly one slash joins prefix and path: a prefix of "" gives
     * "/configuration/templates/new".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * Fixed GET URL ".../templates/new"; show("new") yields the same string.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/new"})
        }
      """
    )
  
    /**
     * Paged listing: the Int binders take start0 and sort1 and the String binder takes search2,
     * and each null or missing value becomes a null entry.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * The encoded id is followed by "/edit"; lang1 is optional and uses the Option[String] binder
     * under "lang".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.edit",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit" + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * GET to the encoded id with an optional "lang" query entry; update shares this URL shape
     * under POST.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.show",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * POST to the fixed ".../templates/upload"; the generated function takes no parameters.
     */
    def bulkUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.bulkUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/upload"})
        }
      """
    )
  
    /**
     * POST to ".../templates/{id}/delete"; e.g. delete("t1") builds
     * ".../configuration/templates/t1/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the plain ".../templates" collection URL that index reads with GET.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates"})
        }
      """
    )
  
    /**
     * Same URL as show for the same id and lang, issued with POST.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.update",
      """
        function(id0,lang1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * The "download" segment is fixed; a null format0 leaves only a null entry in the array given
     * to _qS.
     */
    def downloadAll: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.downloadAll",
      """
        function(format0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/templates/download" + _qS([(format0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format0))])})
        }
      """
    )
  
    /**
     * Unlike the other routes here, the path is "templates/send" without the "configuration/"
     * prefix, and the method is GET with no arguments.
     */
    def testSend: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.EmailTemplatesController.testSend",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "templates/send"})
        }
      """
    )
  
  }

}
