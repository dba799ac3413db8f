/*
 * Builds Call values for asset pages. Most paths sit under "assets/<id>". Creation, JSON upload
 * and save use "institutions/<id>" instead, where the id fills the institutions segment. Every
 * path argument is percent-encoded by dynamicString as a single segment. The list methods append a
 * query string holding only the arguments that differ from their defaults, in a fixed order. Reads
 * are GET; owner updates, uploads, saves, updates and deletes are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseInfoAssetsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def processes(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/processes")
    }
  
    /**
     * Posts to "assets/<id>/owners", the same path that owners reads by GET; editOwners reads
     * ".../owners/edit".
     */
    def updateOwners(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * For "json" the first case applies and its inner check yields None, so queryString returns ""
     * and download("a1") ends in "/a1/download". Any other format goes to the second case, which
     * always appends it, as in "/a1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * section is percent-encoded like id, so it stays one segment: showSection("a1", "x/y") gives
     * "assets/a1/x%2Fy" rather than adding a path level.
     */
    def showSection(id:String, section:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("section", section)))
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    /**
     * POST to the same "institutions/<id>/assets/new" path that create requests by GET.
     */
    def jsonUpload(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/assets/new")
    }
  
    def owners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * fileId is encoded as a second segment after "/files/".
     */
    def getAttachment(id:String, fileId:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/files/" + dynamicString(implicitly[PathBindable[String]].unbind("fileId", fileId)))
    }
  
    /**
     * save posts to "institutions/<id>/assets", while update posts to "assets/<id>".
     */
    def save(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/assets")
    }
  
    /**
     * There are five optional arguments, each left out at its default: "" for view, 0 for expand,
     * 1 for start and sort, and "" for search. Those kept are written in that order, so index(view
     * = "table", start = 21) gives "assets?view=table&start=21".
     */
    def index(view:String = "",  expand:Int = 0,  start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (view: String,  expand: Int,  start: Int,  sort: Int,  search: String) match {
      
        case (view, expand, start, sort, search) if true && true && true && true && true => {
          // Static part of url
          val _s = "assets"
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
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/assets/new")
    }
  
    def editOwners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners/edit")
    }
  
    /**
     * Deletion is a POST to "/delete" under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Takes no view or expand, unlike index; start, sort and search follow the same omission rule
     * on "assets.json".
     */
    def jsonIndex(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "assets.json"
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
      Call("POST", _prefix + { _defaultPrefix } + "assets/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
  }

}
