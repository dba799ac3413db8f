/*
 * Renders the page header for a public service: its name as an h2 and, only when its references
 * include a ParentInstitution entry, a line linking to that institution's show page. It needs only
 * an implicit Messages, and render and f forward to apply.
 */
package views.html.publicservices

import play.api.i18n.Messages
import play.twirl.api.{ BaseScalaTemplate, Format, HtmlFormat, Template2 }
import models.PublicService
import models.Reference.ParentInstitution

object header extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
    with Template2[PublicService, Messages, HtmlFormat.Appendable] {
  /**
   * Section header
   */
  def apply(is: PublicService)(implicit msg: Messages): HtmlFormat.Appendable = {
    _display_(Seq[Any](format.raw("\n"), format.raw("<div class=\"page-header\">\n    <h2>"),
      _display_(is.name),
      format.raw("</h2>\n    "),
      _display_(is.references.get(ParentInstitution).map { p =>
        _display_(Seq[Any](format.raw(" "), format.raw("<p>"),
          _display_(Messages("publicservice.parentinstitution")),
          format.raw(": <a href=\""),
          _display_(controllers.routes.InstitutionsController.show(p.id)),
          format.raw("\">"),
          _display_(p.name),
          format.raw("</a></p> ")))
      }),
      format.raw("\n"), format.raw("</div>\n")))
  }

  /**
   * Same as apply, with Messages passed explicitly instead of implicitly.
   */
  def render(is: PublicService, msg: Messages): HtmlFormat.Appendable = apply(is)(msg)

  def f: PublicService => (Messages => HtmlFormat.Appendable) = (is) => (msg) => apply(is)(msg)

  def ref: this.type = this
}
