/*
 * Renders a pager list for a Page with a previous control, a current-range label and a next
 * control. Each side becomes a link only when the page reports a neighbour, and otherwise a plain
 * span with the same label. Links come from the caller's action function, fed a page number, a
 * sort code and the page's filter.
 */
package views.html.layout

import play.api.i18n.Messages
import play.api.mvc.Call
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template3}
import models.Page

object viewPager extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
    with Template3[Page[_], (Int, Int, String) => Call, Messages, HtmlFormat.Appendable] {

  def apply(currentPage: Page[_], controllerAction: (Int, Int, String) => Call)(implicit msg: Messages): HtmlFormat.Appendable = {
    // Generate a link to a page
    def link(newPage: Int, newOrderBy: Option[Int] = None) = controllerAction(newPage, newOrderBy.map { orderBy =>
      // Choosing the column already sorted on, compared by absolute value, negates the current
      // sort so the direction flips: sort -3 with orderBy 3 gives 3, and sort 2 with orderBy 2
      // gives -2. Any other column is used as given, and no orderBy keeps the current sort.
      if (orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
    }.getOrElse(currentPage.sort), currentPage.filter)

    // The range label clamps start to at least 1: start 20 with 10 items shows 20 - 29, and start
    // 0 with 10 items shows 1 - 10. Small screens get this bare form; wider screens get the
    // views.pager.total message built from the same three numbers.
    _display_(Seq[Any](
      format.raw("\n"),
      format.raw("\n"),
      format.raw("\n\n\n"),
      format.raw("<ul class=\"pager\">\n    <li class=\"previous\">\n        "),
      _display_(currentPage.prev.map { prevPage =>
        _display_(Seq[Any](
          format.raw("\n            "),
          format.raw("<a href=\""),
          _display_(link(prevPage)),
          format.raw("\">&larr;<span class=\"hidden-xs\"> "),
          _display_(Messages("views.pager.previous")),
          format.raw("</span></a>\n        ")
        ))
      }.getOrElse {
        // With no previous page, the arrow and label stay visible but have no href.
        _display_(Seq[Any](
          format.raw("\n            "),
          format.raw("<span>&larr;<span class=\"hidden-xs\"> "),
          _display_(Messages("views.pager.previous")),
          format.raw("</span></span>\n        ")
        ))
      }),
      format.raw("\n    "),
      format.raw("</li>\n    <li class=\"current\">\n        <span class=\"hidden-sm hidden-md hidden-lg\">"),
      _display_(scala.math.max(currentPage.start, 1)),
      format.raw(" "),
      format.raw("- "),
      _display_(scala.math.max(currentPage.start, 1) + currentPage.items.size - 1),
      format.raw(" "),
      format.raw("/ "),
      _display_(currentPage.total),
      format.raw("</span>\n        <span class=\"hidden-xs\">"),
      _display_(Messages("views.pager.total", scala.math.max(currentPage.start, 1), scala.math.max(
        currentPage.start,
        1
      ) + currentPage.items.size - 1, currentPage.total)),
      format.raw("</span>\n    </li>\n    <li class=\"next\">\n        "),
      _display_(currentPage.next.map { nextPage =>
        _display_(Seq[Any](
          format.raw("\n            "),
          format.raw("<a href=\""),
          _display_(link(nextPage)),
          format.raw("\"><span class=\"hidden-xs\">"),
          _display_(Messages("views.pager.next")),
          format.raw(" "),
          format.raw("</span>&rarr;</a>\n        ")
        ))
      }.getOrElse {
        // This is the same inert fallback, used when there is no next page.
        _display_(Seq[Any](
          format.raw("\n            "),
          format.raw("<span><span class=\"hidden-xs\">"),
          _display_(Messages("views.pager.next")),
          format.raw("</span>&rarr;</span>\n        ")
        ))
      }),
      format.raw("\n    "),
      format.raw("</li>\n</ul>")
    ))
  }

  /**
   * render and f delegate to apply, taking Messages either explicitly or curried.
   */
  def render(currentPage: Page[_], controllerAction: (Int, Int, String) => Call, msg: Messages): HtmlFormat.Appendable =
    apply(currentPage, controllerAction)(msg)

  def f: (Page[_], (Int, Int, String) => Call) => Messages => HtmlFormat.Appendable =
    (currentPage, controllerAction) => (msg) => apply(currentPage, controllerAction)(msg)

  def ref: this.type = this
}
