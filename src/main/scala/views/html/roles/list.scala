/*
 * Renders the HTML page that lists one Page[Role]: a title with the total count, add and bulk load
 * actions for admins, a two-column sortable table, a no-results notice and a pager. Sort state
 * lives in the signed integer currentPage.sort: its absolute value names the column and its sign
 * the direction. The nested link and header helpers both read it to build sort links and chevrons.
 * render and f expose the same apply through the Twirl Template2 interface.
 */
package views.html.roles

import models.{I18nText, Page, Role}
import play.api.i18n.Messages
import views.UIContext
import views.html._

import scala.math.abs

/**
  * List of roles.
  */
object list extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Page[Role],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
    * @param currentPage the page to list the roles
    */
  def apply(currentPage: Page[Role])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    import UIContext.Implicits._

    // Sorting link: selecting the current sort column again flips its direction
    def link(newPage: Int, newOrderBy: Option[Int] = None): play.api.mvc.Call =
      // Builds the index route with the given page, the current filter and a sort value; with no
      // newOrderBy the current sort is kept unchanged.
      controllers.routes.RolesController.index(newPage, newOrderBy.map { orderBy =>
        // Clicking the active column negates the sort, and any other column starts positive. For
        // example, sort 2 with column 2 gives -2, sort -2 with column 2 gives 2, and sort 2 with
        // column 1 gives 1.
        if(orderBy == abs(currentPage.sort)) -currentPage.sort else orderBy
      }.getOrElse(currentPage.sort), currentPage.filter)

    /**
      * @param orderBy the order by column
      * @param title the column title
      */
    def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {
      // Each header links to page 0 with its column number. The chevron appears only on the active
      // column: down when sort is negative, up otherwise. With sort -1, header(1) shows a down
      // chevron and links to sort 1.
      _display_(Seq(format.raw("""
"""),format.raw("""<th class="header">
    <a href=""""),_display_(/*46.15*/link(0, Some(orderBy))),format.raw("""">
        """),_display_(if(abs(currentPage.sort) == orderBy)/*47.32*/ {_display_(Seq(format.raw("""
        """),format.raw("""<span class="glyphicon glyphicon-chevron-"""),_display_(/*48.48*/if(currentPage.sort < 0) "down" else "up"),format.raw(""""></span>
        """)))}),format.raw("""
        """),_display_(/*50.10*/title),format.raw("""
    """),format.raw("""</a>
</th>
""")))
    }

    // Actions render only when a user is present and admin. Responsible names are joined with ",
    // ", so a role with none gets an empty cell. The pager receives a callback that builds index
    // routes from start, sort and search.
    _display_(Seq(format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),format.raw("""


"""),_display_(/*7.2*/layout.main(Messages("role.list.title"), "admin", List("uploads.js"))/*7.64*/ {_display_(Seq(format.raw("""
    """),format.raw("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*11.14*/Messages("role.list.title", currentPage.total)),format.raw("""</h2>
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix pull-right">
        """),_display_(/*16.10*/if(user.exists(_.admin))/*16.35*/ {_display_(Seq(format.raw("""
        """),format.raw("""<a class="btn btn-primary btn-sm" id="add" href=""""),_display_(/*17.56*/controllers/*17.67*/.routes.RolesController.create()),format.raw("""">
            <span class="glyphicon glyphicon-plus"></span> """),_display_(/*18.61*/Messages("role.add")),format.raw("""
        """),format.raw("""</a>
        """),_display_(/*20.10*/common/*20.16*/.bulkLoadActions(format => controllers.routes.RolesController.downloadAll(format), () => controllers.routes.RolesController.bulkUpload())),format.raw("""
        """)))}),format.raw("""
    """),format.raw("""</div>

    <!-- Users list -->
    <table class="table table-striped">
        <thead>
        <tr>
            """),_display_(/*28.14*/header(1, Messages("views.header.name"))),format.raw("""
            """),_display_(/*29.14*/header(2, Messages("views.header.responsible"))),format.raw("""
        """),format.raw("""</tr>
        </thead>
        <tbody>
        """),_display_(/*33.10*/for(item <- currentPage.items) yield _display_(Seq(format.raw("""
        """),format.raw("""<tr>
            <td><a href=""""),_display_(/*34.27*/controllers/*34.38*/.routes.RolesController.show(item._id)),format.raw("""">"""),_display_(/*34.78*/I18nText/*34.86*/.i18nToString(item.name)),format.raw("""</a></td>
            <td>"""),_display_(/*35.18*/item/*35.22*/.responsible.map(_.name).mkString(", ")),format.raw("""</td>
        </tr>
        """)))),format.raw("""
        """),format.raw("""</tbody>
    </table>
    """),_display_(/*39.6*/layout/*39.12*/.noResults(currentPage, "roles")),format.raw("""

    """),format.raw("""<!-- View pager -->
    """),_display_(/*42.6*/layout/*42.12*/.viewPager(currentPage, (start, sort, search) => controllers.routes.RolesController.index(start, sort, search))),format.raw("""
""")))}),format.raw("""
""")))
  }

  /**
   * Uncurried entry point taking both arguments explicitly.
   */
  def render(currentPage:Page[Role], uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage)(uiContext)
  /**
   * Curried form of apply, one argument list per step.
   */
  def f:((Page[Role]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage) => (uiContext) => apply(currentPage)(uiContext)
  /**
   * Returns this same template object.
   */
  def ref: this.type = this
}
