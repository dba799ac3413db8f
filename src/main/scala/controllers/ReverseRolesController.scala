/*
 * Builds Call values for role pages under "roles". Each id is percent-encoded as one segment. An
 * optional lang, or a non-default paging, search or format argument, goes into a query string,
 * while default values and None are left out. Pages, lists and downloads are GET; save, update,
 * delete and bulk upload are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseRolesController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "roles/new")
    }
  
    /**
     * start, sort and search are dropped at 1, 1 and "", so index() is "roles" and index(search =
     * "adm") is "roles?search=adm".
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "roles"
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
     * A None lang adds no query, so edit("r1") ends in "/r1/edit", while edit("r1", Some("et"))
     * ends in "/r1/edit?lang=et".
     */
    def edit(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "roles/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit"
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    /**
     * Same lang rule as edit, on "roles/<id>" without "/edit".
     */
    def show(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "roles/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id))
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    def bulkUpload(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "roles/upload")
    }
  
    /**
     * Deletion is a POST to "roles/<id>/delete".
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "roles/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "roles")
    }
  
    /**
     * Posts to "roles/<id>", the path that show reads by GET, with lang kept or dropped by the
     * same rule.
     */
    def update(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "roles/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id))
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("POST", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    /**
     * The "json" default is never written, so downloadAll() is "roles/download" and
     * downloadAll("xml") is "roles/download?format=xml".
     */
    def downloadAll(format:String = "json"): Call = {
      
      (format: String) match {
      
        case (format) if true => {
          // Static part of url
          val _s = "roles/download"
          // Add query parameter ("format", format)
          val _format = if (format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_format)))
        }
      
      }
    
    }
  
  }

}
