/*
 * Renders an HTML page that lists X-Road subsystem identifiers for one institution, built on the
 * Play Twirl template types. apply wraps a search form, a two-column sortable table, an empty-list
 * note and a pager inside layout.main. The nested header and link helpers close over instId and
 * currentPage, so every URL they build carries the current filter and sort value. render and f
 * call the same apply for callers that pass the UI context explicitly or want a curried function.
 */
package views.html.infosystems

import models._
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template3}
import views.UIContext
import views.UIContext.Implicits._
import views.html._

object listXRoadSystems extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template3[String, Page[XRoadIdentifier], UIContext, HtmlFormat.Appendable] {

  /**
   * currentPage.sort holds the sort column as its absolute value and the direction as its sign.
   * currentPage.filter holds the active search text. Both are read by the helpers below and
   * written back into their links.
   */
  def apply(instId: String, currentPage: Page[XRoadIdentifier])(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    _display_ {

      // Sortable column header; the chevron marks the current sort column and direction
      def header(orderBy: Int, title: String) = {
        // The header link always goes to page 0, so changing the sort restarts the list at its
        // first page. The chevron shows only on the column whose number equals abs(sort), so a
        // sort of 0 marks neither column.
        _display_(Seq[Any](
          format.raw("\n"),
          format.raw("<th class=\"header\">\n    <a href=\""),
          _display_(link(0, Some(orderBy))),
          format.raw("\">\n        "),
          _display_(if (math.abs(currentPage.sort) == orderBy) {
            _display_(Seq[Any](
              format.raw("\n        "),
              format.raw("<span class=\"glyphicon glyphicon-chevron-"),
              _display_(if (currentPage.sort < 0) "down" else "up"),
              format.raw("\"></span>\n        ")))
          }),
          format.raw("\n        "),
          _display_(title),
          format.raw("\n    "),
          format.raw("</a>\n</th>\n")))
      }

      def link(newPage: Int, newOrderBy: Option[Int] = None) = {

        // Generate the link
        controllers.routes.InfoSystemsController.listXRoadSystems(instId, newPage, newOrderBy.map { orderBy =>
          // Choosing the column that is already sorted negates the sort, which flips the
          // direction: with sort 2, header 2 links with -2, and with sort -2 it links with 2.
          // Choosing another column, for example header 1 while sort is 2, gives 1, which is
          // positive. With no column given, the current sort is kept unchanged.
          if (orderBy == math.abs(currentPage.sort)) -currentPage.sort else orderBy
        }.getOrElse(currentPage.sort), currentPage.filter)

      }

      Seq[Any](
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n\n"),
        format.raw("\n"),
        format.raw("\n\n"),
        _display_(layout.main(Messages("system.xroad.list.title"), section = "systems") {
          _display_(Seq[Any](
            format.raw("\n\n"),
            format.raw("<!-- Begin page content -->\n    <div class=\"page-header\">\n        <h3>"),
            _display_(Messages("system.xroad.list.title", currentPage.total)),
            format.raw("</h3>\n        <p class=\"text-info\">"),
            _display_(Messages("system.xroad.list.info")),
            format.raw("</p>\n    </div>\n\n    <!-- Actions -->\n    <div id=\"actions\" class=\"actionbar clearfix\">\n        <div class=\"row\">\n            <div class=\"col-sm-5\">\n                "),
            _display_(helper.form(action = controllers.routes.InfoSystemsController.listXRoadSystems(instId), 'role -> "search") {
              _display_(Seq[Any](
                format.raw("\n                "),
                format.raw("<div class=\"input-group\">\n                    <input type=\"search\" id=\"searchbox\" class=\"form-control input-sm\" name=\"search\" value=\""),
                _display_(currentPage.filter),
                format.raw("\" placeholder=\""),
                _display_(Messages("system.xroad.search")),
                format.raw("...\">\n                        <span class=\"input-group-btn\">\n                            <button type=\"submit\" id=\"searchsubmit\" class=\"btn btn-sm btn-default\">\n                                <span class=\"glyphicon glyphicon-search\"></span> "),
                _display_(Messages("views.buttons.search")),
                format.raw("\n                            "),
                format.raw("</button>\n                        </span>\n                </div>\n                ")))
            }),
            format.raw("\n            "),
            format.raw("</div>\n            <div class=\"col-sm-7\"></div>\n        </div>\n    </div>\n\n    <!-- XRoad systems list -->\n    <table class=\"table table-striped\">\n        <thead>\n            <tr>\n                "),
            _display_(header(1, Messages("views.header.xroad.subsystem"))),
            format.raw("\n                "),
            _display_(header(2, Messages("views.header.xroad.identifier"))),
            format.raw("\n            "),
            format.raw("</tr>\n        </thead>\n        <tbody>\n            "),
            _display_(currentPage.items.map { sys =>
              _display_(Seq[Any](
                format.raw("\n            "),
                format.raw("<tr>\n                <td><a href=\""),
                _display_(controllers.routes.InfoSystemsController.createXRoadSystem(instId, sys.subsystemCode)),
                format.raw("\">"),
                _display_(sys.subsystemCode),
                format.raw("</a></td>\n                <td>"),
                _display_(sys.identifierString),
                format.raw("</td>\n            </tr>\n        ")))
            }),
            format.raw("\n        "),
            format.raw("</tbody>\n    </table>\n    "),
            _display_(if (currentPage.items.isEmpty) {
              _display_(Seq[Any](
                format.raw("<p><em>"),
                _display_(Messages("views.system.xroad.list.empty")),
                format.raw("</em></p>")))
            }),
            format.raw("\n\n    "),
            format.raw("<!-- View pager -->\n    "),
            _display_(layout.viewPagerId(instId, currentPage, controllers.routes.InfoSystemsController.listXRoadSystems)),
            format.raw("\n\n")))
        }),
        format.raw("\n\n"))
    }
  }

  /**
   * Takes the UI context as an ordinary argument instead of an implicit one, then delegates to
   * apply.
   */
  def render(instId: String, currentPage: Page[XRoadIdentifier], uiContext: UIContext): HtmlFormat.Appendable =
    apply(instId, currentPage)(uiContext)

  def f: (String, Page[XRoadIdentifier]) => UIContext => HtmlFormat.Appendable =
    (instId, currentPage) => (uiContext) => apply(instId, currentPage)(uiContext)

  def ref: this.type = this

}
