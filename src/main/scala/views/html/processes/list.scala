/*
 * Renders an admin page listing workflow processes as a sortable, searchable HTML table with a
 * pager, wrapped in the main layout. Column order lives in a single signed integer,
 * currentPage.sort: its absolute value picks the column (1 to 6) and its sign the direction. The
 * local helpers link and header turn that integer into header links and arrow icons. Each row
 * links to the process and its target, and the search box resends currentPage.filter so paging and
 * sorting keep the search.
 */
package views.html.processes

import controllers.routes
import models.Page
import models.View
import models.workflow._
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template3}
import views.UIContext
import views.html.helper.form
import views.html.layout.{main, viewPager}

/**
 * The template object takes the page of processes, a View and the UI context, and yields
 * appendable HTML.
 */
object list extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template3[Page[WorkflowProcess], View, UIContext, HtmlFormat.Appendable] {

  /**
   * The UI context is implicit so the layout, messages and date formatting pick up its language.
   */
  def apply(currentPage: Page[WorkflowProcess], view: View)(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    _display_ {
      {
        import views.UIContext.Implicits._

        // Link to a page; picking the column already sorted by flips the sort direction
        def link(newPage: Int, newOrderBy: Option[Int] = None) = {
          // Every link carries currentPage.filter, so changing page or order never drops the
          // active search.
          routes.WorkflowProcessController.index(newPage,
            newOrderBy.map { orderBy =>
              // With sort = 2, picking column 2 gives -2 (reverse), while picking column 3 gives 3
              // (ascending on the new column). With no column given, the current sort is kept as
              // is.
              if (orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
            }.getOrElse(currentPage.sort),
            currentPage.filter)
        }

        // Header links always go to page 0, so a re-sort starts at the first page.
        def header(orderBy: Int, title: String) = {
          _display_(Seq[Any](format.raw("\n"), format.raw("<th class=\"col"), _display_(orderBy),
            format.raw(" "), format.raw("header\">\n    <a href=\""),
            _display_(link(0, Some(orderBy))), format.raw("\">\n        <span class=\""),
            _display_(if (scala.math.abs(currentPage.sort) == orderBy) {
              // Only the sorted column gets an arrow; other columns hit the if without an else,
              // which yields Unit and writes an empty class.
              if (currentPage.sort < 0) "glyphicon glyphicon-chevron-down" else "glyphicon glyphicon-chevron-up"
            }), format.raw("\"></span>\n        "),
            _display_(title), format.raw("</a>\n</th>\n")))
        }

        // Page body, in order: title, search bar, table header, one row per item, empty-list note,
        // then the pager.
        Seq[Any](format.raw("\n"), format.raw("\n"), format.raw("\n"), format.raw("\n\n"), format.raw("\n"),
          format.raw("\n\n"),
          _display_(main(Messages("workflow.process.list"), "admin")(_display_(Seq[Any](
            format.raw("\n    "),
            format.raw("<!-- Header -->\n    <div class=\"page-header\">\n        <h2>"),
            _display_(Messages("workflow.process.list")),
            format.raw("</h2>\n    </div>\n\n    <!-- Actions -->\n    <div id=\"actions\" class=\"actionbar clearfix\">\n        <div class=\"row\">\n            <div class=\"col-sm-5\">\n                "),
            _display_(form(routes.WorkflowProcessController.index(), 'role -> "search") {
              // The search input is named search and prefilled with the current filter, so a
              // resubmitted search shows what was last typed.
              _display_(Seq[Any](format.raw("\n                    "),
                format.raw("<div class=\"input-group\">\n                        <input type=\"search\" id=\"searchbox\" class=\"form-control input-sm\" name=\"search\" value=\""),
                _display_(currentPage.filter), format.raw("\" placeholder=\""),
                _display_(Messages("workflow.process.search")),
                format.raw("...\">\n                        <span class=\"input-group-btn\">\n                            <button type=\"submit\" id=\"searchsubmit\" class=\"btn btn-sm btn-default\">\n                                <span class=\"glyphicon glyphicon-search\"></span> "),
                _display_(Messages("views.buttons.search")),
                format.raw("\n                            "),
                format.raw("</button>\n                        </span>\n                    </div>\n                ")))
            }), format.raw("\n            "),
            format.raw("</div>\n        </div>\n    </div>\n\n    <table class=\"table table-striped\">\n        <thead>\n        <tr>\n            "),
            _display_(header(1, Messages("views.header.name"))), format.raw("\n            "),
            _display_(header(2, Messages("views.header.startedat"))), format.raw("\n            "),
            _display_(header(3, Messages("views.header.target"))), format.raw("\n            "),
            _display_(header(4, Messages("views.header.stepactors"))), format.raw("\n            "),
            _display_(header(5, Messages("views.header.stepdue"))), format.raw("\n            "),
            _display_(header(6, Messages("views.header.completedat"))), format.raw("\n        "),
            format.raw("</tr>\n        </thead>\n        <tbody>\n        "),
            _display_(currentPage.items.map { item =>
              // The name cell links to the process and the target cell to its target, both keyed
              // by the process id. Next actors are joined with ", " in the UI language.
              _display_(Seq[Any](format.raw("\n        "), format.raw("<tr>\n            <td><a href=\""),
                _display_(routes.WorkflowProcessController.show(item._id.get)), format.raw("\">"),
                _display_(item.name),
                format.raw("</a></td>\n            <td>"),
                _display_(views.html.utils.formatDateTime(item.startedAt, lang(uiContext))),
                format.raw("</td>\n            <td><a href=\""),
                _display_(routes.WorkflowProcessController.showTarget(item._id.get)), format.raw("\">"),
                _display_(item.target.get.name),
                format.raw("</a></td>\n            <td>"),
                _display_(item.nextActor.map(_.name.toString(lang(uiContext))).mkString(", ")),
                format.raw("</td>\n            <td>"),
                _display_(views.html.utils.formatDateTime(item.nextStepDue, lang(uiContext))),
                format.raw("</td>\n            <td>"),
                _display_(views.html.utils.formatDateTime(item.completedAt, lang(uiContext))),
                format.raw("</td>\n        </tr>\n        ")))
            }),
            format.raw("\n        "), format.raw("</tbody>\n    </table>\n    "),
            _display_(if (currentPage.items.isEmpty) {
              // The note sits after the table, so an empty page still shows the header row with
              // its sort links.
              _display_(Seq[Any](format.raw("<p><em>"), _display_(Messages("views.empty")), format.raw("</em></p>")))
            }),
            format.raw("\n\n    "), format.raw("<!-- View pager -->\n    "),
            _display_(viewPager(currentPage, routes.WorkflowProcessController.index _)), format.raw("\n"))))),
          format.raw("\n\n"))
      }
    }
  }

  /**
   * The uncurried entry point takes all three arguments explicitly and passes the context on to
   * apply.
   */
  def render(currentPage: Page[WorkflowProcess], view: View, uiContext: UIContext): HtmlFormat.Appendable =
    apply(currentPage, view)(uiContext)

  /**
   * The curried form takes page and view first, then the UI context.
   */
  def f: (Page[WorkflowProcess], View) => UIContext => HtmlFormat.Appendable =
    (currentPage, view) => (uiContext) => apply(currentPage, view)(uiContext)

  /**
   * ref returns this same template object.
   */
  def ref: this.type = this

}
