/*
 * Renders the page heading for an info asset, with its name as the title. Only when the asset's
 * references hold a ParentInstitution entry does it add a line linking to that institution's show
 * page by id, labelled with its name. The Messages instance for the label text is taken implicitly
 * from the caller.
 */
package views.html.infoassets

import controllers.routes
import play.api.i18n.Messages

import models._

object header extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[InfoAsset,Messages,play.twirl.api.HtmlFormat.Appendable] {

  def apply/*1.1*/(is: InfoAsset)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// Mapping over the Option yields nothing for a missing reference, so the div then holds only the
// title.
Seq(format.raw/*1.46*/("""
"""),format.raw/*2.1*/("""<div class="page-header">
    <h2>"""),_display_(/*3.10*/is/*3.12*/.name),format.raw/*3.17*/("""</h2>
"""),format.raw/*4.1*/("""
    """),_display_(/*5.6*/is/*5.8*/.references.get(Reference.ParentInstitution).map/*5.56*/ { p =>_display_(Seq(format.raw/*5.63*/(""" """),format.raw/*5.64*/("""<p>"""),_display_(/*5.68*/Messages("asset.parentinstitution")),format.raw/*5.103*/(""": <a href=""""),_display_(/*5.113*/routes/*5.119*/.InstitutionsController.show(p.id)),format.raw/*5.152*/("""">"""),_display_(/*5.154*/p/*5.155*/.name),format.raw/*5.160*/("""</a></p> """)))}),format.raw/*5.170*/("""
"""),format.raw/*6.1*/("""</div>
"""))
      }
    }
  }

  def render(is:InfoAsset,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(is)(msg)

  def f:((InfoAsset) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (is) => (msg) => apply(is)(msg)

  def ref: this.type = this

}
