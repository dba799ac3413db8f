/*
 * Builds Call values for service pages. Most URLs sit under "services/<id>". Creation, JSON
 * upload, save and the two XRoad-named methods use "systems/<id>" instead. Every path argument is
 * percent-encoded by dynamicString as a single segment. List methods add a query string holding
 * only the arguments that differ from their defaults, in a fixed order. Reads are GET; owner
 * updates, uploads, saves, updates and deletes are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseInfoServicesController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def processes(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/processes")
    }
  
    /**
     * Posts to "services/<id>/owners", the same path that owners reads by GET; editOwners reads
     * ".../owners/edit".
     */
    def updateOwners(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so queryString returns ""
     * and download("s1") ends in "/s1/download". Any other format takes the second case, which
     * always appends it, as in "/s1/download?format=xml".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * section is its own encoded segment, so showSection("s1", "a b") gives "services/s1/a%20b". A
     * "/" in section becomes "%2F" instead of adding a level.
     */
    def showSection(id:String, section:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("section", section)))
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    /**
     * Two encoded segments are used: id after "systems/" and service after "/register/", as in
     * "systems/7/xroadservices/register/abc".
     */
    def createXRoadService(id:String, service:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/xroadservices/register/" + dynamicString(implicitly[PathBindable[String]].unbind("service", service)))
    }
  
    /**
     * POST to the same "systems/<id>/services/new" path that create requests by GET.
     */
    def jsonUpload(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/services/new")
    }
  
    def owners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * fileId is encoded as a second segment after "/files/".
     */
    def getAttachment(id:String, fileId:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/files/" + dynamicString(implicitly[PathBindable[String]].unbind("fileId", fileId)))
    }
  
    /**
     * id goes into the path and the other three arguments into the query, each dropped at its
     * default. So listXRoadServices("7", sort = 2) gives "systems/7/xroadservices?sort=2".
     */
    def listXRoadServices(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/xroadservices"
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
     * save posts to "systems/<id>/services", while update posts to "services/<id>".
     */
    def save(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/services")
    }
  
    /**
     * view and search default to "", expand to 0, and start and sort to 1. Only the differing ones
     * are written, in the order view, expand, start, sort, search. So index(expand = 1, search =
     * "x") gives "services?expand=1&search=x".
     */
    def index(view:String = "",  expand:Int = 0,  start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (view: String,  expand: Int,  start: Int,  sort: Int,  search: String) match {
      
        case (view, expand, start, sort, search) if true && true && true && true && true => {
          // Static part of url
          val _s = "services"
          // Add query parameter ("view", view)
          val _view = if (view == "") None else Some(implicitly[QueryStringBindable[String]].unbind("view", view))
          // Add query parameter ("expand", expand)
          val _expand = if (expand == 0) None else Some(implicitly[QueryStringBindable[Int]].unbind("expand", expand))
          // Add query parameter ("start", start)
          val _start = if (start == 1) None else Some(implicitly[QueryStringBindable[Int]].unbind("start", start))
          // Add query parameter ("sort", sort)
          val _sort = if (sort == 1) None else Some(implicitly[QueryStringBindable[Int]].unbind("sort", sort))
          // Add query parameter ("search", search)
          val _search = if (search == "") None else Some(implicitly[QueryStringBindable[String]].unbind("search", search))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_view, _expand, _start, _sort, _search)))
        }
      
      }
    
    }
  
    def create(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/services/new")
    }
  
    def editOwners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners/edit")
    }
  
    /**
     * Deletion is a POST to the "/delete" path under the id, not an HTTP DELETE request.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Same start, sort and search rule as index, on "services.json", without view or expand.
     */
    def jsonIndex(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "services.json"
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
  
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * GET to "services/<id>/wsdl" with no query string.
     */
    def getWsdl(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "services/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/wsdl")
    }
  
  }

}
