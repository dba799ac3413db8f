package views.html.infosystems

import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template2}

import controllers.routes
import models._

/**
 * Page heading for an info system: its name plus links to its institution, its parent system (for
 * a subsystem) and the standard solution it joins, each only when referenced.
 */
object header extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template2[InfoSystem, Messages, HtmlFormat.Appendable] {

  def apply(is: InfoSystem)(implicit msg: Messages): HtmlFormat.Appendable = {
    // One paragraph per reference; the key names the message and the call builds the link.
    def refLine(key: String, label: String, link: String => play.api.mvc.Call) =
      _display_(is.references.get(key).map { p =>
        _display_(Seq[Any](format.raw(" "), format.raw("<p>"),
          _display_(Messages(label)),
          format.raw(": <a href=\""),
          _display_(link(p.id)),
          format.raw("\">"),
          _display_(p.name),
          format.raw("</a></p> ")))
      })

    _display_(Seq[Any](format.raw("\n"),
      format.raw("<div class=\"page-header\">\n    <h2>"),
      _display_(is.name),
      format.raw("</h2>\n    "),
      refLine(Reference.ParentInstitution, "system.parentinstitution", routes.InstitutionsController.show(_)),
      format.raw("\n    "),
      refLine(Reference.ParentInfoSystem, "system.parentsystem", routes.InfoSystemsController.show(_)),
      format.raw("\n    "),
      refLine(Reference.StandardSolution, "system.stdsys", routes.InfoSystemsController.show(_)),
      format.raw("\n"),
      format.raw("</div>\n")))
  }

  def render(is: InfoSystem, msg: Messages): HtmlFormat.Appendable = apply(is)(msg)

  def f: InfoSystem => (Messages => HtmlFormat.Appendable) = (is) => (msg) => apply(is)(msg)

  def ref: this.type = this
}
