/*
 * Renders one page of classifiers as a table inside the main layout, titled with the total count
 * and followed by the shared view pager. Column headers come from view.columns and are numbered
 * from 1; header builds each one, and link turns a column number into an index route using the
 * signed sort of currentPage, whose absolute value is the sorted column and whose sign picks the
 * arrow. The add button and the bulkLoadActions buttons render only when the user in uiContext is
 * an admin, and an empty page adds a short notice below the table.
 */
package views.html.classifiers

import play.twirl.api._
import play.api.i18n.Messages
import controllers.routes
import models.{I18nText, Page}
import models.configuration.Classifier
import views.UIContext
import views.UIContext.Implicits._
import views.html.common.bulkLoadActions
import views.html.layout.{main, viewPager}

/**
 * Template3 fixes the argument types of render and f; apply is the entry point callers use, and
 * the other two only forward to it.
 */
object list extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[Page[Classifier],models.View,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Display a list of classifiers.
   *
   * @param currentPage The current page of results.
   * @param view The current view
   */
  def apply(currentPage: Page[Classifier], view: models.View)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      // Header links go back to page 0 with the current filter; clicking the sorted column again
      // reverses its direction.
      def link(newPage: Int, newOrderBy: Option[Int] = None) = {
        routes.ClassifiersController.index(newPage, newOrderBy.map { orderBy =>
          // For sort 2, clicking column 2 gives -2, and clicking it again gives 2, while clicking
          // column 3 gives 3; with no column given, the current sort is kept as it is.
          if (orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
        }.getOrElse(currentPage.sort), currentPage.filter)
      }

      // Column orderBy gets the class colN. Only the sorted column gets a chevron, down for a
      // negative sort and up for a positive one; for other columns the if yields no value and the
      // span's class stays empty.
      def header(orderBy: Int, title: String): play.twirl.api.HtmlFormat.Appendable = {
        _display_(Seq[Any](format.raw("""
"""),format.raw("""<th class="col"""),_display_(orderBy),format.raw(""" header">
<a href=""""),_display_(link(0, Some(orderBy))),format.raw("""">
    <span class=""""),_display_(if(scala.math.abs(currentPage.sort) == orderBy) {if(currentPage.sort < 0) "glyphicon glyphicon-chevron-down" else "glyphicon glyphicon-chevron-up"}),format.raw(""""></span>
    """),_display_(title),format.raw("""</a>
</th>
""")))
      }

      // The add and bulk-load actions are shown to admins only.
      Seq[Any](format.raw("""
"""),_display_(main(Messages("classifier.list.title", currentPage.total), "admin", List("uploads.js")) {_display_(Seq[Any](format.raw("""
    <!-- Begin page content -->
    <div class="page-header">
        <h2>"""),_display_(Messages("classifier.list.title", currentPage.total)),format.raw("""</h2>
    </div>

    <div id="actions" class="actionbar clearfix pull-right">
        """),_display_(if(uiContext.user.exists(_.admin)) {_display_(Seq[Any](format.raw("""
            <a class="btn btn-primary btn-sm" id="add" href=""""),_display_(routes.ClassifiersController.create),format.raw("""">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(Messages("classifier.add")),format.raw("""
            </a>
            """),_display_(bulkLoadActions(format => routes.ClassifiersController.downloadAll(format), () => routes.ClassifiersController.bulkUpload)),format.raw("""
        """)))}),format.raw("""
    </div>

    <table class="table table-striped">
        <thead>
            <tr>
                """),_display_(view.columns.zipWithIndex.map { case (column, i) => header(i + 1, I18nText.i18nToString(column.title)) }),format.raw("""
            </tr>
        </thead>
        <tbody>
        """),_display_(for(item <- currentPage.items) yield {_display_(Seq[Any](format.raw("""
            <tr>
                <td><a href=""""),_display_(routes.ClassifiersController.show(item._id.getOrElse(""))),format.raw("""">"""),_display_(I18nText.i18nToString(item.name)),format.raw("""</a></td>
                <td><span class=""""),_display_(if(item.isActive) "glyphicon glyphicon-ok"),format.raw("""">&nbsp;</span></td>
                <td>"""),_display_(item.comment),format.raw("""</td>
            </tr>
        """)))}),format.raw("""
        </tbody>
    </table>
    """),_display_(if(currentPage.items.isEmpty) {_display_(Seq[Any](format.raw("""<p><em>"""),_display_(Messages("views.empty")),format.raw("""</em></p>""")))}),format.raw("""

    <!-- View pager -->
    """),_display_(viewPager(currentPage, routes.ClassifiersController.index)),format.raw("""

""")))}))
    }
  }

  /**
   * Same result as apply, with the context passed as a plain argument.
   */
  def render(currentPage:Page[Classifier],view:models.View,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage,view)(uiContext)

  /**
   * Curried form of apply, with the context as the last step.
   */
  def f:((Page[Classifier],models.View) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage,view) => (uiContext) => apply(currentPage,view)(uiContext)

  def ref: this.type = this

}
