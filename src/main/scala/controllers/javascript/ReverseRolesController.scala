/*
 * Generates JavaScript URL helpers for the role actions under "roles". Show, edit and update take
 * an optional lang query value through the Option[String] binder; list and bulk-download routes
 * take optional paging, search or format values, and writes use POST.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseRolesController(_prefix: => String) {
    /**
     * Adds "/" only when the prefix does not end with one; "/r/" gives "/r/roles".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * Fixed GET URL "roles/new", equal to show("new") without a lang entry.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/new"})
        }
      """
    )
  
    /**
     * Optional start, sort (Int) and search (String) values, each null when missing.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "roles" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * Encoded id, then "/edit", plus an optional "lang" entry through the Option[String] binder.
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.edit",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit" + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * GET to the encoded id with an optional "lang" entry; update builds the same URL under POST.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.show",
      """
        function(id0,lang1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * POST to the fixed "roles/upload".
     */
    def bulkUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.bulkUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/upload"})
        }
      """
    )
  
    /**
     * POST to ".../delete" after the encoded id.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the bare "roles" path that index reads with GET.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "roles"})
        }
      """
    )
  
    /**
     * POST version of show's URL, including the optional lang entry.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.update",
      """
        function(id0,lang1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + _qS([(lang1 == null ? null : (""" + implicitly[QueryStringBindable[Option[String]]].javascriptUnbind + """)("lang", lang1))])})
        }
      """
    )
  
    /**
     * "roles/download" with an optional format; show("download") builds the same path.
     */
    def downloadAll: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RolesController.downloadAll",
      """
        function(format0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "roles/download" + _qS([(format0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format0))])})
        }
      """
    )
  
  }

}
