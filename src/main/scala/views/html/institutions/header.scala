/*
 * Renders a page-header block whose h2 shows the given entity's name, as used above an
 * institution's section tabs; render and f give the same HTML as apply.
 */
package views.html.institutions

import models.Composite
import play.api.i18n.Messages

object header extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Composite,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
    * Entity header, to display above section tabs.
    */
  def apply/*10.2*/(entity: Composite)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

Seq[Any](format.raw/*11.17*/("""
"""),format.raw/*12.1*/("""<div class="page-header">
    <h2>"""),_display_(/*13.10*/entity/*13.16*/.name),format.raw/*13.21*/("""</h2>
</div>
"""))
    }
  }

  // Passes the Messages argument on to apply explicitly instead of implicitly.
  def render(entity:Composite,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(entity)(msg)

  // Curried form: entity first, then Messages.
  def f:((Composite) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (entity) => (msg) => apply(entity)(msg)

  def ref: this.type = this

}
