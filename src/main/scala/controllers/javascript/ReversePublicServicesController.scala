/*
 * Generates JavaScript URL helpers for the public-service actions. Per-service routes sit under
 * "publicservices/{id}", while creation, saving and JSON upload sit under
 * "institutions/{id}/publicservices". Path arguments are encoded one segment each; list routes
 * collect optional values for _qS.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReversePublicServicesController(_prefix: => String) {
    /**
     * Chooses "" when the prefix ends in "/" and "/" otherwise; "/a" yields "/a/publicservices".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to the encoded id; show("json") gives the same path as jsonIndexWithData without query
     * entries.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to ".../processes" after the encoded id.
     */
    def processes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.processes",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/processes"})
        }
      """
    )
  
    /**
     * POST to ".../owners"; owners reads the same URL.
     */
    def updateOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.updateOwners",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * The encoded id, then "/download", then an optional "format" entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * The section forms a second encoded segment, so showSection(id, "edit") equals edit(id).
     */
    def showSection: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.showSection",
      """
        function(id0,section1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("section", section1))})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/publicservices/new"; create uses the same URL with GET.
     */
    def jsonUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.jsonUpload",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/publicservices/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners" for the encoded id.
     */
    def owners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.owners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * fileId1 is encoded into its own segment after "/files/".
     */
    def getAttachment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.getAttachment",
      """
        function(id0,fileId1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/files/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("fileId", fileId1))})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/publicservices", the path that the institutions controller's
     * publicServices route lists with GET.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.save",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/publicservices"})
        }
      """
    )
  
    /**
     * Five optional query values in the order view, expand, start, sort, search; omitted trailing
     * arguments become null entries.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.index",
      """
        function(view0,expand1,start2,sort3,search4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices" + _qS([(view0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("view", view0)), (expand1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("expand", expand1)), (start2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start2)), (sort3 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort3)), (search4 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search4))])})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/publicservices/new".
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.create",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/publicservices/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners/edit".
     */
    def editOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.editOwners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners/edit"})
        }
      """
    )
  
    /**
     * POST to the encoded id followed by "/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * "publicservices.json", with a dot, taking only start, sort and search.
     */
    def jsonIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.jsonIndex",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to the same URL that show reads.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * "publicservices/json", with a slash, so it differs from jsonIndex by one character and
     * collides with show("json").
     */
    def jsonIndexWithData: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.PublicServicesController.jsonIndexWithData",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "publicservices/json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
  }

}
