/*
 * Renders a page of query results as an HTML table for a view. The table has a header row of sort
 * links, then, for each result item, an optional category row with an expand or collapse link and
 * an optional entity row of field values. After the table come an empty-result message and a
 * pager. The link helper builds every sort and expand URL by calling indexAction with new expand,
 * start and sort values while keeping the request's other query parameters, and header wraps it
 * for regular columns. Sort keys number the category columns from 1 and the regular columns after
 * them, and a negative sort means descending.
 */
package views.html.common

import models.{View, QueryResults}
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.html.layout

/**
 * Twirl template object with five parameters: the results, the view, the index and show URL
 * builders, and a UI context that apply takes implicitly.
 */
object tableViewBody extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[QueryResults,View,(Int,Int,Int,String) => play.api.mvc.Call,String => play.api.mvc.Call,views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

 /**
  * indexAction receives expand, start, sort and filter in that order, as link shows, and
  * showAction turns an entity id into its URL. uiContext supplies the request whose raw query
  * string link reuses, and the language for column titles.
  */
 def apply/*2.2*/(queryResults: QueryResults, view: View, indexAction: (Int,Int,Int,String) => play.api.mvc.Call, showAction: String => play.api.mvc.Call)(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
     import views.UIContext.Implicits._

     // Holds the two local helpers and the body sequence, so the whole page comes out as one HTML
     // value.
     _display_{

// Builds the index URL for the given expansion, start and sort, keeping the other query parameters
def /*8.2*/link/*8.6*/(expand: Int, start: Int, newSort: Option[Int] = None) = {{
    // Drops the parameters that indexAction rebuilds (expand, start, sort, and search from the
    // filter) plus view, so they are not repeated; whatever is left is appended after a "?" or "&".
    // For example "expand=3&start=21&x=1" leaves "&x=1".
    val qs = uiContext.request.rawQueryString.
        replaceAll("""[\?&]?expand=\d+""", "").
        replaceAll("""[\?&]?search=[^&]*""", "").
        replaceAll("""[\?&]?view=[^&]*""", "").
        replaceAll("""[\?&]?start=\d*""", "").
        replaceAll("""[\?&]?sort=-?\d*""", "")
    // Clicking the column that is already sorted flips its direction. With sort -2 and newSort 2,
    // 2 equals abs(-2), so the result is 2; with sort 2 it becomes -2; with sort 3 and newSort 1
    // it is simply 1. With no newSort, as for the expand links, the current sort is kept.
    val url = indexAction(expand,
        start,
        newSort.map(sort => if (sort == queryResults.sort.abs) -queryResults.sort else sort).getOrElse(queryResults.sort),
        queryResults.filter
    ).url
    // If the built url already has a "?", the kept parameters are joined with "&", otherwise with
    // "?". stripPrefix drops the leading "&" the stripping can leave, so the output has no doubled
    // separator.
    if (qs.isEmpty) url else url + (if (url.contains("?")) "&" else "?") + qs.stripPrefix("&")
}};
/**
 * Sortable header for a regular column. Its link keeps the current expansion, goes back to start 1
 * and sorts by orderBy. A chevron, pointing down when sort is negative, marks the column that is
 * currently sorted.
 */
def /*41.2*/header/*41.8*/(orderBy: Int, title: String) = {{ Seq[Any](format.raw/*41.44*/("""
<th class="header">
    <a href=""""),_display_(/*43.15*/link(queryResults.expand, 1, Some(orderBy))),format.raw/*43.58*/("""">
        """),_display_(/*44.10*/if(queryResults.sort.abs == orderBy)/*44.46*/ {_display_(Seq[Any](format.raw/*44.48*/("""
        """),format.raw/*45.9*/("""<span class="glyphicon glyphicon-chevron-"""),_display_(/*45.51*/if(queryResults.sort < 0) ("down") else ("up")),format.raw/*45.94*/(""""></span>
        """)))}),format.raw/*46.10*/("""
        """),_display_(/*47.10*/title),format.raw/*47.15*/("""
    """),format.raw/*48.5*/("""</a>
</th>
"""))}};
Seq[Any](format.raw/*1.39*/("""

"""),format.raw/*6.1*/("""

"""),format.raw/*39.1*/("""

"""),format.raw/*49.2*/("""<table class="table table-striped """),_display_(/*50.37*/view/*50.41*/.name.replaceAll("\\.", "-")),format.raw/*50.69*/("""">
    <thead>
    <tr>
<!--        <th class="gutter"></th> -->
        """),_display_(/*54.10*/view/*54.14*/.categoryColumns.zipWithIndex.map/*54.47*/ { case (c, i) =>_display_(Seq[Any](format.raw/*54.63*/("""
        """),format.raw/*55.9*/("""<th class="header category-header">
            <a href=""""),_display_(/*56.22*/link(0, 1, Some(i+1))),format.raw/*56.43*/("""">
                """),_display_(/*57.18*/if((queryResults.sort.abs == i+1))/*57.52*/ {_display_(Seq[Any](format.raw/*57.54*/("""
                """),format.raw/*58.17*/("""<span class="glyphicon glyphicon-chevron-"""),_display_(/*58.59*/if(queryResults.sort < 0)("down") else ("up")),format.raw/*58.104*/(""""></span>
                """)))}),format.raw/*59.18*/("""
                """),_display_(/*60.18*/c/*60.19*/.title.toString(lang(uiContext))),format.raw/*60.26*/("""
            """),format.raw/*61.13*/("""</a>
        </th>
        """)))}),format.raw/*63.10*/("""
        """),_display_(/*64.10*/view/*64.14*/.columns.zip(Stream.from(view.categoryColumns.size)).map/*64.69*/ { case (c, i) =>_display_(Seq[Any](format.raw/*64.85*/("""
            """),_display_(/*65.14*/header(i+1, c.title.toString(lang(uiContext)))),format.raw/*65.35*/("""
        """)))}),format.raw/*66.10*/("""
    """),format.raw/*67.5*/("""</tr>
    </thead>
    <tbody>
    """),_display_(/*70.6*/queryResults/*70.18*/.items.map/*70.28*/ { item =>_display_(Seq[Any](format.raw/*70.38*/("""
        """),_display_(/*71.10*/item/*71.14*/.category.map/*71.27*/ { cat =>_display_(Seq[Any](format.raw/*71.36*/("""
            """),format.raw/*72.13*/("""<tr>
<!--                <td class="gutter"></td> -->
                <td colspan=""""),_display_(/*74.31*/(view.categoryColumns.size + view.columns.size)),format.raw/*74.79*/("""">
                    <span id="category-"""),_display_(/*75.41*/cat/*75.44*/.index),format.raw/*75.50*/("""" class="view-category"""),_display_(/*75.74*/ {" expanded".when(cat.expanded)}),format.raw/*75.107*/("""" data-level=""""),_display_(/*75.122*/item/*75.126*/.level),format.raw/*75.132*/("""">
                        """),_display_(/*76.26*/if(cat.expanded)/*76.42*/ {_display_(Seq[Any](format.raw/*76.44*/("""
                        """),format.raw/*77.25*/("""<a href=""""),_display_(/*77.35*/link(expand = cat.parent, start = queryResults.start)),format.raw/*77.88*/("""">
                            <span class="glyphicon glyphicon-triangle-bottom"></span>
                        """)))}/*79.26*/else/*79.30*/ {_display_(Seq[Any](format.raw/*79.32*/("""
                            """),format.raw/*80.29*/("""<a href=""""),_display_(/*80.39*/link(expand = cat.index, start = math.min(queryResults.start, cat.index))),format.raw/*80.111*/("""">
                            <span class="glyphicon glyphicon-triangle-right"></span>
                        """)))}),format.raw/*82.26*/("""
                        """),_display_(/*83.26*/cat/*83.29*/.shortTitle),format.raw/*83.40*/("""
                        """),format.raw/*84.25*/("""</a>
                    </span>
                </td>
            </tr>
        """)))}),format.raw/*88.10*/("""
        """),_display_(/*89.10*/item/*89.14*/.entity.map/*89.25*/ { entity =>_display_(Seq[Any](format.raw/*89.37*/("""
        """),format.raw/*90.9*/("""<tr class="status-"""),_display_(/*90.28*/entity/*90.34*/.status),format.raw/*90.41*/("""">
<!--            <td class="gutter" data-entity=""""),_display_(/*91.47*/{entity.id}),format.raw/*91.58*/(""""><span class="glyphicon"></span></td> -->
            """),_display_(/*92.14*/view/*92.18*/.categoryColumns.map/*92.38*/ { c =>_display_(Seq[Any](format.raw/*92.45*/("""
            """),format.raw/*93.13*/("""<td></td>
            """)))}),format.raw/*94.14*/("""
            """),_display_(/*95.14*/view/*95.18*/.columns.zipWithIndex.map/*95.43*/ { case (c, i) =>_display_(Seq[Any](format.raw/*95.59*/("""
            """),format.raw/*96.13*/("""<td>
                """),_display_(/*97.18*/if(c.isLink)/*97.30*/ {_display_(Seq[Any](format.raw/*97.32*/("""
                    """),format.raw/*98.21*/("""<span class="view-entry" data-level=""""),_display_(/*98.59*/item/*98.63*/.level),format.raw/*98.69*/("""">
                        <a href=""""),_display_(/*99.34*/showAction(entity.id)),format.raw/*99.55*/("""">"""),_display_(/*99.58*/entity/*99.64*/.getDisplayString(c.field)),format.raw/*99.90*/("""</a>
                    </span>
                """)))}/*101.19*/else/*101.24*/ {_display_(Seq[Any](format.raw/*101.26*/("""
                    """),_display_(/*102.22*/{entity.getDisplayString(c.field)}),format.raw/*102.56*/("""
                """)))}),format.raw/*103.18*/("""
            """),format.raw/*104.13*/("""</td>
            """)))}),format.raw/*105.14*/("""
        """),format.raw/*106.9*/("""</tr>
        """)))}),format.raw/*107.10*/("""
    """)))}),format.raw/*108.6*/("""
    """),format.raw/*109.5*/("""</tbody>
</table>

"""),_display_(/*112.2*/if(queryResults.items.isEmpty)/*112.32*/ {_display_(Seq[Any](format.raw/*112.34*/("""
    """),_display_(/*113.6*/if(queryResults.filter.isEmpty)/*113.37*/ {_display_(Seq[Any](format.raw/*113.39*/("""
    """),format.raw/*114.5*/("""<p><em>"""),_display_(/*114.13*/Messages(view.name + ".empty")),format.raw/*114.43*/("""</em></p>
    """)))}/*115.7*/else/*115.12*/{_display_(Seq[Any](format.raw/*115.13*/("""
    """),format.raw/*116.5*/("""<p><em>"""),_display_(/*116.13*/Messages("views.search.empty", queryResults.filter)),format.raw/*116.64*/("""</em></p>
    """)))}),format.raw/*117.6*/("""
""")))}),format.raw/*118.2*/("""

"""),format.raw/*120.1*/("""<!-- View pager -->
"""),_display_(/*121.2*/layout/*121.8*/.viewPagerGrouped(queryResults, indexAction)),format.raw/*121.53*/("""
"""))}
    }
    
    // Same as apply, with uiContext passed as an ordinary argument.
    def render(queryResults:QueryResults,view:View,indexAction:(Int,Int,Int,String) => play.api.mvc.Call,showAction:String => play.api.mvc.Call,uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(queryResults,view,indexAction,showAction)(uiContext)
    
    // Curried function form of apply: the four page arguments first, then the UI context.
    def f:((QueryResults,View,(Int,Int,Int,String) => play.api.mvc.Call,String => play.api.mvc.Call) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (queryResults,view,indexAction,showAction) => (uiContext) => apply(queryResults,view,indexAction,showAction)(uiContext)
    
    // Returns this template object itself.
    def ref: this.type = this

}
