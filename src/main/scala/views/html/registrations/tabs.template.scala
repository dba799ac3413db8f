/*
 * Renders a Bootstrap nav-tabs strip for a composite entity, with one tab per readable section of
 * the view form, kept in the order of `form.sections`. Each tab links to the entity's show page
 * with the section name appended as a path segment. The tab whose name equals `section` is marked
 * active. `render` and `f` delegate to `apply` with the implicits passed explicitly.
 */
package views.html.registrations

import play.api.templates.PlayMagic._
import models._
import controllers._
import play.api.i18n._

object tabs extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Composite,String,Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  def apply/*3.2*/(form: ViewForm, entity: Composite, section: String)(implicit msg: Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// Sections that are not readable fall into the empty else branch and emit no tab at all. The
// active test is exact string equality, so no tab is active if nothing matches. Example: for
// entity id 7 and section "contact", the href is the reverse-routed show URL for 7 followed by
// "/contact".
Seq[Any](format.raw/*3.80*/("""
"""),format.raw/*4.1*/("""<ul class="nav nav-tabs">
"""),_display_(/*5.6*/form/*5.10*/.sections.map/*5.23*/ { s =>_display_(Seq[Any](format.raw/*5.30*/("""
    """),_display_(if (s.isReadable)/*6.36*/ {_display_(Seq[Any](format.raw/*6.38*/("""
    """),format.raw/*7.5*/("""<li role="presentation""""),_display_(if (s.name == section)/*7.63*/ {_display_(Seq[Any](format.raw/*7.65*/(""" """),format.raw/*7.66*/("""class="active"""")))}),format.raw/*7.81*/("""><a href=""""),_display_(/*7.93*/routes/*7.99*/.RegistrationsController.show(entity.id)),format.raw/*7.138*/("""/"""),_display_(/*7.141*/s/*7.142*/.name),format.raw/*7.147*/("""">"""),_display_(/*7.150*/s/*7.151*/.title),format.raw/*7.157*/("""</a></li>
    """)))}/*8.7*/else/*8.11*/{}),format.raw/*8.12*/("""
""")))}),format.raw/*9.2*/("""
"""),format.raw/*10.1*/("""</ul>
"""))}
    }
  }

  // This passes `msg` and `user` positionally to the implicit parameter list of `apply`.
  def render(form:ViewForm,entity:Composite,section:String,msg:Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(form,entity,section)(msg,user)

  def f:((ViewForm,Composite,String) => (Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (form,entity,section) => (msg,user) => apply(form,entity,section)(msg,user)

  def ref: this.type = this

}
