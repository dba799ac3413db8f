/*
 * Renders one page of composite items as an HTML summary table using Twirl. The header row's
 * column links change the sort order. Each item gets a row of cells, then a summary row holding
 * its second column's field converted from Markdown to HTML with Laika. Below the table it shows
 * an empty-state message when the page has no items, and an optional pager. The local helpers
 * header and link share the page's signed sort value: its absolute value is the sorted column's
 * number and its sign is the sort direction.
 */
package views.html

import models._
import play.api.mvc.Call
import play.twirl.api.Html
import views.html.layout._
import views.UIContext
import views.UIContext.Implicits._
import play.api.i18n.Messages

import laika.api._
import laika.format._

object embSummaryViewBody extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template7[Page[_ <: Composite],String,View,((String, Int, Int, String) => Call),(String => Call),Boolean,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The uiContext implicit supplies the language used for column titles. When pager is false, the
   * pager block at the end is left out.
   */
  def apply/*1.2*/(currentPage: Page[_ <: Composite], parentId: String, view: View, indexAction: (String, Int, Int, String) => Call, showAction: String => Call, pager: Boolean = true)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Every fragment below goes into one Seq, in output order, and _display_ folds it into a
    // single HtmlFormat value. Raw fragments are emitted as literal markup, while displayed String
    // values are HTML-escaped.
    _display_ /*6.2*/ {

/**
 * Builds a header cell's anchor, which always returns to page 0 via link. The chevron appears only
 * on the column that is currently sorted: "down" when sort is negative, "up" otherwise.
 */
def /*7.2*/header/*7.8*/(orderBy: Int, title: String) = {_display_(Seq[Any](format.raw/*7.42*/("""
"""),format.raw/*8.9*/("""<a href=""""),_display_(/*8.19*/link(0, Some(orderBy))),format.raw/*8.41*/("""">
    """),_display_(/*9.14*/if(math.abs(currentPage.sort) == orderBy)/*9.54*/ {_display_(Seq[Any](format.raw/*9.56*/("""
    """),format.raw/*10.13*/("""<span class="glyphicon glyphicon-chevron-"""),_display_(/*10.55*/if(currentPage.sort < 0) "down" else "up"),format.raw/*10.95*/(""""></span>
    """)))}),format.raw/*11.14*/("""
    """),_display_(/*12.14*/title),format.raw/*12.19*/("""
"""),format.raw/*13.9*/("""</a>
""")))}

// Link to the index page; reverses the sort direction when the column is already sorted
def link(newPage: Int, newOrderBy: Option[Int] = None): Call = {
    // Passes the parent id, page, sort and the current filter to indexAction, so paging and
    // sorting keep the search filter. Without a column, link keeps the current sort.
    indexAction(parentId, newPage, newOrderBy.map { orderBy =>
        // Clicking the already-sorted column negates the sort, while any other column sorts by
        // that column's number. For example, with sort 3, header 3 yields -3 and header 1 yields
        // 1.
        if (orderBy == math.abs(currentPage.sort)) -currentPage.sort else orderBy
    }.getOrElse(currentPage.sort), currentPage.filter)
}
    
    // Column 1 gets sort number 1, and columns from the third onward get i + 3. The second column
    // has no header and feeds only the summary row, so the colspan of columns.length - 1 matches
    // the header count. If Laika's transform fails, the summary falls back to the escaped raw
    // string. When the page is empty, the message depends on whether a filter is set.
    Seq[Any](format.raw/*1.93*/("""
"""),format.raw/*2.5*/("""
"""),format.raw/*3.5*/("""
"""),format.raw/*4.5*/("""
"""),format.raw/*5.1*/("""

"""),format.raw/*11.14*/("""
"""),format.raw/*11.14*/("""

"""),format.raw/*14.1*/("""<table class="table summary-view">
    <thead>
        <tr>
            """),_display_(/*17.14*/view/*17.18*/.columns.headOption.map/*17.41*/{ c =>_display_(Seq[Any](format.raw/*17.47*/("""
            """),format.raw/*18.13*/("""<th class="header title">"""),_display_(/*18.39*/header(1, c.title.toString(UIContext.Implicits.lang))),format.raw/*18.92*/("""</th>
            """)))}),format.raw/*19.14*/("""
            """),_display_(/*20.14*/for((c, i) <- view.columns.drop(2).zipWithIndex) yield /*20.62*/ {_display_(Seq[Any](format.raw/*20.64*/("""
            """),format.raw/*21.13*/("""<th class="header extra">"""),_display_(/*21.39*/header(i + 3, c.title.toString(UIContext.Implicits.lang))),format.raw/*21.96*/("""</th>
            """)))}),format.raw/*22.14*/("""
        """),format.raw/*23.9*/("""</tr>
    </thead>
    <tbody>
    """),_display_(/*26.6*/for(item <- currentPage.items) yield /*26.36*/ {_display_(Seq[Any](format.raw/*26.38*/("""
        """),format.raw/*27.9*/("""<tr>
            """),_display_(/*28.14*/view/*28.18*/.columns.headOption.map/*28.41*/ { c =>_display_(Seq[Any](format.raw/*28.48*/("""
            """),format.raw/*29.13*/("""<td class="title"><a href=""""),_display_(/*29.41*/showAction(item.id)),format.raw/*29.59*/("""">"""),_display_(/*29.62*/Messages(item.getDisplayString(c.field))),format.raw/*29.102*/("""</a></td>
            """)))}),format.raw/*30.14*/("""
            """),_display_(/*31.14*/for((c, index) <- view.columns.drop(2).zipWithIndex) yield /*31.66*/ {_display_(Seq[Any](format.raw/*31.68*/("""
            """),format.raw/*32.13*/("""<td class="extra">"""),_display_(/*32.32*/Messages(item.getDisplayString(c.field))),format.raw/*32.71*/("""</td>
            """)))}),format.raw/*33.14*/("""
        """),format.raw/*34.9*/("""</tr>
        """),_display_(/*35.10*/view/*35.14*/.columns.drop(1).headOption.map/*35.45*/ { c =>_display_(Seq[Any](format.raw/*35.52*/("""
        """),format.raw/*36.9*/("""<tr class="summary-row">
            <td colspan=""""),_display_(/*37.27*/view/*37.31*/.columns.length - 1),format.raw/*37.50*/("""" class="summary">
                """),_display_(/*38.18*/Transformer.from(Markdown).to(HTML).build.transform(item.getString(c.field)).fold(_ => format.escape(item.getString(c.field)), Html(_))),format.raw/*38.89*/("""
            """),format.raw/*39.13*/("""</td>
        </tr>
        """)))}),format.raw/*41.10*/("""
    """)))}),format.raw/*42.6*/("""
    """),format.raw/*43.5*/("""</tbody>
</table>

"""),_display_(/*46.2*/if(currentPage.items.isEmpty)/*46.31*/ {_display_(Seq[Any](format.raw/*46.33*/("""
    """),_display_(/*47.6*/if(currentPage.filter.isEmpty)/*47.36*/ {_display_(Seq[Any](format.raw/*47.38*/("""
    """),format.raw/*48.5*/("""<p><em>"""),_display_(/*48.13*/Messages(view.name + ".empty")),format.raw/*48.43*/("""</em></p>
    """)))}/*49.7*/else/*49.12*/{_display_(Seq[Any](format.raw/*49.13*/("""
    """),format.raw/*50.5*/("""<p><em>"""),_display_(/*50.13*/Messages("views.search.empty", currentPage.filter)),format.raw/*50.62*/("""</em></p>
    """)))}),format.raw/*51.6*/("""
""")))}),format.raw/*52.2*/("""


"""),format.raw/*54.1*/("""<!-- View pager -->
"""),_display_(/*55.2*/if(pager)/*55.11*/ {_display_(Seq[Any](format.raw/*55.13*/("""
    """),_display_(/*56.6*/viewPagerId(parentId, currentPage, indexAction)),format.raw/*56.53*/("""
""")))}),format.raw/*57.2*/("""
"""))}
    
  }
  
  // Same as apply, but takes the UI context as an explicit argument instead of an implicit one.
  def render(currentPage:Page[_ <: Composite],parentId:String,view:View,indexAction:(String, Int, Int, String) => Call,showAction:String => Call,pager:Boolean,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage,parentId,view,indexAction,showAction,pager)(uiContext)
  
  // Gives apply as a curried function, with the page arguments first and the UI context last.
  def f:((Page[_ <: Composite],String,View,(String, Int, Int, String) => Call,String => Call,Boolean) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage,parentId,view,indexAction,showAction,pager) => (uiContext) => apply(currentPage,parentId,view,indexAction,showAction,pager)(uiContext)
  
  // Returns this template object itself.
  def ref: this.type = this

}
