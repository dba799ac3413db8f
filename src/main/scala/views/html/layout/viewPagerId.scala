/*
 * Renders the same previous / range / next pager for a Page that belongs to the entity identified
 * by id. The nested link helper builds each target Call by passing the id, a page number, a sort
 * value and the page's filter to controllerAction. Previous and next become links only when
 * currentPage.prev or currentPage.next is defined, otherwise plain spans. Labels come from the
 * implicit Messages.
 */
package views.html.layout

import models.Page
import play.api.i18n.Messages
import play.api.mvc.Call

/**
 * This template is used to display a pager.
 *
 */
object viewPagerId extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[String,Page[_],(String, Int, Int, String) => Call,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * This template is used to display a pager.
   *
   */
  def apply/*8.2*/(id: String, currentPage: Page[_], controllerAction: (String, Int, Int, String) => Call)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

      // Returns a Call rather than a String, and takes an optional column to order by, defaulting
      // to None.
      def /*12.2*/link/*12.6*/(newPage: Int, newOrderBy: Option[Int] = None): Call = {
        controllerAction(id, newPage, newOrderBy.map { orderBy =>
          // Requesting the column already sorted on flips the direction by negating the sort, and
          // any other column becomes the new ascending sort. With sort 3, orderBy 3 gives -3 and
          // orderBy 5 gives 5. With sort -3, orderBy 3 gives 3. None keeps the current sort.
          if(orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
        }.getOrElse(currentPage.sort), currentPage.filter)
      }

// Each link passes the page number from prev or next and keeps the current sort. The range clamps
// start to at least 1, so start 0 with 5 items shows "1 - 5".
Seq[Any](format.raw/*7.102*/("""
"""),format.raw/*10.1*/("""
"""),format.raw/*15.1*/("""

"""),format.raw/*17.1*/("""<ul class="pager">
    <li class="previous">
        """),_display_(/*19.10*/currentPage/*19.21*/.prev.map/*19.30*/ { prevPage =>_display_(Seq[Any](format.raw/*19.44*/("""
            """),format.raw/*20.13*/("""<a href=""""),_display_(/*20.23*/link(prevPage)),format.raw/*20.37*/("""">&larr;<span class="hidden-xs"> """),_display_(/*20.73*/Messages("views.pager.previous")),format.raw/*20.105*/("""</span></a>
        """)))}.getOrElse/*21.11*/ {_display_(Seq[Any](format.raw/*21.13*/("""
            """),format.raw/*22.13*/("""<span>&larr;<span class="hidden-xs"> """),_display_(/*22.51*/Messages("views.pager.previous")),format.raw/*22.83*/("""</span></span>
        """)))}),format.raw/*23.10*/("""
    """),format.raw/*24.5*/("""</li>
    <li class="current">
        <span class="hidden-sm hidden-md hidden-lg">"""),_display_(/*26.53*/{math.max(currentPage.start, 1)}),format.raw/*26.85*/(""" """),format.raw/*26.86*/("""- """),_display_(/*26.89*/{math.max(currentPage.start, 1) + currentPage.items.size - 1}),format.raw/*26.150*/(""" """),format.raw/*26.151*/("""/ """),_display_(/*26.154*/currentPage/*26.165*/.total),format.raw/*26.171*/("""</span>
        <span class="hidden-xs">"""),_display_(/*27.33*/Messages("views.pager.total", math.max(currentPage.start, 1), math.max(currentPage.start, 1) + currentPage.items.size - 1, currentPage.total)),format.raw/*27.187*/("""</span>
    </li>
    <li class="next">
        """),_display_(/*30.10*/currentPage/*30.21*/.next.map/*30.30*/ { nextPage =>_display_(Seq[Any](format.raw/*30.44*/("""
            """),format.raw/*31.13*/("""<a href=""""),_display_(/*31.23*/link(nextPage)),format.raw/*31.36*/(""""><span class="hidden-xs">"""),_display_(/*31.64*/Messages("views.pager.next")),format.raw/*31.92*/(""" """),format.raw/*31.93*/("""</span>&rarr;</a>
        """)))}.getOrElse/*32.11*/ {_display_(Seq[Any](format.raw/*32.13*/("""
            """),format.raw/*33.13*/("""<span><span class="hidden-xs">"""),_display_(/*33.45*/Messages("views.pager.next")),format.raw/*33.73*/("""</span>&rarr;</span>
        """)))}),format.raw/*34.10*/("""
    """),format.raw/*35.5*/("""</li>
</ul>"""))
    }
  }

  // Takes the implicit Messages as a plain argument and passes it on to apply.
  def render(id:String,currentPage:Page[_],controllerAction:(String, Int, Int, String) => Call,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(id,currentPage,controllerAction)(msg)

  // Curried form of apply, with Messages supplied last.
  def f:((String,Page[_],(String, Int, Int, String) => Call) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (id,currentPage,controllerAction) => (msg) => apply(id,currentPage,controllerAction)(msg)

  // Returns this template object itself.
  def ref: this.type = this

}
