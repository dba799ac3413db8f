package views.html.common

import models.{QueryResults, View}
import views.UIContext

object viewBody extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[QueryResults,View,(Int, Int, Int, String) => play.api.mvc.Call,(String) => play.api.mvc.Call,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
 * Render a view's body section. There are two "modes" of display - a table (grid) and a summary (list)
 *
 * @param queryResults The set of data to display within the view
 * @param view         The definition of the view, its fields, width, presentation, etc.
 **/
  def apply/*10.2*/(queryResults: QueryResults,view: View, indexAction: (Int, Int, Int, String) => play.api.mvc.Call, showAction: (String) => play.api.mvc.Call)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// Only the exact string "summary" selects the list layout. Any other presentation value, including
// an empty string or null, falls back to the table.
Seq[Any](format.raw/*10.194*/("""
"""),_display_(/*12.2*/if(view.presentation=="summary") summaryViewBody(queryResults, view, indexAction, showAction) else tableViewBody(queryResults, view, indexAction, showAction)))
      }
    }
  }

  // Equivalent to apply, taking the UI context as an ordinary argument.
  def render(queryResults:QueryResults,view:View,indexAction:(Int, Int, Int, String) => play.api.mvc.Call,showAction:(String) => play.api.mvc.Call,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(queryResults,view,indexAction,showAction)(uiContext)

  // Curried form of apply: the four data arguments first, then the UI context.
  def f:((QueryResults,View,(Int, Int, Int, String) => play.api.mvc.Call,(String) => play.api.mvc.Call) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (queryResults,view,indexAction,showAction) => (uiContext) => apply(queryResults,view,indexAction,showAction)(uiContext)

  def ref: this.type = this

}
