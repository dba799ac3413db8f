/*
 * Generates JavaScript URL helpers for the user actions. Paths sit under "users", under "profile"
 * for the current-user pages, under "certificate" for adding a certificate, and under
 * "institutions/{id}/users" for creating users inside an institution. Ids are percent-encoded one
 * segment each, and writes use POST.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseUsersController(_prefix: => String) {
    /**
     * Returns "/" unless the prefix ends with "/"; "/adm" gives "/adm/users".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "users/" plus the encoded id; show("new") builds the same URL as createUser.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "users/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "users/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Fixed GET URL "users/new" with no arguments.
     */
    def createUser: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.createUser",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "users/new"})
        }
      """
    )
  
    /**
     * Optional start, sort and search values, in that order; a missing value becomes a null entry.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "users" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * GET to "certificate/add", with no id, outside the "users" path.
     */
    def addCertificate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.addCertificate",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "certificate/add"})
        }
      """
    )
  
    /**
     * GET to the fixed "profile" path; removeCertificate extends it with "/removecert".
     */
    def profile: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.profile",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "profile"})
        }
      """
    )
  
    /**
     * POST to the bare "users" path that index reads.
     */
    def saveUser: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.saveUser",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "users"})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/users/new", with the encoded id in the middle segment.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.create",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users/new"})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/users", the path that the institutions controller's users route
     * reads with GET.
     */
    def saveInstitutionUser: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.saveInstitutionUser",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users"})
        }
      """
    )
  
    /**
     * POST to ".../delete" after the encoded user id.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "users/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * POST to the user's own URL that show reads.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "users/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * "users.json" listing with optional start, sort and search.
     */
    def refList: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.refList",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "users.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * GET, not POST, to "profile/removecert", with no arguments.
     */
    def removeCertificate: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.UsersController.removeCertificate",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "profile/removecert"})
        }
      """
    )
  
  }

}
