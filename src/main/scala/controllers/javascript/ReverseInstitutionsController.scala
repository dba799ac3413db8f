/*
 * Generates JavaScript URL helpers for the institution actions. Routes under "institutions/{id}"
 * cover viewing, editing, roles, files, users, subordinates and the lists of systems, assets and
 * public services. The accept and register actions post under "registrations/{id}". Several paths
 * serve a GET page and a POST action that differ only in method, e.g. "users/add" and
 * "users/remove".
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseInstitutionsController(_prefix: => String) {
    /**
     * Returns "/" unless _prefix ends with "/"; a prefix of "/" gives "/institutions/...".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "institutions/" plus the encoded id; show("new") matches create's URL, and
     * show("json") matches jsonIndexWithData without query entries.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to ".../processes" after the encoded id.
     */
    def processes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.processes",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/processes"})
        }
      """
    )
  
    /**
     * POSTs to ".../roles" rather than the "/owners" suffix that the other controllers use;
     * editOwners reads ".../roles/edit".
     */
    def updateOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.updateOwners",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/roles"})
        }
      """
    )
  
    /**
     * The encoded id, then "/download", then an optional "format" entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * Second encoded segment after the id, so showSection("i1","users") gives the same URL as
     * users("i1").
     */
    def showSection: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.showSection",
      """
        function(id0,section1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("section", section1))})
        }
      """
    )
  
    /**
     * POST to ".../users/add"; addUsers reads the same path with GET and optional paging values.
     */
    def saveAddedUsers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.saveAddedUsers",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users/add"})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Fixed GET URL "institutions/new"; jsonUpload posts to the identical URL.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.create",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/new"})
        }
      """
    )
  
    /**
     * GET to ".../users/remove"; updateRemovedUsers posts to the same URL.
     */
    def removeUsers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.removeUsers",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users/remove"})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/users" with no query values; the users controller's
     * saveInstitutionUser posts to this path.
     */
    def users: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.users",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users"})
        }
      """
    )
  
    /**
     * fileId1 is encoded as its own segment after "/files/".
     */
    def getAttachment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.getAttachment",
      """
        function(id0,fileId1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/files/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("fileId", fileId1))})
        }
      """
    )
  
    /**
     * POST under "registrations/{id}/register", outside the "institutions" path despite belonging
     * to this controller.
     */
    def register: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.register",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/register"})
        }
      """
    )
  
    /**
     * Five optional query values in the order view, expand, start, sort, search; expand and the
     * paging values use the Int binder.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.index",
      """
        function(view0,expand1,start2,sort3,search4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions" + _qS([(view0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("view", view0)), (expand1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("expand", expand1)), (start2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start2)), (sort3 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort3)), (search4 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search4))])})
        }
      """
    )
  
    /**
     * POST counterpart of removeUsers, with the same encoded id and "/users/remove" suffix.
     */
    def updateRemovedUsers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.updateRemovedUsers",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users/remove"})
        }
      """
    )
  
    /**
     * GET to ".../roles/edit", matching the "/roles" path that updateOwners posts to.
     */
    def editOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.editOwners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/roles/edit"})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/publicservices" with optional paging; the public-services save
     * route posts to the same path.
     */
    def publicServices: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.publicServices",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/publicservices" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * POST to the encoded id followed by "/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * GET to ".../subordinates" with optional start, sort and search.
     */
    def subordinates: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.subordinates",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/subordinates" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * GET to ".../users/add" with optional paging and search values; the array order is start,
     * sort, search.
     */
    def addUsers: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.addUsers",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/users/add" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * POST under "registrations/{id}/accept"; the registrations controller's reject posts to
     * ".../reject" under the same id.
     */
    def createFromRegistration: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.createFromRegistration",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "registrations/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/accept"})
        }
      """
    )
  
    /**
     * POST to the bare "institutions" path that index reads with GET.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.save",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions"})
        }
      """
    )
  
    /**
     * "institutions.json", with a dot, taking the three paging and search values.
     */
    def jsonIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.jsonIndex",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to "institutions/new", the same URL that create reads with GET.
     */
    def jsonUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.jsonUpload",
      """
        function() {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/new"})
        }
      """
    )
  
    /**
     * POST to the institution's own URL.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * Uses "institutions/json", with a slash rather than jsonIndex's dot, so an id of "json"
     * passed to show builds the same path.
     */
    def jsonIndexWithData: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.jsonIndexWithData",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/systems" with optional paging; the information-systems save route
     * posts to this path.
     */
    def systems: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.systems",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/systems" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/assets" with optional paging and search; the information-assets
     * save route posts to the same path.
     */
    def assets: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InstitutionsController.assets",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/assets" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
  }

}
