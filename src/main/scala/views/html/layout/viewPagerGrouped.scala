/*
 * Renders a three-part Bootstrap-style pager for a QueryResults: a previous control, the range of
 * items shown out of the total, and a next control. The nested link helper turns a start position
 * into a URL by calling the supplied controllerAction with the results' expand, sort and filter
 * values, then re-attaching whatever request parameters the route does not already carry. Previous
 * and next are links only when queryResults.prev or queryResults.next is defined, otherwise inert
 * spans. The range text uses messages from the implicit Messages and the query string from
 * uiContext.request.
 */
package views.html.layout

import views.UIContext
import models.QueryResults
import play.api.i18n.Messages

/**
 * This template is used to display a pager.
 *
 */
object viewPagerGrouped extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[QueryResults,(Int, Int, Int, String) => play.api.mvc.Call,Messages,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * This template is used to display a pager.
   *
   */
  def apply/*12.2*/(queryResults: QueryResults, controllerAction: (Int, Int, Int, String) => play.api.mvc.Call)(implicit msg: Messages, uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

      // Builds the href for the page starting at newStart, so the pager's own parameters come from
      // the route and all other request parameters are kept.
      def /*16.2*/link/*16.6*/(newStart: Int): String = {
        {
          // Strips expand, search, view, start and sort, with any leading ? or &, so they are not
          // duplicated. E.g. "start=20&sort=1&lang=en" becomes "&lang=en".
          val qs = uiContext.request.rawQueryString.replaceAll("[\\?&]?expand=\\d+", "")
            .replaceAll("[\\?&]?search=[^&]*", "")
            .replaceAll("[\\?&]?view=[^&]*", "")
            .replaceAll("[\\?&]?start=\\d*", "")
            .replaceAll("[\\?&]?sort=-?\\d*", "")
          val url = controllerAction(queryResults.expand, newStart, queryResults.sort, queryResults.filter).url
          // Joins with & if the route URL already has a query, else ?, and drops the leftover
          // leading &. E.g. "/x?start=40" plus "&lang=en" gives "/x?start=40&lang=en".
          if (qs.isEmpty) url else url + (if (url.contains("?")) "&" else "?") + qs.stripPrefix("&")
        }
      }

Seq[Any](format.raw/*11.110*/("""
"""),format.raw/*14.1*/("""


"""),format.raw/*22.1*/("""<ul class="pager">
    <li class="previous">
        """),_display_(/*24.10*/queryResults/*24.22*/.prev.map/*24.31*/ { prevPage =>_display_(Seq[Any](format.raw/*24.45*/("""
            """),format.raw/*25.13*/("""<a href=""""),_display_(/*25.23*/link(prevPage)),format.raw/*25.36*/("""">&larr;<span class="hidden-xs"> """),_display_(/*25.72*/Messages("views.pager.previous")),format.raw/*25.104*/("""</span></a>
        """)))}.getOrElse/*26.11*/ {_display_(Seq[Any](format.raw/*26.13*/("""
            """),format.raw/*27.13*/("""<span>&larr;<span class="hidden-xs"> """),_display_(/*27.51*/Messages("views.pager.previous")),format.raw/*27.83*/("""</span></span>
        """)))}),format.raw/*28.10*/("""
    """),format.raw/*29.5*/("""</li>
    <li class="current">
        <span class="hidden-sm hidden-md hidden-lg">"""),_display_(/*31.53*/{math.max(queryResults.start, 1)}),format.raw/*31.86*/(""" """),format.raw/*31.87*/("""- """),_display_(/*31.90*/{math.max(queryResults.start, 1) + queryResults.items.size - 1}),format.raw/*31.154*/(""" """),format.raw/*31.155*/("""/ """),_display_(/*31.158*/queryResults/*31.170*/.total),format.raw/*31.176*/("""</span>
        <span class="hidden-xs">"""),_display_(/*32.33*/Messages("views.pager.total", math.max(queryResults.start, 1), math.max(queryResults.start, 1) + queryResults.items.size - 1, queryResults.total)),format.raw/*32.188*/("""</span>
    </li>
    <li class="next">
        """),_display_(/*35.10*/queryResults/*35.22*/.next.map/*35.31*/ { nextPage =>_display_(Seq[Any](format.raw/*35.45*/("""
            """),format.raw/*36.13*/("""<a href=""""),_display_(/*36.23*/link(nextPage)),format.raw/*36.36*/(""""><span class="hidden-xs">"""),_display_(/*36.64*/Messages("views.pager.next")),format.raw/*36.92*/(""" """),format.raw/*36.93*/("""</span>&rarr;</a>
        """)))}.getOrElse/*37.11*/ {_display_(Seq[Any](format.raw/*37.13*/("""
            """),format.raw/*38.13*/("""<span><span class="hidden-xs">"""),_display_(/*38.45*/Messages("views.pager.next")),format.raw/*38.73*/("""</span>&rarr;</span>
        """)))}),format.raw/*39.10*/("""
    """),format.raw/*40.5*/("""</li>
</ul>"""))
    }
  }

  // Takes the implicit Messages and UIContext as plain arguments and passes them on to apply.
  def render(queryResults:QueryResults,controllerAction:(Int, Int, Int, String) => play.api.mvc.Call,msg:Messages,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(queryResults,controllerAction)(msg,uiContext)

  // Curried form of apply: template arguments first, then Messages and UIContext.
  def f:((QueryResults,(Int, Int, Int, String) => play.api.mvc.Call) => (Messages,UIContext) => play.twirl.api.HtmlFormat.Appendable) = (queryResults,controllerAction) => (msg,uiContext) => apply(queryResults,controllerAction)(msg,uiContext)

  // Returns this template object itself.
  def ref: this.type = this

}
