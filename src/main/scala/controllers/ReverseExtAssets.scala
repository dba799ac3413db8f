/*
 * Builds GET URLs for stylesheets, images and scripts under "public/". The file name goes through
 * the String path binder without dynamicString, so it is not percent-encoded as one segment. A
 * nested name such as "vendor/app.css" therefore keeps its slashes.
 */
import play.api.mvc.{ PathBindable, Call }

import play.api.mvc.PathBindable.bindableString

package controllers {

  class ReverseExtAssets(_prefix: => String) {
    def _defaultPrefix: String = {
      if (_prefix.endsWith("/")) "" else "/"
    }
  
    
    def css(file:String): Call = {
      
      (file: String) match {
      
        case (file) if true => {
          // Static part of url
          val _s = "public/stylesheets/" + implicitly[PathBindable[String]].unbind("file", file)
          Call("GET", _prefix + { _defaultPrefix } + _s)
        }
      
      }
    
    }
  
    
    /**
     * Same shape as css, under "public/images/".
     */
    def image(file:String): Call = {
      
      (file: String) match {
      
        case (file) if true => {
          // Static part of url
          val _s = "public/images/" + implicitly[PathBindable[String]].unbind("file", file)
          Call("GET", _prefix + { _defaultPrefix } + _s)
        }
      
      }
    
    }
  
    
    /**
     * Same shape as css, under "public/javascripts/".
     */
    def script(file:String): Call = {
      
      (file: String) match {
      
        case (file) if true => {
          // Static part of url
          val _s = "public/javascripts/" + implicitly[PathBindable[String]].unbind("file", file)
          Call("GET", _prefix + { _defaultPrefix } + _s)
        }
      
      }
    
    }
  
  }

}
