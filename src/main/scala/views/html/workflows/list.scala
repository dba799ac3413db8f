/*
 * Renders one page of workflows as an HTML table with sortable column headers, admin-only add and
 * bulk load actions, a row per workflow, an empty-page notice and a pager, all inside the main
 * layout. The sort order travels as one signed column number in currentPage.sort: its magnitude
 * picks the column and a negative sign means descending. The header helper draws each column cell
 * from that number, and the link helper builds the index route for it, always carrying
 * currentPage.filter along. render and f only forward to apply.
 */
package views.html.workflows

import play.api.i18n.Messages
import controllers.routes

import models.I18nText.i18nToString
import models._

import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.main
import views.html.layout.viewPager
import views.html.common.bulkLoadActions
/**
 * Takes a workflow Page, a View and a UIContext, and yields appendable HTML.
 */
object list extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template3[Page[models.workflow.Workflow],View,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The implicit uiContext is what user(uiContext) checks, so the add and bulk load buttons appear
   * only for an admin user.
   */
  def apply/*1.2*/(currentPage: Page[models.workflow.Workflow], view: View)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
/**
 * orderBy is the column number, which also goes into the cell's class, so header(2, ...) gives
 * class "col2 header". A chevron shows only on the column matching abs(currentPage.sort). With
 * sort = -2, column 2 shows chevron-down and its link reverses the order to 2.
 */
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw("""
"""),format.raw("""<th class="col"""),_display_(orderBy),format.raw(""" """),format.raw("""header">
<a href=""""),_display_(link(0, Some(orderBy))),format.raw("""">
    <span class=""""),_display_(if(scala.math.abs(currentPage.sort) == orderBy) {if(currentPage.sort < 0) "glyphicon glyphicon-chevron-down" else "glyphicon glyphicon-chevron-up"}),format.raw(""""></span>
    """),_display_(title),format.raw("""</a>
</th>
""")))};def link(newPage: Int, newOrderBy: Option[Int] = None) = {{
  // selecting the column already sorted on reverses the sort direction
  routes.WorkflowsController.index(newPage, newOrderBy.map { orderBy =>
    // Header links always go to page 0. Clicking the column already sorted flips the sign: a sort
    // of 3 becomes -3. Any other column starts positive: clicking 1 gives 1. With no newOrderBy,
    // the current sort is kept.
    if(orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
  }.getOrElse(currentPage.sort), currentPage.filter)
}};
// The heading shows currentPage.total. Each row links to the workflow, shows its translated name
// and adds a check icon only when isActive is true. The empty-page message appears only when items
// is empty.
Seq[Any](format.raw/*1.59*/("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw/*4.1*/("""

"""),_display_(/*6.2*/main(Messages("workflow.list.title"),"admin", List("uploads.js"))/*6.68*/ {_display_(Seq[Any](format.raw/*6.70*/("""
    """),format.raw/*7.5*/("""<!-- Begin page content -->
    <div class="page-header">
        <h2>"""),_display_(/*9.14*/Messages("workflow.list.title", currentPage.total)),format.raw/*9.64*/("""</h2>
    </div>

    <div id="actions" class="actionbar clearfix pull-right">
        """),_display_(/*13.10*/if(user(uiContext).exists(_.admin))/*13.43*/ {_display_(Seq[Any](format.raw/*13.45*/("""
            """),format.raw/*14.13*/("""<a class="btn btn-primary btn-sm" id="add" href=""""),_display_(/*14.63*/routes/*14.69*/.WorkflowsController.create),format.raw/*14.95*/("""">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(/*15.65*/Messages("workflow.add")),format.raw/*15.89*/("""
            """),format.raw/*16.13*/("""</a>
            """),_display_(/*17.14*/bulkLoadActions(routes.WorkflowsController.downloadAll, () => routes.WorkflowsController.bulkUpload)),format.raw/*17.110*/("""
        """)))}),format.raw("""
    """),format.raw/*18.18*/("""</div>

    <table class="table table-striped">
        <thead>
            <tr>
                """),_display_(/*23.18*/header(1, Messages("views.header.name"))),format.raw/*23.70*/("""
                """),_display_(/*24.18*/header(2, Messages("views.header.active"))),format.raw/*24.72*/("""
                """),_display_(/*25.18*/header(3, Messages("views.header.comment"))),format.raw/*25.72*/("""
            """),format.raw/*26.13*/("""</tr>
        </thead>
        <tbody>
        """),_display_(/*29.10*/currentPage/*29.21*/.items.map { item => _display_(Seq[Any](format.raw("""
            """),format.raw("""<tr>
                <td><a href=""""),_display_(routes.WorkflowsController.show(item._id)),format.raw("""">"""),_display_(i18nToString(item.name)),format.raw("""</a></td>
                <td><span class=""""),_display_(if(item.isActive) {"glyphicon glyphicon-ok"}),format.raw("""">&nbsp;</span></td>
                <td>"""),_display_(item.comment),format.raw("""</td>
            </tr>
        """)))}),format.raw/*29.48*/("""
        """),format.raw/*30.9*/("""</tbody>
    </table>
    """),_display_(/*32.6*/if(currentPage.items.isEmpty)/*32.35*/ {_display_(Seq[Any](format.raw/*32.37*/("""<p><em>"""),_display_(/*32.45*/Messages("views.empty")),format.raw/*32.68*/("""</em></p>""")))}),format.raw/*32.78*/("""

    """),format.raw/*34.5*/("""<!-- View pager -->
    """),_display_(/*35.6*/viewPager(currentPage, routes.WorkflowsController.index)),format.raw/*35.61*/("""
""")))}))
      }
    }
  }

  // Takes all three arguments explicitly and passes uiContext into apply's implicit parameter
  // list.
  def render(currentPage:Page[models.workflow.Workflow],view:View,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage,view)(uiContext)

  // The same call as render, curried so the context can be supplied separately.
  def f:((Page[models.workflow.Workflow],View) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage,view) => (uiContext) => apply(currentPage,view)(uiContext)

  // Returns this object itself.
  def ref: this.type = this

}
