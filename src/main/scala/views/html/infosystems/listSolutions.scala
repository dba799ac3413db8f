/*
 * Renders an HTML page that lists the info systems in a Page, with a search form, two sortable
 * column headers, one row per item and a pager. The sort is one signed integer: its absolute value
 * picks the column (1 name, 2 institution), and its sign gives the direction. The local helper
 * header builds each column cell and gets its href from link, which keeps the current filter and
 * sort. The render and f methods only forward to apply, so apply alone holds the markup.
 */
package views.html.infosystems

import play.api.i18n.Messages

import models._
import views._
import views.UIContext.Implicits._
import views.html._
import views.html.layout._

/**
 * Implements Template3, so callers pass exactly instId, the Page and the UIContext; output is
 * built in HtmlFormat, which escapes dynamic string values such as item names and the filter.
 */
object listSolutions extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[String,Page[InfoSystem],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import controllers.routes.InfoSystemsController

  /**
  * Lists solutions with search, sorting and paging.
  */
def apply/*1.2*/(instId: String, currentPage: Page[InfoSystem])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The local defs header and link close over instId and currentPage, so they only work inside
    // this call; _display_ joins the fragment Seq into one Appendable.
    _display_ {

import helper._

// Header cell of a sortable column; the chevron marks the current sort direction
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw("""
"""),format.raw("""<th class="header">
    <a href=""""),_display_(link(0, Some(orderBy))),format.raw("""">
        """),_display_(if(scala.math.abs(currentPage.sort) == orderBy) {_display_(Seq[Any](format.raw("""
        """),format.raw("""<span class="glyphicon glyphicon-chevron-"""),_display_(if(currentPage.sort < 0) "down" else "up"),format.raw(""""></span>
        """)))}),format.raw("""
        """),_display_(title),format.raw("""
    """),format.raw("""</a>
</th>
""")))};

// Link to a page; choosing the column already sorted on flips the direction
def link(newPage: Int, newOrderBy: Option[Int] = None) = {{
    // With newOrderBy set to None the current sort is kept, and the filter is always carried over.
    // Header links call link(0, Some(column)), so picking a column also goes back to page 0.
    InfoSystemsController.listSolutions(instId, newPage, newOrderBy.map { orderBy =>
        // Choosing the column already sorted on negates the sort, for example sort 1 becomes -1,
        // and clicking it again turns -1 back into 1. Choosing another column replaces the sort
        // with that positive column number, for example -2 becomes 1 when column 1 is clicked. A
        // negative sort shows the down chevron.
        if(orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
    }.getOrElse(currentPage.sort), currentPage.filter)
}};

// The search box is pre-filled with currentPage.filter. Each row links to createJoined for instId
// and that item's id, and the empty notice appears only when items is empty. The pager is given a
// function that turns an id, page, sort and filter into the same listSolutions route.
Seq[Any](format.raw/*1.62*/("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),_display_(/*9.2*/main(Messages("solutions.list.title"), "systems")/*9.51*/ {_display_(Seq[Any](format.raw/*9.53*/("""

    """),format.raw/*11.5*/("""<!-- Begin page content -->
    <div class="page-header">
        <h3>"""),_display_(/*13.14*/Messages("solutions.list.title", currentPage.total)),format.raw/*13.65*/("""</h3>
        <p class="text-info">"""),_display_(/*14.31*/Messages("solutions.list.info")),format.raw/*14.62*/("""</p>
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="row">
            <div class="col-sm-5">
                """),_display_(/*20.18*/form(InfoSystemsController.listSolutions(instId), 'role -> "search")/*20.85*/ {_display_(Seq[Any](format.raw/*20.87*/("""
                """),format.raw/*21.17*/("""<div class="input-group">
                    <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(/*22.111*/currentPage/*22.122*/.filter),format.raw/*22.129*/("""" placeholder=""""),_display_(/*22.145*/Messages("solutions.search")),format.raw/*22.173*/("""...">
                        <span class="input-group-btn">
                            <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                <span class="glyphicon glyphicon-search"></span> """),_display_(/*25.83*/Messages("views.buttons.search")),format.raw/*25.115*/("""
                            """),format.raw/*26.29*/("""</button>
                        </span>
                </div>
                """)))}),format.raw/*29.18*/("""
            """),format.raw/*30.13*/("""</div>
            <div class="col-sm-7"></div>
        </div>
    </div>

    <!-- Solutions list -->
    <table class="table table-striped">
        <thead>
            <tr>
                """),_display_(/*39.18*/header(1, Messages("views.header.name"))),format.raw/*39.58*/("""
                """),_display_(/*40.18*/header(2, Messages("views.header.institution"))),format.raw/*40.64*/("""
            """),format.raw/*41.13*/("""</tr>
        </thead>
        <tbody>
            """),_display_(/*44.14*/currentPage/*44.25*/.items.map/*44.35*/ { sys =>_display_(Seq[Any](format.raw/*44.44*/("""
            """),format.raw/*45.13*/("""<tr>
                <td><a href=""""),_display_(/*46.31*/InfoSystemsController/*46.52*/.createJoined(instId, sys.id)),format.raw/*46.81*/("""">"""),_display_(/*46.84*/sys/*46.87*/.name),format.raw/*46.92*/("""</a></td>
                <td>"""),_display_(/*47.22*/sys/*47.25*/.parentInstitutionName),format.raw/*47.47*/("""</td>
            </tr>
        """)))}),format.raw/*49.10*/("""
        """),format.raw/*50.9*/("""</tbody>
    </table>
    """),_display_(/*52.6*/if(currentPage.items.isEmpty)/*52.35*/ {_display_(Seq[Any](format.raw/*52.37*/("""<p><em>"""),_display_(/*52.45*/Messages("views.solutions.empty")),format.raw/*52.78*/("""</em></p>""")))}),format.raw/*52.89*/("""

    """),format.raw/*54.5*/("""<!-- View pager -->
    """),_display_(/*55.6*/viewPagerId(instId, currentPage, controllerAction = (id, newPage, newOrderBy, newFilter) =>
      InfoSystemsController.listSolutions(id, newPage, newOrderBy, newFilter)
    )),format.raw/*58.6*/("""

""")))}),format.raw/*60.2*/("""

"""))
      }
    }
    
    // Takes all three arguments in one parameter list, as the Template3 interface requires, and
    // passes the UIContext explicitly to apply.
    def render(instId:String,currentPage:Page[InfoSystem],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(instId,currentPage)(uiContext)
    
    // Gives apply in curried form, with the UIContext in its own parameter list.
    def f:((String,Page[InfoSystem]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (instId,currentPage) => (uiContext) => apply(instId,currentPage)(uiContext)
    
    // Returns this template singleton itself.
    def ref: this.type = this

}
