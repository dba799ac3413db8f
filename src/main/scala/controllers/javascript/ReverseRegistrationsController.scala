/*
 * Generates JavaScript URL helpers for the registration actions under "registrations". These cover
 * create, list, show, edit, sections, processes, download, save, update, delete and reject. Reads
 * use GET, and changes use POST with fixed suffixes such as "/delete" and "/reject".
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseRegistrationsController(_prefix: => String) {
    /**
     * Returns "/" for a prefix without a trailing slash, e.g. "" gives "/registrations".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "registrations/" plus the encoded id; show("new") matches create.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to ".../processes" after the encoded id.
     */
    def processes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.processes",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/processes"})
        }
      """
    )
  
    /**
     * The encoded id, then "/download", then an optional "format" entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * The section forms a second encoded segment, so ("r1","edit") builds the same URL as
     * edit("r1").
     */
    def showSection: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.showSection",
      """
        function(id0,section1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("section", section1))})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Fixed GET URL "registrations/new".
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/new"})
        }
      """
    )
  
    /**
     * Five optional query values in the order view, expand, start, sort, search; a null view still
     * occupies the first entry.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.index",
      """
        function(view0,expand1,start2,sort3,search4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations" + _qS([(view0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("view", view0)), (expand1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("expand", expand1)), (start2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start2)), (sort3 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort3)), (search4 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search4))])})
        }
      """
    )
  
    /**
     * POST to ".../delete" after the encoded id.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the bare "registrations" collection URL.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations"})
        }
      """
    )
  
    /**
     * POST to ".../reject"; the institutions controller posts ".../accept" and ".../register"
     * under the same "registrations/{id}" path.
     */
    def reject: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.reject",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/reject"})
        }
      """
    )
  
    /**
     * POST to the registration's own URL that show reads.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.RegistrationsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
  }

}
