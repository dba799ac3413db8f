/*
 * Builds Call values for system pages and the lists and forms attached to them. Paths start at
 * either "systems/<id>" or "institutions/<id>". The "institutions" ones cover creation, JSON
 * upload, save, the join flow and the XRoad system registration. Views, owners, subsystems, joined
 * systems and services sit under "systems". Every path argument is percent-encoded by
 * dynamicString as one segment, and list methods add a query string holding only non-default
 * arguments in a fixed order. Pages, lists and downloads use GET; changes use POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseInfoSystemsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * GET to "systems/<id>/processes" with no query string.
     */
    def processes(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/processes")
    }
  
    /**
     * POST to the same "systems/<id>/owners" path that owners reads by GET; editOwners reads
     * ".../owners/edit".
     */
    def updateOwners(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * The path is "institutions/<id>/join", the base that createJoined and saveJoined extend with
     * an encoded solId. start, sort and search go into the query only when they differ from 1, 1
     * and "". So listSolutions("9", 21) gives "institutions/9/join?start=21".
     */
    def listSolutions(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/join"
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
     * For "json" the first case applies and the inner check gives None, so download("s1") ends in
     * "/s1/download" with no query. Any other format takes the second case and is always written,
     * as in "/s1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * section is percent-encoded as its own segment after the id, so a "/" or space in it is
     * escaped rather than changing the path structure.
     */
    def showSection(id:String, section:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("section", section)))
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    /**
     * GET to "institutions/<id>/join/<solId>" with both values encoded separately; saveJoined
     * posts to this same path.
     */
    def createJoined(id:String, solId:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/join/" + dynamicString(implicitly[PathBindable[String]].unbind("solId", solId)))
    }
  
    /**
     * Posts to "institutions/<id>/xroadsystems", the path that listXRoadSystems reads by GET.
     */
    def saveXRoadSystem(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/xroadsystems")
    }
  
    /**
     * POST to "institutions/<id>/systems/new", the path that create requests by GET.
     */
    def jsonUpload(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/systems/new")
    }
  
    def owners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners")
    }
  
    /**
     * fileId is encoded as a second segment after "/files/".
     */
    def getAttachment(id:String, fileId:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/files/" + dynamicString(implicitly[PathBindable[String]].unbind("fileId", fileId)))
    }
  
    /**
     * Posts to "institutions/<id>/systems". update posts to "systems/<id>", and saveSubSystem to
     * "systems/<id>/subsystems".
     */
    def save(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/systems")
    }
  
    /**
     * view and search default to "", expand to 0, and start and sort to 1. Each is dropped at its
     * default and the rest keep the order view, expand, start, sort, search. So index(view =
     * "tree", expand = 2) gives "systems?view=tree&expand=2".
     */
    def index(view:String = "",  expand:Int = 0,  start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (view: String,  expand: Int,  start: Int,  sort: Int,  search: String) match {
      
        case (view, expand, start, sort, search) if true && true && true && true && true => {
          // Static part of url
          val _s = "systems"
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
  
    /**
     * Same path as createJoined; only the POST method differs.
     */
    def saveJoined(id:String, solId:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/join/" + dynamicString(implicitly[PathBindable[String]].unbind("solId", solId)))
    }
  
    /**
     * GET to "systems/<id>/subsystems" with optional start, sort and search. saveSubSystem posts
     * to the same path, and createSubSystem reads ".../subsystems/new".
     */
    def subSystems(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/subsystems"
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
     * Lists under "systems/<id>/services" with the same paging rule. The services save route posts
     * to this same path.
     */
    def services(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/services"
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
     * GET to "institutions/<id>/systems/new"; the id goes in the institutions segment.
     */
    def create(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/systems/new")
    }
  
    def editOwners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/owners/edit")
    }
  
    /**
     * sys is a second encoded segment after "/register/", giving
     * "institutions/<id>/xroadsystems/register/<sys>".
     */
    def createXRoadSystem(id:String, sys:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/xroadsystems/register/" + dynamicString(implicitly[PathBindable[String]].unbind("sys", sys)))
    }
  
    /**
     * Deletion is a POST to "/delete" under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Same start, sort and search defaults as index, on "systems.json", with no view or expand.
     */
    def jsonIndex(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "systems.json"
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
     * Posts to "systems/<id>", the path that show reads by GET.
     */
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def saveSubSystem(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/subsystems")
    }
  
    /**
     * Same paging rule as the other lists, on "institutions/<id>/xroadsystems". For
     * listXRoadSystems("9", search = "a&b"), the binder URL-encodes the search value, so the "&"
     * cannot start a new query parameter.
     */
    def listXRoadSystems(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/xroadsystems"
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
     * Lists under "systems/<id>/joined", which differs from the "institutions/<id>/join" path of
     * listSolutions.
     */
    def joinedSystems(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/joined"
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
     * GET to "systems/<id>/subsystems/new"; saveSubSystem posts to the list path without "/new".
     */
    def createSubSystem(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "systems/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/subsystems/new")
    }
  
  }

}
