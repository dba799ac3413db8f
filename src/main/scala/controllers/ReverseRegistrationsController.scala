/*
 * Builds Call values for registration pages under "registrations". Each id is percent-encoded by
 * dynamicString as a single segment, and the prefix gets a slash from _defaultPrefix only when it
 * lacks one. index and download add a query string holding only the arguments that differ from
 * their defaults. Pages, lists and downloads are GET; save, update, reject and delete are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseRegistrationsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def processes(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/processes")
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so download("r1") ends in
     * "/r1/download". Any other format takes the second case, which always appends it, as in
     * "/r1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * section is its own encoded segment after the id, so a "/" inside it becomes "%2F".
     */
    def showSection(id:String, section:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("section", section)))
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    /**
     * GET to "registrations/new"; save posts to "registrations" without "/new".
     */
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "registrations/new")
    }
  
    /**
     * view and search default to "", expand to 0, and start and sort to 1. Each is dropped at its
     * default and the rest keep the order view, expand, start, sort, search. So index(expand = 1)
     * gives "registrations?expand=1".
     */
    def index(view:String = "",  expand:Int = 0,  start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (view: String,  expand: Int,  start: Int,  sort: Int,  search: String) match {
      
        case (view, expand, start, sort, search) if true && true && true && true && true => {
          // Static part of url
          val _s = "registrations"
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
     * Deletion is a POST to "registrations/<id>/delete"; reject uses the same shape with
     * "/reject".
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "registrations")
    }
  
    def reject(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/reject")
    }
  
    /**
     * Posts to "registrations/<id>", the path that show reads by GET.
     */
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "registrations/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
  }

}
