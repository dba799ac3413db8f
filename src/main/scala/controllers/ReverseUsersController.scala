/*
 * Builds Call values for user pages. Most paths sit under "users", some under "profile" or
 * "certificate", and two under "institutions/<id>/users". Each id is percent-encoded by
 * dynamicString as a single segment. The two list methods add a query string holding only
 * non-default arguments. Pages are GET, and saves, updates and deletes are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseUsersController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "users/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * GET to "users/<id>/edit"; update posts to "users/<id>".
     */
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "users/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    def createUser(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "users/new")
    }
  
    /**
     * start, sort and search are dropped at 1, 1 and "", and kept ones follow that order, so
     * index(3, 2) gives "users?start=3&sort=2".
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "users"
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
     * GET to "certificate/add" with no arguments; removeCertificate is also a GET, to
     * "profile/removecert".
     */
    def addCertificate(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "certificate/add")
    }
  
    def profile(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "profile")
    }
  
    /**
     * Posts to "users", the save side of createUser's "users/new".
     */
    def saveUser(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "users")
    }
  
    /**
     * GET to "institutions/<id>/users/new", where the id fills the institutions segment.
     */
    def create(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users/new")
    }
  
    /**
     * Posts to "institutions/<id>/users", the same path that the institutions users route reads by
     * GET.
     */
    def saveInstitutionUser(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "institutions/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/users")
    }
  
    /**
     * Deletion is a POST to "users/<id>/delete".
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "users/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "users/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * Same start, sort and search rule as index, on the path "users.json".
     */
    def refList(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "users.json"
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
  
    def removeCertificate(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "profile/removecert")
    }
  
  }

}
