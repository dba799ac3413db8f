/*
 * Renders a tab bar as an HTML list with one item per readable section of the form, each linking
 * to that section's page for the composite's id. The item whose section name equals the given
 * string is marked active. The render and f methods both delegate to apply, passing the Messages
 * and optional User that apply takes implicitly.
 */
package views.html
package institutions

import play.api.i18n.Messages
import play.twirl.api.BaseScalaTemplate
import play.twirl.api.Format
import controllers.routes
import models._

object tabs extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Composite,String,Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  /**
 * List the sections.
 *
 * @param frm the form representing the form view
 * @param is the ssytem whose sections are to be listed
 * @param section the section whose tab is active
 */
  def apply/*8.2*/(frm: ViewForm, is: Composite, section: String)(implicit msg: Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {_display_ {
// Sections failing isReadable are filtered out first, so they get no tab even when named as
// active. For example, with sections "general" and "address" and section "address", only the
// second item gets class="active". If no name matches, no item is marked.
Seq(format.raw/*8.59*/("""
"""),format.raw/*11.1*/("""<ul class="nav nav-tabs">
"""),_display_(/*12.2*/frm/*12.5*/.sections.filter(_.isReadable).map/*12.39*/ { s =>_display_(Seq(format.raw/*12.44*/("""
    """),format.raw/*13.5*/("""<li role="presentation""""),_display_(/*13.28*/if(s.name == section)/*13.50*/ {_display_(Seq(format.raw/*13.52*/(""" """),format.raw/*13.53*/("""class="active"""")))}),format.raw/*13.68*/("""><a href=""""),_display_(/*13.79*/routes/*13.85*/.InstitutionsController.showSection(is.id, s.name)),format.raw/*13.135*/("""">"""),_display_(/*13.138*/s/*13.139*/.title),format.raw/*13.145*/("""</a></li>
""")))}),format.raw/*14.2*/("""
"""),format.raw/*15.1*/("""</ul>"""))}
  }

  // Takes the implicit arguments as ordinary parameters, for callers without them in scope.
  def render(frm:ViewForm,is:Composite,section:String,msg:Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,section)(msg,user)

  // Same rendering as a curried function: view arguments first, then messages and user.
  def f:((ViewForm,Composite,String) => (Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,section) => (msg,user) => apply(frm,is,section)(msg,user)

  // Returns this template object itself.
  def ref: this.type = this

}
