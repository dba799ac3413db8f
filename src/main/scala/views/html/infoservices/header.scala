/*
 * Renders the page-header block for an information service: its name as an h2, followed by
 * optional links to its parent institution and parent information system. apply takes Messages
 * implicitly, and render and f wrap it for Template2.
 */
package views.html.infoservices

import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template2}

import controllers.routes
import models._

object header extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template2[InfoService, Messages, HtmlFormat.Appendable] {

  def apply(is: InfoService)(implicit msg: Messages): HtmlFormat.Appendable = {
    _display_(Seq[Any](format.raw("\n"),
      format.raw("<div class=\"page-header\">\n    <h2>"),
      _display_(is.name),
      format.raw("</h2>\n"),
      format.raw("\n    "),
      _display_(is.references.get(Reference.ParentInstitution).map { p =>
        _display_(Seq[Any](format.raw(" "), format.raw("<p>"),
          _display_(Messages("service.parentinstitution")),
          format.raw(": <a href=\""),
          _display_(routes.InstitutionsController.show(p.id)),
          format.raw("\">"),
          _display_(p.name),
          format.raw("</a></p> ")))
      }),
      format.raw("\n    "),
      _display_(is.references.get(Reference.ParentInfoSystem).map { p =>
        _display_(Seq[Any](format.raw(" "), format.raw("<p>"),
          _display_(Messages("service.parentsystem")),
          format.raw(": <a href=\""),
          _display_(routes.InfoSystemsController.show(p.id)),
          format.raw("\">"),
          _display_(p.name),
          format.raw("</a></p> ")))
      }),
      format.raw("\n"),
      format.raw("</div>\n")))
  }

  /**
   * This passes Messages explicitly into apply's implicit parameter.
   */
  def render(is: InfoService, msg: Messages): HtmlFormat.Appendable = apply(is)(msg)

  def f: InfoService => (Messages => HtmlFormat.Appendable) = (is) => (msg) => apply(is)(msg)

  def ref: this.type = this
}
