/*
 * Builds Call values for institution pages and the lists beneath one institution. Most paths start
 * with "institutions", but register and createFromRegistration post under "registrations/<id>".
 * Each path argument is percent-encoded by dynamicString as a single segment, and the prefix gets
 * a slash from _defaultPrefix only when it lacks one. Each list method appends only those paging
 * and search arguments that differ from their defaults. Several paths are shared by a GET and a
 * POST, so the method is what tells those pairs apart.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseInstitutionsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * GET to "institutions/<id>/processes" with no query string.
     */
    def processes(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/processes")
    }
  
    /**
     * Owners use "roles" paths here: this posts to "institutions/<id>/roles", and editOwners reads
     * ".../roles/edit".
     */
    def updateOwners(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/roles")
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so download("i1") ends in
     * "/i1/download". Any other format takes the second case and is always appended, as in
     * "/i1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * section is percent-encoded as its own segment, so a "/" in it becomes "%2F" rather than
     * adding a level.
     */
    def showSection(id:String, section:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("section", section)))
    }
  
    /**
     * Posts to "institutions/<id>/users/add", the same path that addUsers reads by GET with
     * optional paging.
     */
    def saveAddedUsers(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users/add")
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    /**
     * GET to "institutions/new". jsonUpload posts to this same path, so only the method
     * distinguishes them.
     */
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/new")
    }
  
    /**
     * A GET to "institutions/<id>/users/remove"; updateRemovedUsers posts to the same path.
     */
    def removeUsers(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users/remove")
    }
  
    /**
     * GET to "institutions/<id>/users" with no query string. The users route saveInstitutionUser
     * posts to this same path.
     */
    def users(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users")
    }
  
    /**
     * fileId is encoded as a second segment after "/files/".
     */
    def getAttachment(id:String, fileId:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/files/" + dynamicString(implicitly[PathBindable[String]].unbind("fileId", fileId)))
    }
  
    /**
     * Uses the "registrations" root, not "institutions": posts to "registrations/<id>/register".
     */
    def register(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/register")
    }
  
    /**
     * view and search default to "", expand to 0, and start and sort to 1. Only differing ones are
     * written, in the order view, expand, start, sort, search. So index(sort = 2, search = "x")
     * gives "institutions?sort=2&search=x".
     */
    def index(view:String = "",  expand:Int = 0,  start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (view: String,  expand: Int,  start: Int,  sort: Int,  search: String) match {
      
        case (view, expand, start, sort, search) if true && true && true && true && true => {
          // Static part of url
          val _s = "institutions"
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
  
    def updateRemovedUsers(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users/remove")
    }
  
    /**
     * GET to "institutions/<id>/roles/edit", the form side of updateOwners.
     */
    def editOwners(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/roles/edit")
    }
  
    /**
     * Lists under "institutions/<id>/publicservices". start, sort and search are each dropped at
     * 1, 1 and "", so publicServices("5") is just the path.
     */
    def publicServices(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/publicservices"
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
     * Deletion is a POST to "/delete" under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Same paging rule, on "institutions/<id>/subordinates"; subordinates("5", start = 11) gives
     * "institutions/5/subordinates?start=11".
     */
    def subordinates(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/subordinates"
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
     * Query-bearing GET on the same path that saveAddedUsers posts to; addUsers("5", start = 11)
     * gives "institutions/5/users/add?start=11".
     */
    def addUsers(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users/add"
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
     * Posts to "registrations/<id>/accept", beside register's "registrations/<id>/register".
     */
    def createFromRegistration(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/accept")
    }
  
    /**
     * Posts to "institutions" with no id, whereas update posts to "institutions/<id>".
     */
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions")
    }
  
    /**
     * Path "institutions.json", with a dot; jsonIndexWithData uses "institutions/json" with a
     * slash. The two take the same arguments and defaults.
     */
    def jsonIndex(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "institutions.json"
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
     * POST to "institutions/new", the same path that create requests by GET.
     */
    def jsonUpload(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/new")
    }
  
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * Same paging rule as jsonIndex, on "institutions/json".
     */
    def jsonIndexWithData(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "institutions/json"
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
     * Lists under "institutions/<id>/systems", the path that the systems save route posts to.
     */
    def systems(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/systems"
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
     * Lists under "institutions/<id>/assets", the path that the asset save route posts to, with
     * start, sort and search dropped at their defaults.
     */
    def assets(id:String, start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (id: String, start: Int,  sort: Int,  search: String) match {
      
        case (id, start, sort, search) if true && true && true && true => {
          // Static part of url
          val _s = "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/assets"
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
