/*
 * Builds Call values for view configuration pages under "configuration/views", including
 * per-language pages. Each id and lang is percent-encoded by dynamicString as its own segment.
 * Downloads and the list add a query string holding only the arguments that differ from their
 * defaults. Pages, lists and downloads are GET; save, update, per-language update, delete and bulk
 * upload are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseViewsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so download("v1") ends in
     * "/v1/download". Any other format takes the second case and is always appended, as in
     * "/v1/download?format=xml".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/views/new")
    }
  
    /**
     * start, sort and search are dropped at 1, 1 and "", and the kept ones follow that order. So
     * index(search = "a b") gives "configuration/views" with a single URL-encoded search
     * parameter.
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "configuration/views"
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
      Call("POST", _prefix + { _defaultPrefix } + "configuration/views/upload")
    }
  
    /**
     * Deletion is a POST to "/delete" under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/views")
    }
  
    /**
     * Posts to "configuration/views/<id>", the path that show reads by GET.
     */
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * id and lang are separate encoded segments: showLang("v1", "et") gives
     * "configuration/views/v1/et".
     */
    def showLang(id:String, lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
    /**
     * Appends "/edit" after the two encoded segments; updateLang posts to the path without it.
     */
    def editLang(id:String, lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)) + "/edit")
    }
  
    /**
     * Omits format when it is "json", so downloadAll() is "configuration/views/download" and
     * downloadAll("xml") appends "?format=xml".
     */
    def downloadAll(format:String = "json"): Call = {
      
      (format: String) match {
      
        case (format) if true => {
          // Static part of url
          val _s = "configuration/views/download"
          // Add query parameter ("format", format)
          val _format = if (format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_format)))
        }
      
      }
    
    }
  
    /**
     * POST to the same "<id>/<lang>" path that showLang reads by GET.
     */
    def updateLang(id:String, lang:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/views/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
  }

}
