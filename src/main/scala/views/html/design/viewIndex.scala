/*
 * Renders the HTML page that lists views in a sortable table, with admin-only action buttons and a
 * pager. apply wraps everything in the main layout: header builds each column heading, and link
 * builds its URL so that clicking the active column flips the sort direction. The sort value is a
 * signed column number: its absolute value picks the column and its sign picks the direction.
 * render and f expose apply in the plain and curried forms that the Template3 interface expects.
 */
package views.html.design

import constants.ViewTypes
import controllers.routes
import play.api.i18n.Messages
import views.html.common.bulkLoadActions
import views.html.layout.{main, viewPager}
import models.{Page, View}
import views.UIContext
import views.UIContext.Implicits._

object viewIndex extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, _root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template3[Page[View], View, UIContext, play.twirl.api.HtmlFormat.Appendable] {

  def apply(currentPage: Page[View], view: View)(implicit uiContext: UIContext) = {

    // With no newOrderBy the current sort is kept, and the current filter is always carried over.
    // If the requested column is already the sorted one, its sign is flipped; otherwise the new
    // column is used ascending. Example: sort 2 and a click on column 2 gives -2, a second click
    // gives 2, and a click on column 3 gives 3.
    def link(newPage: Int, newOrderBy: Option[Int] = None) = {
      routes.ViewsController.index(newPage, newOrderBy.map { orderBy =>
        if (orderBy == math.abs(currentPage.sort)) -currentPage.sort else orderBy
      }.getOrElse(currentPage.sort), currentPage.filter)
    }

    // Generate the header for a particular column
    def header(orderBy: Int, title: String) = {
      // Each heading gets the class col followed by its column number, and links to page 1 sorted
      // by that column, so changing the sort restarts paging.
      _display_(Seq[Any](format.raw/*6.7*/("""
    """),format.raw/*7.5*/("""<th class="col"""),_display_(/*7.21*/orderBy),format.raw/*7.28*/(""" """),format.raw/*7.29*/("""header">
        <a href=""""),_display_(/*8.19*/link(1, Some(orderBy))),format.raw/*8.41*/("""">
            <span class=""""),_display_(if(math.abs(currentPage.sort) == orderBy) {
                // Only the currently sorted column gets an icon: a negative sort shows
                // chevron-down and a positive one chevron-up.
                if(currentPage.sort < 0) "glyphicon glyphicon-chevron-down" else "glyphicon glyphicon-chevron-up"
              }),format.raw/*10.16*/(""""></span>
            """),_display_(/*11.14*/title),format.raw/*11.19*/("""</a>
    </th>
"""))).asInstanceOf[play.twirl.api.HtmlFormat.Appendable]
    }

    // The page body is passed as a block to main with the translated title, "admin" and the
    // uploads.js script. The add button and the bulk download and upload controls appear only when
    // a user is present and is an admin.
    _display_(Seq[Any](format.raw("""
"""),format.raw("""
    """),format.raw("""
"""),format.raw("""

    """),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("view.list.title"), "admin", List("uploads.js")) {_display_(Seq[Any](format.raw("""
        """),format.raw/*12.5*/("""<!-- Begin page content -->
    <div class="page-header">
        <h2>"""),_display_(/*14.14*/Messages("view.list.title", currentPage.total)),format.raw/*14.60*/("""</h2>
    </div>

    <div id="actions" class="actionbar clearfix text-right">
    """),_display_(if(uiContext.user.exists(_.admin)) {_display_(Seq[Any](format.raw/*17.28*/("""
        """),format.raw/*18.9*/("""<a class="btn btn-primary btn-sm" id="add" href=""""),_display_(/*18.59*/routes/*18.65*/.ViewsController.create()),format.raw/*18.90*/("""">
            <span class="glyphicon glyphicon-plus"></span> """),_display_(/*19.60*/Messages("viewbuilder.view.add")),format.raw/*19.92*/("""
        """),format.raw/*20.9*/("""</a>
        """),_display_(/*21.10*/bulkLoadActions(format => routes.ViewsController.downloadAll(format), routes.ViewsController.bulkUpload)),format.raw/*21.113*/("""
    """)))}),format.raw/*22.6*/("""
    """),format.raw/*23.31*/("""</div>

    <div class="view-body">
        <table class="table table-striped">
            <thead>
                <tr>
                    """),_display_(/*29.22*/header(1, Messages(("views.header.title")))),format.raw/*29.65*/("""
                    """),_display_(/*30.22*/header(2, Messages(("views.header.type")))),format.raw/*30.63*/("""
                    """),_display_(/*31.22*/header(3, Messages(("views.header.comment")))),format.raw/*31.67*/("""
                    """),_display_(/*32.22*/header(4, Messages(("views.header.active")))),format.raw/*32.66*/("""
                """),format.raw/*33.17*/("""</tr>
            </thead>
            <tbody>
            """),_display_(/*36.14*/currentPage/*36.25*/.items.map/*36.34*/ { item =>
          // One row per item on the current page: the title links to that view's show page by _id,
          // and the type cell is the item's name looked up through ViewTypes.
          _display_(Seq[Any](format.raw/*23.7*/("""
                """),format.raw/*24.17*/("""<tr>
                    <td><a href=""""),_display_(/*25.35*/routes/*25.41*/.ViewsController.show(item._id)),format.raw/*25.72*/("""">"""),_display_(/*25.75*/item/*25.79*/.title),format.raw/*25.85*/("""</a></td>
                    <td>"""),_display_(/*26.26*/ViewTypes(item.name)),format.raw/*26.46*/("""</td>
                    <td>"""),_display_(/*27.26*/item/*27.30*/.comment),format.raw/*27.38*/("""</td>
                    <td><span class=""""),_display_(if(item.isActive.contains(true)) {"glyphicon glyphicon-ok"}),format.raw/*28.83*/("""">&nbsp;</span></td>
                </tr>
            """)))
        }),format.raw/*36.40*/("""
            """),format.raw/*37.13*/("""</tbody>
        </table>
        """),_display_(/*39.10*/if(currentPage.items.isEmpty)/*39.39*/ {_display_(Seq[Any](format.raw/*39.41*/("""<p><em>"""),_display_(/*39.49*/Messages("views.empty")),format.raw/*39.72*/("""</em></p>""")))}),format.raw/*39.82*/("""

            """),format.raw/*41.13*/("""<!-- View pager -->
        """),_display_(/*42.10*/viewPager(currentPage, { (start, sort, search) =>
            // The pager hands back start, sort and search, and this turns them into index links.
            routes.ViewsController.index(start, sort, search)
        })),format.raw/*44.10*/("""
    """),format.raw/*45.5*/("""</div>
""")))})))
  }

  /**
   * Takes the UIContext as a plain argument and passes it to apply explicitly.
   */
  def render(currentPage: Page[View], view: View, uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage, view)(uiContext)

  /**
   * The curried form of render: the page and view first, then the UIContext.
   */
  def f: (Page[View], View) => UIContext => play.twirl.api.HtmlFormat.Appendable = (currentPage, view) => (uiContext) => apply(currentPage, view)(uiContext)

  def ref: this.type = this

}
