/*
 * Builds Call values for email template pages under "configuration/templates", plus one URL
 * outside that tree. Each URL is the by-name prefix, a slash only when the prefix lacks one, the
 * fixed path, and any id percent-encoded as a single segment. A query string follows that keeps
 * only the arguments differing from their defaults. Pages and downloads are GET; save, update,
 * delete and bulk upload are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseEmailTemplatesController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/templates/new")
    }
  
    /**
     * Each argument is dropped when it equals its default of 1, 1 or "". So index() is just
     * "configuration/templates", and index(11) appends "?start=11".
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "configuration/templates"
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
     * A None lang adds nothing, while Some("en") appends "?lang=en" after "/edit".
     */
    def edit(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "configuration/templates/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit"
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    def show(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "configuration/templates/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id))
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    def bulkUpload(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/templates/upload")
    }
  
    /**
     * Deletion is a POST to a "/delete" path under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/templates/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/templates")
    }
  
    /**
     * Posts to the same URL that show reads by GET, with lang kept or dropped by the same
     * Some/None rule.
     */
    def update(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "configuration/templates/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id))
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("POST", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    /**
     * The "json" default is never written to the URL; any other value is appended as a format
     * parameter, as in "?format=xml".
     */
    def downloadAll(format:String = "json"): Call = {
      
      (format: String) match {
      
        case (format) if true => {
          // Static part of url
          val _s = "configuration/templates/download"
          // Add query parameter ("format", format)
          val _format = if (format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_format)))
        }
      
      }
    
    }
  
    /**
     * Points to "templates/send", outside the "configuration/templates" tree that the other
     * methods in this class use.
     */
    def testSend(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "templates/send")
    }
  
  }

}
