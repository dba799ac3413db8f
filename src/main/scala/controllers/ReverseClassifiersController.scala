/*
 * Builds Call values for the classifier configuration pages under "configuration/classifiers".
 * Each method joins the by-name prefix, a slash from _defaultPrefix when the prefix lacks one, the
 * fixed path, and any id percent-encoded as one segment, so a "/" inside an id becomes "%2F". A
 * query string follows, carrying only the arguments that differ from their defaults. Pages, lists
 * and downloads use GET; save, update, delete and bulk upload use POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseClassifiersController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    /**
     * The first case is taken for "json". There the inner check gives None and queryString returns
     * "", so download("c1") ends in "/c1/download". Any other format takes the second case, which
     * always appends it, so download("c1", "csv") ends in "/c1/download?format=csv".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "configuration/classifiers/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "configuration/classifiers/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/classifiers/new")
    }
  
    /**
     * start and sort default to 1 and search to "", and each is left out when it equals its
     * default. Those kept are written in the fixed order start, sort, search. So index(2, 1, "a
     * b") keeps only start and search, and the String binder URL-encodes the search value.
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "configuration/classifiers"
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
     * lang is added only when it is Some. So edit("c1") ends in "/c1/edit", and edit("c1",
     * Some("et")) ends in "/c1/edit?lang=et".
     */
    def edit(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "configuration/classifiers/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit"
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    /**
     * Same lang rule as edit, but the path stops at the encoded id.
     */
    def show(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "configuration/classifiers/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id))
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    def bulkUpload(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/classifiers/upload")
    }
  
    /**
     * Deletion is a POST to a "/delete" path under the encoded id, not an HTTP DELETE request.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/classifiers/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/classifiers")
    }
  
    /**
     * Posts to the same path that show reads by GET, so only the method tells the two apart. lang
     * is kept or dropped by the same rule as in edit.
     */
    def update(id:String, lang:Option[String] = None): Call = {
      
      (id: String, lang: Option[String]) match {
      
        case (id, lang) if true && true => {
          // Static part of url
          val _s = "configuration/classifiers/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id))
          // Add query parameter ("lang", lang)
          val _lang = if (lang == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("lang", lang))
          Call("POST", _prefix + { _defaultPrefix } + _s + queryString(List(_lang)))
        }
      
      }
    
    }
  
    /**
     * Same arguments, defaults and omission rule as index; only the fixed path
     * "configuration/classifiers.json" differs.
     */
    def jsonIndex(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "configuration/classifiers.json"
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
     * The "json" default is never written. downloadAll() is ".../classifiers/download", and
     * downloadAll("xml") appends "?format=xml".
     */
    def downloadAll(format:String = "json"): Call = {
      
      (format: String) match {
      
        case (format) if true => {
          // Static part of url
          val _s = "configuration/classifiers/download"
          // Add query parameter ("format", format)
          val _format = if (format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_format)))
        }
      
      }
    
    }
  
  }

}
