/*
 * Builds Call values for process pages. Most paths sit under "processes/<id>", while
 * workflowAction and createWorkflowProcess post under the singular "process/". Every path argument
 * is percent-encoded by dynamicString as one segment. index and download add a query string
 * holding only the arguments that differ from their defaults.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseWorkflowProcessController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "processes/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so download("p1") ends in
     * "/p1/download". Any other format takes the second case, which always appends it, as in
     * "/p1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "processes/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "processes/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * start, sort and search are dropped at 1, 1 and "", so index() is "processes" and index(11)
     * is "processes?start=11".
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "processes"
          // Add query parameter ("start", start)
          val _start = if (start == 1) None else Some(implicitly[QueryStringBindable[Int]].unbind("start", start))
          // Add query parameter ("sort", sort)
          val _sort = if (sort == 1) None else Some(implicitly[QueryStringBindable[Int]].unbind("sort", sort))
          // Add query parameter ("search", search)
          val _search = if (search == "") None else Some(implicitly[QueryStringBindable[String]].unbind("search", search))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_start, _sort, _search)))
        }
      
      }
    
    }
  
    /**
     * POST to "process/action/<processId>", with processId encoded as a single segment.
     */
    def workflowAction(processId:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "process/action/" + dynamicString(implicitly[PathBindable[String]].unbind("processId", processId)))
    }
  
    /**
     * GET to "processes/<id>/target", with the same shape as the access log route of the same
     * name.
     */
    def showTarget(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "processes/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/target")
    }
  
    /**
     * Deletion is a POST to "processes/<id>/delete".
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "processes/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Two encoded segments follow "process/": targetType, then targetId, as in
     * "process/system/42".
     */
    def createWorkflowProcess(targetType:String, targetId:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "process/" + dynamicString(implicitly[PathBindable[String]].unbind("targetType", targetType)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("targetId", targetId)))
    }
  
  }

}
