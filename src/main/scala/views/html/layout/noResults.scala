package views.html.layout

import models.Page
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template3}

/**
 * The note under an empty list: "Nothing found for ..." after a search, otherwise the list's own
 * "<key>.list.empty" message. Nothing when the page has items.
 */
object noResults extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template3[Page[_], String, Messages, HtmlFormat.Appendable] {

  def apply(currentPage: Page[_], key: String)(implicit msg: Messages): HtmlFormat.Appendable = {
    _display_(if (currentPage.items.isEmpty) {
      _display_(Seq[Any](
        format.raw("\n"),
        format.raw("<p class=\"no-results\"><em>"),
        _display_(if (currentPage.filter.nonEmpty) msg("views.search.empty", currentPage.filter) else msg(s"$key.list.empty")),
        format.raw("</em></p>\n")
      ))
    })
  }

  def render(currentPage: Page[_], key: String, msg: Messages): HtmlFormat.Appendable = apply(currentPage, key)(msg)

  def f: ((Page[_], String) => (Messages) => HtmlFormat.Appendable) = (currentPage, key) => msg => apply(currentPage, key)(msg)

  def ref: this.type = this

}
