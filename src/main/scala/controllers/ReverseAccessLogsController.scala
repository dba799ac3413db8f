/*
 * Builds Play Call values, each an HTTP method paired with a URL, for the access log pages, so
 * callers get these URLs from typed arguments rather than string literals. A URL is the prefix, a
 * slash from _defaultPrefix when needed, and the fixed path. show and showTarget add the id,
 * percent-encoded as one segment by dynamicString. index adds a query string that holds only its
 * non-default arguments. All three methods build GET calls.
 */
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.routing.{ dynamicString, queryString }

import play.api.mvc.PathBindable.bindableString

package controllers {

  /**
   * _prefix is a by-name parameter, so it is re-evaluated on every access, twice for each URL
   * built here. A prefix that changes after construction therefore shows up in later URLs.
   */
  class ReverseAccessLogsController(_prefix: => String) {
    def _defaultPrefix: String = {
      // The separator is empty when the prefix already ends in "/", which avoids a double slash:
      // prefix "/" gives "/accesslogs/42", and prefix "/app" gives "/app/accesslogs/42".
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def show(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "accesslogs/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)))
    }
  
    def showTarget(id:String): Call = {
      Call("GET", _prefix + { _defaultPrefix } + "accesslogs/" + dynamicString(implicitly[PathBindable[String]].unbind("id", id)) + "/target")
    }
  
    /**
     * Here sort defaults to -1, unlike the other list methods, which default it to 1. Each
     * argument equal to its default is left out: index(start = 21) gives "accesslogs?start=21",
     * index(sort = -1) gives plain "accesslogs", and index(sort = 1) gives "accesslogs?sort=1".
     */
    def index(start:Int = 1,  sort:Int = -1,  search:String = ""): Call = {
      
      (start: Int,  sort: Int,  search: String) match {
      
        case (start, sort, search) if true && true && true => {
          // Static part of url
          val _s = "accesslogs"
          // Add query parameter ("start", start)
          val _start = if (start == 1) None else Some(implicitly[QueryStringBindable[Int]].unbind("start", start))
          // Add query parameter ("sort", sort)
          val _sort = if (sort == -1) None else Some(implicitly[QueryStringBindable[Int]].unbind("sort", sort))
          // Add query parameter ("search", search)
          val _search = if (search == "") None else Some(implicitly[QueryStringBindable[String]].unbind("search", search))
          Call("GET", _prefix + { _defaultPrefix } + _s + queryString(List(_start, _sort, _search)))
        }
      
      }
    
    }
  
  }

}
