/*
 * Builds Call values for workflow pages under "workflows", including per-language pages and an
 * actor list. Each id and lang is percent-encoded by dynamicString as its own segment. The list
 * methods and downloadAll add a query string holding only the arguments that differ from their
 * defaults. Pages, lists and downloads are GET; save, update, per-language update, delete and bulk
 * upload are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseWorkflowsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "workflows/new")
    }
  
    /**
     * Path "workflows/actors.json" with the usual paging rule: start, sort and search are dropped
     * at 1, 1 and "". So actorsJson(search = "x") gives "workflows/actors.json?search=x".
     */
    def actorsJson(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "workflows/actors.json"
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
     * Same defaults as actorsJson, on "workflows"; index(2, 3, "y") gives
     * "workflows?start=2&sort=3&search=y".
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "workflows"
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
  
    def bulkUpload(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "workflows/upload")
    }
  
    /**
     * Deletion is a POST to "workflows/<id>/delete".
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    /**
     * Posts to "workflows"; create reads "workflows/new" by GET.
     */
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "workflows")
    }
  
    /**
     * Posts to "workflows/<id>", the path that show reads by GET.
     */
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * id and lang are separate encoded segments, so showLang("w1", "et") gives "workflows/w1/et".
     */
    def showLang(id:String, lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
    /**
     * Adds "/edit" after the two encoded segments; updateLang posts to the path without it.
     */
    def editLang(id:String, lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)) + "/edit")
    }
  
    /**
     * Omits format when it is "json", so downloadAll() is "workflows/download" and
     * downloadAll("xml") appends "?format=xml".
     */
    def downloadAll(format:String = "json"): Call = {
      
      (format: String) match {
      
        case (format) if true => {
          // Static part of url
          val _s = "workflows/download"
          // Add query parameter ("format", format)
          val _format = if (format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_format)))
        }
      
      }
    
    }
  
    /**
     * POST to the same "workflows/<id>/<lang>" path that showLang reads by GET.
     */
    def updateLang(id:String, lang:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "workflows/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
  }

}
