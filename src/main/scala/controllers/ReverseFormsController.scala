/*
 * Builds Call values for form configuration pages under "configuration/forms", including
 * per-language translation pages. Each path argument, id or lang, is percent-encoded by
 * dynamicString as its own segment. The prefix gets a slash from _defaultPrefix only when it lacks
 * one. List and download methods add a query string holding only the arguments that differ from
 * their defaults. Pages, lists and downloads are GET; save, update, delete, translation save and
 * bulk upload are POST.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseFormsController(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * For "json" the first case applies and the inner check gives None, so there is no query:
     * download("f1") ends in "/f1/download". Any other format takes the second case and is always
     * appended, as in "/f1/download?format=xml".
     */
    def download(id:String, format:String = "json"): Call = {
      
      (id: String, format: String) match {
        
        case (id, format) if format == "json" =>
        Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(if(format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
        case (id, format) =>
        Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/download" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("format", format)))))
      
      }
    
    }
  
    /**
     * id and lang are encoded as separate segments, giving "configuration/forms/<id>/<lang>/edit".
     * showTranslation reads the same path without "/edit", and saveTranslation posts to it.
     */
    def editTranslation(id:String, lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)) + "/edit")
    }
  
    def edit(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/edit")
    }
  
    def create(): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/new")
    }
  
    /**
     * t is dropped when empty, so fieldListJson() is "configuration/forms/fields.json", and
     * fieldListJson("x") appends "?t=x".
     */
    def fieldListJson(t:String = ""): Call = {
      
      (t: String) match {
      
        case (t) if true => {
          // Static part of url
          val _s = "configuration/forms/fields.json"
          // Add query parameter ("t", t)
          val _t = if (t == "") None else Some(implicitly[QueryStringBindable[String]].unbind("t", t))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_t)))
        }
      
      }
    
    }
  
    /**
     * start, sort and search are each left out at 1, 1 and "", and written in that order when
     * kept. So index(2, 3) gives "configuration/forms?start=2&sort=3".
     */
    def index(start:Int = 1,  sort:Int = 1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "configuration/forms"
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
  
    def showTranslation(id:String, lang:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
    def bulkUpload(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/forms/upload")
    }
  
    /**
     * Deletion is a POST to "/delete" under the encoded id.
     */
    def delete(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/delete")
    }
  
    def save(): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/forms")
    }
  
    /**
     * Posts to the same path that show reads by GET, so the method alone tells them apart.
     */
    def update(id:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    /**
     * Omits format when it is "json", so downloadAll() is "configuration/forms/download", and
     * downloadAll("xml") appends "?format=xml".
     */
    def downloadAll(format:String = "json"): Call = {
      
      (format: String) match {
      
        case (format) if true => {
          // Static part of url
          val _s = "configuration/forms/download"
          // Add query parameter ("format", format)
          val _format = if (format == "json") None else Some(implicitly[QueryStringBindable[String]].unbind("format", format))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_format)))
        }
      
      }
    
    }
  
    /**
     * Same path as showTranslation; only the POST method differs.
     */
    def saveTranslation(id:String, lang:String): Call = {
      Call("POST", _prefix + { _defaultPrefix } + "configuration/forms/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/" + dynamicString(implicitly[PathBindable[String]].unbind("lang", lang)))
    }
  
  }

}
