/*
 * Generates JavaScript URL helpers for the workflow-process actions. Listing, viewing, download,
 * target and delete use the plural "processes" path; the action and creation routes post under the
 * singular "process". Ids are percent-encoded one segment each.
 */
import play.api.routing.JavaScriptReverseRoute
import play.api.mvc.{ QueryStringBindable, PathBindable }

package controllers.javascript {

  class ReverseWorkflowProcessController(_prefix: => String) {
    /**
     * Returns "/" unless the prefix already ends with "/"; "" gives "/processes".
     */
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }

  
    /**
     * GET to "processes/" plus the encoded id.
     */
    def show: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.show",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "processes/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0))})
        }
      """
    )
  
    /**
     * The encoded id, then "/download", then an optional "format" entry.
     */
    def download: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.download",
      """
        function(id0,format1) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "processes/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/download" + _qS([(format1 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("format", format1))])})
        }
      """
    )
  
    /**
     * Optional start, sort and search values in that order; with none given the array holds three
     * nulls.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.index",
      """
        function(start0,sort1,search2) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "processes" + _qS([(start0 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("start", start0)), (sort1 == null ? null : (""" + implicitly[QueryStringBindable[Int]].javascriptUnbind + """)("sort", sort1)), (search2 == null ? null : (""" + implicitly[QueryStringBindable[String]].javascriptUnbind + """)("search", search2))])})
        }
      """
    )
  
    /**
     * POST to "process/action/{processId}" under the singular "process", with the key "processId"
     * passed to the unbind function.
     */
    def workflowAction: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.workflowAction",
      """
        function(processId0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "process/action/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("processId", processId0))})
        }
      """
    )
  
    /**
     * GET to ".../target" after the encoded process id.
     */
    def showTarget: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.showTarget",
      """
        function(id0) {
          return _wA({method:"GET", url:"""" + _prefix + { _defaultPrefix } + """" + "processes/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/target"})
        }
      """
    )
  
    /**
     * POST to ".../delete" after the encoded id.
     */
    def delete: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.delete",
      """
        function(id0) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "processes/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("id", id0)) + "/delete"})
        }
      """
    )
  
    /**
     * Two encoded segments after "process/", target type then target id, so ("system","s1") gives
     * "process/system/s1".
     */
    def createWorkflowProcess: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "controllers.WorkflowProcessController.createWorkflowProcess",
      """
        function(targetType0,targetId1) {
          return _wA({method:"POST", url:"""" + _prefix + { _defaultPrefix } + """" + "process/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("targetType", targetType0)) + "/" + encodeURIComponent((""" + implicitly[PathBindable[String]].javascriptUnbind + """)("targetId", targetId1))})
        }
      """
    )
  
  }

}
