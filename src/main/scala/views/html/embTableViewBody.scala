/*
 * Renders one page of Composite items as a Bootstrap-styled HTML table with sortable column
 * headers, a cell per view column, a message when the page is empty, and an optional pager below.
 * The column list drives both the header row and every body row, so each row has exactly as many
 * cells as there are headers. Sorting is encoded as one signed integer: its absolute value is the
 * 1-based column index and a negative sign means descending. The local method link turns a page
 * number and an optional column into an index URL, and header uses it for each column.
 */
package views.html

import models._

import play.api.i18n.Messages
import play.api.mvc.Call
import play.twirl.api.{BaseScalaTemplate, Format}

import views.UIContext
import views.html.layout.viewPagerId

/**
 * Implements the Twirl seven-argument template contract, so the template can be called through
 * apply, render or f with the same parameters.
 */
object embTableViewBody extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template7[Page[_ <: Composite],String,View,(String,Int,Int,String) => play.api.mvc.Call,String => play.api.mvc.Call,Boolean,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import UIContext.Implicits._

  /** 
 * Generate a table view to display a list of object.
 *
 * @param currentPage The current page to display, if any.
 * @param parentId Id of the parent object.
 * @param view The view to display.
 * @param indexAction action to refresh the table.
 * @param showAction action to show one instance.
 * @param pager show the action to go on another page
 */
def apply/*9.2*/(currentPage: Page[_ <:Composite],  parentId: String, view: View,
    indexAction: (String, Int, Int, String) => Call, showAction: String => Call, pager: Boolean = true)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The helpers header and link are declared before the markup sequence so the table body can
    // call them; they read currentPage, parentId and indexAction from the enclosing apply.
    _display_ {

/**
 * Builds one header cell whose link returns to page 0, because a new sort order changes which
 * items fall on each page. The chevron appears only on the currently sorted column; for example,
 * sort -2 puts a down chevron on column 2.
 */
def /*20.2*/header/*20.8*/(orderBy: Int, title: String): play.twirl.api.HtmlFormat.Appendable = {
_display_ {

Seq(format.raw/*21.161*/("""
"""),format.raw/*22.1*/("""<th class="header">
    <a href=""""),_display_(/*23.15*/link(0, Some(orderBy))),format.raw/*23.37*/("""">
        """),_display_(/*24.10*/if(math.abs(currentPage.sort) == orderBy)/*24.51*/ {_display_(Seq(format.raw/*24.53*/("""
        """),format.raw/*25.9*/("""<span class="glyphicon glyphicon-chevron-"""),_display_(/*25.51*/if(currentPage.sort < 0) "down" else "up"),format.raw/*25.89*/(""""></span>
        """)))}),format.raw/*27.10*/("""
        """),_display_(/*28.10*/title),format.raw/*28.15*/("""
    """),format.raw/*29.5*/("""</a>
</th>
"""))}
};def /*13.2*/link/*13.6*/(newPage: Int, newOrderBy: Option[Int] = None): play.api.mvc.Call = {

// The current filter is always passed along, so sorting never clears a search. For example, with
// sort 3, link(0, Some(3)) gives -3 and link(0, Some(1)) gives 1.
indexAction(parentId, newPage, newOrderBy map { orderBy =>
       // clicking the current sort column again reverses its direction
       if(orderBy == math.abs(currentPage.sort)) -currentPage.sort else orderBy
    } getOrElse {
      // Without a column, the current sort is kept, which is the case for plain page changes.
      currentPage.sort
    }, currentPage.filter)

}
// Headers receive i + 1 because sort 0 could not carry a sign. An empty page shows the view's own
// ".empty" message key when no filter is set, and otherwise a search message that includes the
// filter text.
Seq(format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw/*33.1*/("""

"""),format.raw/*35.1*/("""<table id=""""),_display_(/*35.13*/view/*35.17*/.htmlId),format.raw/*35.24*/("""" class="table table-striped">
    <thead>
    <tr>
        """),_display_(/*38.10*/view/*38.14*/.columns.zipWithIndex.map/*38.39*/ { case(c, i) =>_display_(Seq(format.raw/*38.54*/("""
            """),_display_(/*39.14*/header(i + 1, c.title.toString(lang))),format.raw/*39.48*/("""
        """)))}),format.raw/*40.10*/("""
    """),format.raw/*41.5*/("""</tr>
    </thead>
    <tbody>
    """),_display_(/*44.6*/for( item<- currentPage.items) yield /*44.36*/ {_display_(Seq(format.raw/*44.38*/("""
    """),format.raw/*45.5*/("""<tr>
        """),_display_(/*47.10*/view.columns.zipWithIndex.map { case (c, _) =>/*47.51*/ _display_(Seq(format.raw/*47.53*/("""
            """),format.raw/*48.13*/("""<td>
            """),_display_(/*49.14*/if(c.isLink)/*49.26*/ {_display_(Seq(format.raw/*49.28*/("""
                """),format.raw/*50.17*/("""<span class="view-entry"><a href=""""),_display_(/*50.52*/showAction(item.id)),format.raw/*50.70*/("""">"""),_display_(/*50.73*/Messages(item.getDisplayString(c.field))),format.raw/*50.113*/("""</a></span>
            """)))}/*51.15*/else/*51.20*/{_display_(Seq(format.raw/*51.21*/("""
                """),_display_(/*52.18*/Messages(item.getDisplayString(c.field))),format.raw/*52.58*/("""
            """)))}),format.raw/*53.14*/("""
            """),format.raw/*54.13*/("""</td>
        """)))}),format.raw/*55.10*/("""
    """),format.raw/*57.5*/("""</tr>
    """)))}),format.raw/*58.6*/("""
    """),format.raw/*59.5*/("""</tbody>
</table>

"""),_display_(/*62.2*/if(currentPage.items.isEmpty)/*62.31*/ {_display_(Seq(format.raw/*62.33*/("""
    """),_display_(/*63.6*/if(currentPage.filter.isEmpty)/*63.36*/ {_display_(Seq(format.raw/*63.38*/("""
    """),format.raw/*64.5*/("""<p><em>"""),_display_(/*64.13*/Messages(view.name + ".empty")),format.raw/*64.43*/("""</em></p>
    """)))}/*65.7*/else/*65.12*/{_display_(Seq(format.raw/*65.13*/("""
    """),format.raw/*66.5*/("""<p><em>"""),_display_(/*66.13*/Messages("views.search.empty",currentPage.filter)),format.raw/*66.62*/("""</em></p>
    """)))}),format.raw/*67.6*/("""
""")))}),format.raw/*68.2*/("""

"""),format.raw/*70.1*/("""<!-- View pager -->
"""),_display_(/*71.2*/if(pager)/*71.11*/ {_display_(Seq(format.raw/*71.13*/("""
    """),_display_(/*72.6*/viewPagerId(parentId, currentPage, indexAction)),format.raw/*72.53*/("""
""")))}),format.raw/*73.2*/("""
"""))}
  }

  // Takes uiContext as an ordinary seventh argument instead of an implicit one, as the template
  // interface requires.
  def render(currentPage:Page[_ <: Composite],parentId:String,view:View,indexAction:(String,Int,Int,String) => play.api.mvc.Call,showAction:String => play.api.mvc.Call,pager:Boolean,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage,parentId,view,indexAction,showAction,pager)(uiContext)

  // Curried form: the six page arguments first, then the UI context.
  def f:((Page[_ <: Composite],String,View,(String,Int,Int,String) => play.api.mvc.Call,String => play.api.mvc.Call,Boolean) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage,parentId,view,indexAction,showAction,pager) => (uiContext) => apply(currentPage,parentId,view,indexAction,showAction,pager)(uiContext)

  // Returns this same singleton object.
  def ref: this.type = this

}
