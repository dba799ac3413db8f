/*
 * Builds Call values for public service pages. Most paths sit under "publicservices/<id>".
 * Creation, JSON upload and save use "institutions/<id>" instead. Every path argument is
 * percent-encoded by dynamicString as one segment. List methods append a query string holding only
 * non-default arguments in a fixed order. Pages, lists and downloads are GET; owner updates,
 * uploads, saves, updates and deletes are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReversePublicServicesController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def processes(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/processes")
    }
  
    /**
     * Posts to "publicservices/<id>/owners", which owners reads by GET; editOwners reads
     * ".../owners/edit".
     */
    def updateOwners(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so download("p1") ends in
     * "/p1/download". Other formats take the second case and are always appended, as in
     * "/p1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * section is percent-encoded as its own segment, so "a b" becomes "a%20b" and a "/" becomes
     * "%2F".
     */
    def showSection(id:String, section:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("section", section)))
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    /**
     * POST to "institutions/<id>/publicservices/new", the path that create requests by GET.
     */
    def jsonUpload(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/publicservices/new")
    }
  
    def owners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * fileId is encoded as a second segment after "/files/".
     */
    def getAttachment(id:String, fileId:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/files/" + dynamicString(implicitly[PathBindable[String]].unbind("fileId", fileId)))
    }
  
    /**
     * Posts to "institutions/<id>/publicservices", while update posts to "publicservices/<id>".
     */
    def save(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/publicservices")
    }
  
    /**
     * view and search default to "", expand to 0, and start and sort to 1. Only the differing ones
     * are written, in the order view, expand, start, sort, search. So index(start = 41, sort = 3)
     * gives "publicservices?start=41&sort=3".
     */
    def index(view:String = "",  expand:Int = 0,  start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (view: String,  expand: Int,  start: Int,  sort: Int,  search: String) match {
      
        case (view, expand, start, sort, search) if true && true && true && true && true => {
          // Static part of url
          val _s = "publicservices"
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
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/publicservices/new")
    }
  
    def editOwners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners/edit")
    }
  
    /**
     * Deletion is a POST to "/delete" under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Path "publicservices.json"; start, sort and search are dropped at 1, 1 and "".
     */
    def jsonIndex(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "publicservices.json"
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
      Call("POST", _prefix + { _defaultPrefix } + "publicservices/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * Same arguments as jsonIndex, but the path is "publicservices/json", with a slash instead of
     * a dot.
     */
    def jsonIndexWithData(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "publicservices/json"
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
  
  }

}
