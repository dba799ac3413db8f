/*
 * Generates JavaScript URL helpers for the information-system actions. Routes under "systems/{id}"
 * cover viewing, editing, owners, files, sub-systems, services and joined systems. Routes under
 * "institutions/{id}" cover creating and saving systems, joining solutions, and X-Road system
 * registration. Path arguments are percent-encoded individually; list routes add optional start,
 * sort and search values in that order for _qS.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseInfoSystemsController(_prefix: => String) {
    /**
     * Returns "" only for a prefix ending in "/"; "" as prefix therefore gives "/systems/...".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "systems/" plus the encoded id.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to ".../processes" after the encoded id.
     */
    def processes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.processes",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/processes"})
        }
      """
    )
  
    /**
     * POST to ".../owners"; owners reads that URL with GET.
     */
    def updateOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.updateOwners",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/join" with optional paging and search; createJoined extends this
     * path with an encoded solution segment.
     */
    def listSolutions: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.listSolutions",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/join" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * The encoded id, then "/download", then an optional "format" entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * Second encoded segment after the id, so showSection("s1","services") builds
     * "systems/s1/services", the same path as services("s1") without query entries.
     */
    def showSection: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.showSection",
      """
        function(id0,section1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("section", section1))})
        }
      """
    )
  
    /**
     * GET to ".../edit" for the encoded system id.
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/join/{solId}", with both encoded; saveJoined posts to the
     * identical URL.
     */
    def createJoined: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.createJoined",
      """
        function(id0,solId1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/join/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("solId", solId1))})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/xroadsystems"; listXRoadSystems reads the same path with GET and
     * query values.
     */
    def saveXRoadSystem: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.saveXRoadSystem",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/xroadsystems"})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/systems/new"; create uses that URL with GET.
     */
    def jsonUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.jsonUpload",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/systems/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners" for the encoded id.
     */
    def owners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.owners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * fileId1 is a separately encoded segment after "/files/", e.g. ("s1","f9") gives
     * "systems/s1/files/f9".
     */
    def getAttachment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.getAttachment",
      """
        function(id0,fileId1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/files/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("fileId", fileId1))})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/systems", the path that the institutions controller's systems
     * route reads with GET.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.save",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/systems"})
        }
      """
    )
  
    /**
     * Five optional query values in the order view, expand, start, sort, search; with all omitted
     * the array holds five nulls.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.index",
      """
        function(view0,expand1,start2,sort3,search4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems" + _qS([(view0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("view", view0)), (expand1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("expand", expand1)), (start2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start2)), (sort3 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort3)), (search4 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search4))])})
        }
      """
    )
  
    /**
     * POST counterpart of createJoined with the same two encoded segments.
     */
    def saveJoined: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.saveJoined",
      """
        function(id0,solId1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/join/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("solId", solId1))})
        }
      """
    )
  
    /**
     * GET to "systems/{id}/subsystems" with optional paging; saveSubSystem posts to that path
     * without query values.
     */
    def subSystems: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.subSystems",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/subsystems" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * GET to "systems/{id}/services" with optional paging; the information-services save route
     * posts to the same path.
     */
    def services: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.services",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/services" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/systems/new".
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.create",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/systems/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners/edit" for the encoded system id.
     */
    def editOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.editOwners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners/edit"})
        }
      """
    )
  
    /**
     * Two encoded segments: ("i1","sysA") gives "institutions/i1/xroadsystems/register/sysA".
     */
    def createXRoadSystem: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.createXRoadSystem",
      """
        function(id0,sys1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/xroadsystems/register/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("sys", sys1))})
        }
      """
    )
  
    /**
     * POST to the encoded id followed by "/delete".
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * "systems.json" listing with only start, sort and search, and no view or expand.
     */
    def jsonIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.jsonIndex",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to the URL that show reads.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * POST to "systems/{id}/subsystems", the collection URL that subSystems lists.
     */
    def saveSubSystem: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.saveSubSystem",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/subsystems"})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/xroadsystems" with optional start, sort and search.
     */
    def listXRoadSystems: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.listXRoadSystems",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/xroadsystems" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * GET to "systems/{id}/joined" with optional paging and search values.
     */
    def joinedSystems: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.joinedSystems",
      """
        function(id0,start1,sort2,search3) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/joined" + _qS([(start1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start1)), (sort2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort2)), (search3 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search3))])})
        }
      """
    )
  
    /**
     * GET to "systems/{id}/subsystems/new"; showSection(id, "subsystems") stops one segment short
     * of this path.
     */
    def createSubSystem: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoSystemsController.createSubSystem",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "systems/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/subsystems/new"})
        }
      """
    )
  
  }

}
