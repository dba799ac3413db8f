/*
 * Renders the admin list page for email templates from one page of results. The page has a heading
 * with the total count, admin-only add and bulk download/upload actions, a sortable three-column
 * table, an empty-results notice and a pager. The sign of currentPage.sort is shared state: it
 * holds the sort direction, which header reads to draw its arrow and link reads to decide what the
 * next click sorts by. The methods render and f only forward to apply with their arguments
 * rearranged.
 */
package views.html.emailtemplates

import play.twirl.api._
import play.api.i18n.Messages
import controllers.routes
import models.Page
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.{main, viewPager}
import views.html.common.bulkLoadActions

/**
 * Ties the page to HTML output, so values passed through _display_ are escaped while format.raw
 * markup is emitted unchanged.
 */
object list extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[Page[models.emails.EmailTemplate],models.View,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
 * Display a list of emailtemplates.
 *
 * @param currentPage The current page of results.
 * @param view The current view
 */
  def apply/*6.2*/(currentPage: Page[models.emails.EmailTemplate], view: models.View)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // All fragments below are joined into one HTML value, in the order they appear.
    _display_ {
      // Link to a page; clicking the current sort column again reverses its direction
      def link(newPage: Int, newOrderBy: Option[Int] = None) = {
        // Builds the index route for page newPage and keeps the current filter. With no column
        // given, the current sort, sign included, is carried over unchanged.
        routes.EmailTemplatesController.index(newPage, newOrderBy.map { orderBy =>
          // When the current sort is 2 and column 2 is clicked, the link sorts by -2; clicking
          // again gives 2. Clicking column 3 while sorted by 2 gives 3, which is ascending.
          if (orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
        }.getOrElse(currentPage.sort), currentPage.filter)
      }

      // Column numbers 1 to 3 stand for name, active and comment. Each header links to page 0, so
      // a new sort always starts from the first page.
      def header/*11.3*/(orderBy: Int, title: String): play.twirl.api.HtmlFormat.Appendable = {
        // Only the column whose number equals the absolute sort gets an icon: a down chevron when
        // sort is negative and an up chevron otherwise.
        _display_(Seq[Any](format.raw("""
"""),format.raw("""<th class="col"""),_display_(/*12.23*/orderBy),format.raw(""" """),format.raw("""header">
<a href=""""),_display_(/*13.23*/link(0, Some(orderBy))),format.raw("""">
    <span class=""""),_display_(/*14.30*/if(scala.math.abs(currentPage.sort) == orderBy) {if(currentPage.sort < 0) "glyphicon glyphicon-chevron-down" else "glyphicon glyphicon-chevron-up"}),format.raw(""""></span>
    """),_display_(/*15.18*/title),format.raw("""</a>
</th>
""")))
      }
    
      // The add button and bulk actions appear only when a user is present and that user's admin
      // flag is true. The table header is drawn even with no items, and the empty notice is added
      // under it.
      Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),_display_(/*9.2*/main(Messages("emailtemplate.list.title"), "admin", List("uploads.js"))/*9.73*/ {_display_(Seq[Any](format.raw("""
    """),format.raw("""<!-- Begin page content -->
    <div class="page-header">
        <h2>"""),_display_(/*18.14*/Messages("emailtemplate.list.title", currentPage.total)),format.raw("""</h2>
    </div>

    <div id="actions" class="actionbar clearfix pull-right">
        """),_display_(/*22.10*/if(uiContext.user.exists(_.admin))/*22.45*/ {_display_(Seq[Any](format.raw("""
            """),format.raw("""<a class="btn btn-primary btn-sm" id="add" href=""""),_display_(/*23.59*/routes/*23.65*/.EmailTemplatesController.create()),format.raw("""">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(/*24.64*/Messages("emailtemplate.add")),format.raw("""
            """),format.raw("""</a>
            """),_display_(/*25.14*/bulkLoadActions((format) => routes.EmailTemplatesController.downloadAll(format), () => routes.EmailTemplatesController.bulkUpload())),format.raw("""
        """)))}),format.raw("""
    """),format.raw("""</div>

    <table class="table table-striped">
        <thead>
            <tr>
                """),_display_(/*31.18*/header(1, Messages("views.header.name"))),format.raw("""
                """),_display_(/*32.18*/header(2, Messages("views.header.active"))),format.raw("""
                """),_display_(/*33.18*/header(3, Messages("views.header.comment"))),format.raw("""
            """),format.raw("""</tr>
        </thead>
        <tbody>
        """),_display_(/*36.10*/for(item <- currentPage.items) yield /*36.40*/ {_display_(Seq[Any](format.raw("""
            """),format.raw("""<tr>
                <td><a href=""""),_display_(/*37.31*/routes/*37.37*/.EmailTemplatesController.show(item._id)),format.raw("""">"""),_display_(/*37.70*/item/*37.74*/.name),format.raw("""</a></td>
                <td><span class=""""),_display_(/*38.34*/if(item.isActive) "glyphicon glyphicon-ok"),format.raw("""">&nbsp;</span></td>
                <td>"""),_display_(/*39.22*/item/*39.26*/.comment),format.raw("""</td>
            </tr>
        """)))}),format.raw("""
        """),format.raw("""</tbody>
    </table>
    """),_display_(/*42.6*/if(currentPage.items.isEmpty)/*42.35*/ {_display_(Seq[Any](format.raw("""<p><em>"""),_display_(/*42.55*/Messages("views.empty")),format.raw("""</em></p>""")))}),format.raw("""

    """),format.raw("""<!-- View pager -->
    """),_display_(/*45.6*/viewPager(currentPage, routes.EmailTemplatesController.index)),format.raw("""

""")))}))}
  }

  /**
   * Takes the UIContext as a plain third argument instead of an implicit one.
   */
  def render(currentPage:Page[models.emails.EmailTemplate],view:models.View,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage,view)(uiContext)

  /**
   * Gives the same rendering as a curried function, with the UIContext supplied in a second call.
   */
  def f:((Page[models.emails.EmailTemplate],models.View) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage,view) => (uiContext) => apply(currentPage,view)(uiContext)

  /**
   * Returns this same object.
   */
  def ref: this.type = this

}
