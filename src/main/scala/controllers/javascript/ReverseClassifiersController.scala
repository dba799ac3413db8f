/*
 * Generates JavaScript URL helpers for the classifier configuration actions under
 * "configuration/classifiers". Each def splices the evaluated prefix, the binders' JavaScript
 * unbind functions and fixed path pieces into a function source string. Path arguments are
 * percent-encoded, while optional query arguments are gathered into an array for _qS. Reads use
 * GET, and upload, delete, save and update use POST.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseClassifiersController(_prefix: => String) {
    /**
     * Returns "" when the prefix ends in "/" and "/" otherwise, so a prefix of "/admin" makes
     * index build "/admin/configuration/classifiers".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * The id is encoded into the segment before "/download". A null or omitted format1 leaves a
     * null entry for _qS; any other value is replaced by the String binder's unbind output under
     * the key "format".
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * Builds the fixed URL ".../classifiers/new". Calling show with the id "new" produces the same
     * URL string, so only the server side can tell the two apart.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/new"})
        }
      """
    )
  
    /**
     * start0 and sort1 use the Int query binder and search2 uses the String one. Each argument
     * that is == null becomes null, so index() with no arguments passes three null entries.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * lang1 goes through the Option[String] query binder under the key "lang", while the id sits
     * in the path before "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.edit",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit" + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * Differs from edit only by the missing "/edit" segment. update builds exactly this URL but
     * with POST.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.show",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * POST to the fixed ".../classifiers/upload" with no arguments. The object given to _wA
     * carries only method and url.
     */
    def bulkUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.bulkUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/upload"})
        }
      """
    )
  
    /**
     * Deletion is a POST with "/delete" appended to the encoded id, not an HTTP DELETE.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the collection URL ".../classifiers" itself; index issues a GET against the same
     * path with optional query entries.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers"})
        }
      """
    )
  
    /**
     * Has the same URL shape as show, including the optional lang entry, so the method, POST, is
     * the only difference.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.update",
      """
        function(id0,lang1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * Takes the same three optional query values as index, but on "classifiers.json", with ".json"
     * joined directly to the collection name.
     */
    def jsonIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.jsonIndex",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * Uses a fixed "download" segment; show with the id "download" builds the identical GET URL
     * without a format entry.
     */
    def downloadAll: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.ClassifiersController.downloadAll",
      """
        function(format0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "configuration/classifiers/download" + _qS([(format0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format0))])})
        }
      """
    )
  
  }

}
