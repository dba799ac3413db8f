/*
 * Renders the page footer as a Bootstrap grid row with an empty image span on the left and the
 * translated home.footer.html message on the right. apply takes Messages implicitly, while render
 * and f are the explicit and curried forms of the same call and produce identical markup.
 */
package views.html.layout

import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template1}

object footer extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](HtmlFormat) with Template1[Messages, play.twirl.api.HtmlFormat.Appendable] {

  def apply()(implicit msg: Messages): play.twirl.api.HtmlFormat.Appendable = {
    _display_(
      Seq[Any](
        format.raw("\n"),
        format.raw("<div class=\"row\">\n    <div class=\"col-xs-6 col-sm-5 col-sm-offset-1 footer-left\">\n       <span class=\"footer-image\"></span>\n    </div>\n    <div class=\"col-xs-6 col-sm-5 footer-right\">\n        <span class=\"footer-contact\">"),
        // the footer text is a translated HTML fragment and is emitted unescaped
        _display_(Html(msg("home.footer.html"))),
        format.raw("</span>\n    </div>\n</div>")
      )
    )
  }

  /**
   * Passes msg explicitly so callers without an implicit Messages in scope get the same output as
   * apply.
   */
  def render(msg: Messages): play.twirl.api.HtmlFormat.Appendable = apply()(msg)

  def f: () => Messages => play.twirl.api.HtmlFormat.Appendable = () => (msg) => apply()(msg)

  def ref: this.type = this
}
