package views.html.b3.custom

import play.api.i18n._
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template3}

/**
  * Display bootstrap helpBlock, with support for multi-paragraph help messages.
  * Will break messages into paragraphs on newlines.
  * Will make the paragraphs after the first collapsible with a reveal link.
  *
  */
object helpBlock extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template3[String, String, Messages, HtmlFormat.Appendable] {

  def apply(id: String, text: String)(implicit msg: Messages): HtmlFormat.Appendable = {

    // Break into paragraphs
    def parts = text.split("\\n")

    _display_(Seq[Any](
      format.raw("\n"),
      format.raw("\n\n"),
      format.raw("<div id=\""), _display_(id), format.raw("\" class=\"help-block\">\n"),
      _display_(
        // Single paragraph: show the text as is
        if (parts.length < 2){
          // Renders the whole text, not parts.head, so any trailing newlines stay.
          _display_(Seq[Any](format.raw("\n    "), format.raw("<p>"), _display_(text), format.raw("</p>\n")))
        }else{
          // The link's href, its aria-controls and the collapsible div's id must all be id +
          // "_more", for example "x" -> "#x_more", or the reveal link won't toggle.
          _display_(Seq[Any](
            format.raw("\n    "),
            format.raw("<p>"), _display_(parts.head),
            format.raw("\n        "),
            format.raw("<a role=\"button\" class=\"help-reveal collapsed\" data-toggle=\"collapse\" href=\"#"),
            _display_(id), format.raw("_more\"\n        aria-expanded=\"false\" aria-controls=\""), _display_(id),
            format.raw("_more\">"),
            _display_(msg("field.help.reveal")),
            format.raw("</a>\n    </p>\n    <div id=\""), _display_(id),
            format.raw("_more\" class=\"collapse\">\n        "),
            // Render remaining paragraphs
            _display_(parts.tail.map(p => _display_(Seq[Any](format.raw(" "), format.raw("<p>"), _display_(p), format.raw("</p>"))))),
            format.raw("\n    "),
            format.raw("</div>\n")
          ))
        }
      ),
      format.raw("\n"),
      format.raw("</div>\n")
    ))
  }

  def render(id: String, text: String, msg: Messages): HtmlFormat.Appendable = apply(id, text)(msg)

  def f:((String, String) => (Messages) => HtmlFormat.Appendable) = (id, text) => (msg) => apply(id, text)(msg)

  def ref: this.type = this

}
