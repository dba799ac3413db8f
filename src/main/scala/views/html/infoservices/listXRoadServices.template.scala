/*
 * Renders the HTML page that lists one system's X-Road service identifiers from a Page, inside the
 * main layout. The page has sortable column headers, a search form, one table row per item, a
 * message when there are no items, and a pager. The local header and link helpers read sysId and
 * currentPage from apply. currentPage.sort carries two things: its absolute value picks the column
 * and its sign picks the direction. render and f only forward to apply, which does all of the
 * building.
 */
package views.html.infoservices

import play.twirl.api._
import play.api.i18n.Messages
import models._
import controllers.routes
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper
import views.html.layout._

/**
 * Display the paginated list of X-Road services.
 */
object listXRoadServices extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat)
    with Template3[String, Page[XRoadIdentifier], UIContext, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Generate the page.
   *
   * @param sysId XRoad system identifier
   * @param currentPage Current page to display
   * @param uiContext Implicit UI context
   */
  def apply(sysId: String, currentPage: Page[XRoadIdentifier])(implicit uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = {
    // header and link are local defs declared before the Seq that calls them, so they can read
    // apply's sysId and currentPage without those being passed in again.
    _display_ {

      /**
       * Generate a sortable column header.
       *
       * @param orderBy Column to order by
       * @param title Column title
       */
      def header(orderBy: Int, title: String) = {
        // Each header links to page 0 with its own column number, so any re-sort starts again from
        // the first page. The chevron appears only on the column whose number equals
        // abs(currentPage.sort).
        _display_(Seq[Any](format.raw("\n"), format.raw("<th class=\"header\">\n    <a href=\""),
          _display_(link(0, Some(orderBy))),
          format.raw("\">\n        "),
          _display_(if (scala.math.abs(currentPage.sort) == orderBy) {
            // A negative sort gives chevron-down and a positive one gives chevron-up. For example,
            // sort -2 marks column 2 with down.
            _display_(Seq[Any](format.raw("\n        "), format.raw("<span class=\"glyphicon glyphicon-chevron-"),
              _display_(if (currentPage.sort < 0) "down" else "up"),
              format.raw("\"></span>\n        ")))
          }),
          format.raw("\n        "), _display_(title), format.raw("\n    "), format.raw("</a>\n</th>\n")))
      }

      /**
       * Generate a link to a page.
       *
       * @param newPage Page number
       * @param newOrderBy Optionally specified order of columns
       */
      def link(newPage: Int, newOrderBy: Option[Int] = None) = {
        // The sort value is chosen by a toggle. If the requested column is the current one, the
        // sign flips: sort 1 with a click on column 1 gives -1, and -1 gives 1. Another column
        // gives its own positive number, so sort 1 with a click on column 2 gives 2. With no
        // column given, the current sort is kept. The filter is always passed through.
        routes.InfoServicesController
          .listXRoadServices(sysId, newPage, newOrderBy.map(orderBy =>
            if (orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
          ).getOrElse(currentPage.sort), currentPage.filter)
      }

      // The leading raw newlines are only whitespace. main gets the list title, looked up with
      // messages taken from uiContext, and the section name "services".
      Seq[Any](format.raw("\n"), format.raw("\n"), format.raw("\n"), format.raw("\n\n"), format.raw("\n"), format.raw("\n\n"),
        _display_(main(Messages("service.xroad.list.title")(UIContext.Implicits.messages(uiContext)), "services") {
          // Only the heading passes currentPage.total to the title message; the layout title above
          // uses the same key with no argument.
          _display_(Seq[Any](format.raw("\n\n"),
            format.raw("<!-- Begin page content -->\n    <div class=\"page-header\">\n        <h3>"),
            _display_(Messages("service.xroad.list.title", currentPage.total)),
            format.raw("</h3>\n        <p class=\"text-info\">"),
            _display_(Messages("service.xroad.list.info")),
            format.raw("</p>\n    </div>\n\n    <!-- Actions -->\n    <div id=\"actions\" class=\"actionbar clearfix\">\n        <div class=\"row\">\n            <div class=\"col-sm-5\">\n                "),
            _display_(helper.form(routes.InfoServicesController.listXRoadServices(sysId), 'role -> "search") {
              // The form's target carries only sysId. The current page and sort are not passed,
              // while the search box is prefilled with currentPage.filter so the active search
              // stays visible.
              _display_(Seq[Any](format.raw("\n                "),
                format.raw("<div class=\"input-group\">\n                    <input type=\"search\" id=\"searchbox\" class=\"form-control input-sm\" name=\"search\" value=\""),
                _display_(currentPage.filter),
                format.raw("\" placeholder=\""),
                _display_(Messages("service.xroad.search")),
                format.raw("...\">\n                        <span class=\"input-group-btn\">\n                            <button type=\"submit\" id=\"searchsubmit\" class=\"btn btn-sm btn-default\">\n                                <span class=\"glyphicon glyphicon-search\"></span> "),
                _display_(Messages("views.buttons.search")),
                format.raw("\n                            "),
                format.raw("</button>\n                        </span>\n                </div>\n                ")))
            }),
            format.raw("\n            "),
            format.raw("</div>\n            <div class=\"col-sm-7\"></div>\n        </div>\n    </div>\n\n    <!-- XRoad systems list -->\n    <table class=\"table table-striped\">\n        <thead>\n            <tr>\n                "),
            _display_(header(1, Messages("views.header.xroad.service"))),
            format.raw("\n                "),
            _display_(header(2, Messages("views.header.xroad.identifier"))),
            format.raw("\n            "),
            format.raw("</tr>\n        </thead>\n        <tbody>\n            "),
            _display_(currentPage.items.map { service =>
              // Each service links to createXRoadService for this system and the ident the WSDL download reads: code[.version].
              _display_(Seq[Any](format.raw("\n            "),
                format.raw("<tr>\n                <td><a href=\""),
                _display_(routes.InfoServicesController.createXRoadService(sysId, Seq(service.serviceCode, service.serviceVersion).filter(_.nonEmpty).mkString("."))),
                format.raw("\">"),
                _display_(service.serviceCode),
                format.raw("</a></td>\n                <td>"),
                _display_(service.identifierString),
                format.raw("</td>\n            </tr>\n        ")))
            }),
            format.raw("\n        "),
            format.raw("</tbody>\n    </table>\n    "),
            _display_(if (currentPage.items.isEmpty) {
              // The empty-list message appears below the table, whose header row is still rendered
              // even when there are no rows.
              _display_(Seq[Any](format.raw("<p><em>"),
                _display_(Messages("views.service.xroad.list.empty")),
                format.raw("</em></p>")))
            }),
            format.raw("\n\n    "),
            format.raw("<!-- View pager -->\n    "),
            _display_(viewPagerId(sysId, currentPage,
              (id, start, sort, search) => routes.InfoServicesController.listXRoadServices(id, start, sort, search))),
            format.raw("\n")))
        }),
        format.raw("\n\n"))
    }
  }

  /**
   * render is the Template3 entry point: it takes the context as a plain argument and passes it to
   * apply as the implicit.
   */
  def render(sysId: String, currentPage: Page[XRoadIdentifier], uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable =
    apply(sysId, currentPage)(uiContext)

  /**
   * f gives the same rendering as a curried function, with the context supplied in a second step.
   */
  def f: (String, Page[XRoadIdentifier]) => UIContext => play.twirl.api.HtmlFormat.Appendable =
    (sysId, currentPage) => (uiContext) => apply(sysId, currentPage)(uiContext)

  /**
   * ref returns this template object itself, typed as its singleton type.
   */
  def ref: this.type = this
}
