/*
 * Generates JavaScript URL helpers for the information-service actions. Per-service routes sit
 * under "services/{id}", creation and saving under "systems/{id}/services", and X-Road service
 * registration and listing under "systems/{id}/xroadservices". Path arguments are percent-encoded
 * one segment each, and list routes gather optional query values for _qS.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseInfoServicesController(_prefix: => String) {
    /**
     * Picks "" or "/" from the prefix's last character; "/" yields "/services" and "/p" yields
     * "/p/services".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "services/" plus the encoded id.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to ".../processes" under the encoded service id.
     */
    def processes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.processes",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/processes"})
        }
      """
    )
  
    /**
     * POST to ".../owners"; owners uses the same URL with GET.
     */
    def updateOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.updateOwners",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * Download of one service, with the optional "format" query entry after "/download".
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * Second encoded segment after the id; showSection(id, "wsdl") builds the same URL as
     * getWsdl(id).
     */
    def showSection: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.showSection",
      """
        function(id0,section1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("section", section1))})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/edit".
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * Two encoded segments: ("s1","svc") gives "systems/s1/xroadservices/register/svc".
     */
    def createXRoadService: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.createXRoadService",
      """
        function(id0,service1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/xroadservices/register/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("service", service1))})
        }
      """
    )
  
    /**
     * POST to "systems/{id}/services/new"; create builds the same URL with GET.
     */
    def jsonUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.jsonUpload",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/services/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners" for the encoded service id.
     */
    def owners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.owners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * The attachment's fileId1 gets its own encoded segment after "/files/".
     */
    def getAttachment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.getAttachment",
      """
        function(id0,fileId1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/files/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("fileId", fileId1))})
        }
      """
    )
  
    /**
     * Takes the system id in the path, then optional start, sort and search values; the array
     * keeps that order even when earlier entries are null.
     */
    def listXRoadServices: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.listXRoadServices",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/xroadservices" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * POST to "systems/{id}/services", the path that the systems controller's services route reads
     * with GET and query values.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.save",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/services"})
        }
      """
    )
  
    /**
     * Five optional query values in the order view, expand, start, sort, search; expand uses the
     * Int binder like the paging values.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.index",
      """
        function(view0,expand1,start2,sort3,search4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services" + _qS([(view0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("view", view0)), (expand1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("expand", expand1)), (start2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start2)), (sort3 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort3)), (search4 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search4))])})
        }
      """
    )
  
    /**
     * GET to "systems/{id}/services/new".
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.create",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/services/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners/edit".
     */
    def editOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.editOwners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners/edit"})
        }
      """
    )
  
    /**
     * POST to the encoded id followed by "/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * "services.json" listing, with only start, sort and search.
     */
    def jsonIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.jsonIndex",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to the same URL that show reads.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/wsdl".
     */
    def getWsdl: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoServicesController.getWsdl",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "services/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/wsdl"})
        }
      """
    )
  
  }

}
