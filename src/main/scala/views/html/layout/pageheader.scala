/*
 * Wraps a given HTML fragment, inserted as-is, in a page-header div holding a container div, and
 * returns the result as Twirl HTML; render and f reach the same apply.
 */
package views.html.layout

import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template2}
import play.api.i18n.Messages

object pageheader extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
    with Template2[Html, Messages, HtmlFormat.Appendable] {

  def apply(content: Html)(implicit msg: Messages): HtmlFormat.Appendable = {
    _display_(Seq[Any](
      format.raw("\n"),
      format.raw("<div class=\"page-header\">\n    <div class=\"container\">\n    "),
      _display_(content),
      format.raw("\n    "),
      format.raw("</div>\n</div>\n")
    ))
  }

  /**
   * apply never reads Messages; render and f only pass it through.
   */
  def render(content: Html, msg: Messages): HtmlFormat.Appendable = apply(content)(msg)

  def f: Html => (Messages => HtmlFormat.Appendable) = (content) => (msg) => apply(content)(msg)

  def ref: this.type = this
}
