/*
 * Renders an embedded view body by choosing the summary or the table embedded template from
 * view.presentation. All six arguments pass through unchanged. render and f offer the same call in
 * uncurried and curried-function form, and both delegate to apply.
 */
package views.html

import models.{Page, _}
import play.api.mvc.Call

object embViewBody extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template7[Page[_ <: Composite],String,View,(String, Int, Int, String) => play.api.mvc.Call,String => play.api.mvc.Call,Boolean,views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply(
    currentPage: Page[_ <: Composite], parentId: String, view: View,
    indexAction: (String, Int, Int, String) => Call, showAction: String => Call, pager: Boolean = true
  )(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

// Only the exact string "summary" selects embSummaryViewBody. Any other value, including different
// letter case or null, falls back to embTableViewBody.
Seq[Any](format.raw("""
"""),_display_(if(view.presentation == "summary") embSummaryViewBody(currentPage, parentId, view, indexAction, showAction, pager) else embTableViewBody(currentPage, parentId, view, indexAction, showAction, pager)))}
  }

  // Unlike apply, render has no default for pager and takes the UI context as a plain argument.
  def render(
    currentPage: Page[_ <: Composite], parentId: String, view: View,
    indexAction: (String, Int, Int, String) => Call, showAction: String => Call, pager: Boolean, uiContext: views.UIContext
  ): play.twirl.api.HtmlFormat.Appendable = apply(currentPage, parentId, view, indexAction, showAction, pager)(uiContext)

  def f:((Page[_ <: Composite], String, View, (String, Int, Int, String) => play.api.mvc.Call, String => play.api.mvc.Call, Boolean) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage, parentId, view, indexAction, showAction, pager) => (uiContext) => apply(currentPage, parentId, view, indexAction, showAction, pager)(uiContext)

  def ref: this.type = this

}
