/*
 * Generates JavaScript URL helpers for the information-asset actions. Most routes sit under
 * "assets/{id}", but create, save and JSON upload hang off "institutions/{id}/assets", so for
 * those the id argument fills the segment after "institutions/". The list routes gather optional
 * view, expand, paging and search values for _qS.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseInfoAssetsController(_prefix: => String) {
    /**
     * Returns "/" unless the prefix ends in "/"; e.g. "/x" gives "/x/assets/a1" from show("a1").
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "assets/" plus the encoded id.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * GET to the encoded id followed by "/processes".
     */
    def processes: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.processes",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/processes"})
        }
      """
    )
  
    /**
     * POST to ".../owners"; owners builds the same URL with GET.
     */
    def updateOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.updateOwners",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * The id is encoded into the path before "/download", and format1 becomes an optional "format"
     * query entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * section1 is a second encoded segment, e.g. ("a1","general") gives "assets/a1/general". A
     * section of "edit" or "owners" therefore yields the same URL as edit or owners.
     */
    def showSection: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.showSection",
      """
        function(id0,section1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("section", section1))})
        }
      """
    )
  
    /**
     * GET to ".../edit" after the encoded id.
     */
    def edit: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.edit",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/edit"})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/assets/new"; create builds the same URL with GET.
     */
    def jsonUpload: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.jsonUpload",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/assets/new"})
        }
      """
    )
  
    /**
     * GET form of the ".../owners" URL that updateOwners posts to.
     */
    def owners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.owners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners"})
        }
      """
    )
  
    /**
     * fileId1 is encoded as its own segment after "/files/", so a returned "x/y" becomes "x%2Fy"
     * and cannot add a path level.
     */
    def getAttachment: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.getAttachment",
      """
        function(id0,fileId1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/files/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("fileId", fileId1))})
        }
      """
    )
  
    /**
     * POST to "institutions/{id}/assets", the same path that the institutions controller's assets
     * route reads with GET and query values.
     */
    def save: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.save",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/assets"})
        }
      """
    )
  
    /**
     * Takes five optional query values in this fixed order: view (String), expand, start, sort
     * (Int) and search (String). Calling index("v") leaves four null entries after the view entry.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.index",
      """
        function(view0,expand1,start2,sort3,search4) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets" + _qS([(view0 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("view", view0)), (expand1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("expand", expand1)), (start2 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start2)), (sort3 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort3)), (search4 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search4))])})
        }
      """
    )
  
    /**
     * GET to "institutions/{id}/assets/new", the form counterpart of jsonUpload's POST.
     */
    def create: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.create",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "institutions/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/assets/new"})
        }
      """
    )
  
    /**
     * GET to ".../owners/edit" for the encoded asset id.
     */
    def editOwners: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.editOwners",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/owners/edit"})
        }
      """
    )
  
    /**
     * POST to ".../delete"; no HTTP DELETE is used.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * Uses "assets.json" and only the three paging and search values, without view or expand.
     */
    def jsonIndex: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.jsonIndex",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "assets.json" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to the asset's own URL, which show reads with GET.
     */
    def update: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.InfoAssetsController.update",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "assets/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
  }

}
