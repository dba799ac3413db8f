/*
 * Builds an HTML list with class "nav nav-tabs" holding one link per readable section of a view
 * form, each pointing at the info system's show route plus "/" and the section name. The tab named
 * like the given section gets class "active", and a "joined" section is left out unless the
 * composite is a solution. render and f delegate to apply.
 */
package views.html.infosystems

import controllers._
import models._
import play.api.i18n._

object tabs extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Composite,String,Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Sections keep frm.sections order; if none are readable, an empty list element is still
   * emitted.
   */
  def apply/*1.2*/(frm: ViewForm, is: Composite, section: String)(implicit msg: Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

Seq(format.raw("""
"""),format.raw("""<ul class="nav nav-tabs">
"""),_display_(/*3.2*/for(s <- frm.sections.filter(_.isReadable)) yield /*3.44*/ {_display_(Seq(format.raw("""
    """),_display_(
      // the "joined" tab is only shown for solutions
      if(s.name == "joined" && !is.isSolution) {_display_(Seq(format.raw("""
    """)))} else {_display_(Seq(format.raw("""
        """),format.raw("""<li role="presentation""""),_display_(/*4.27*/if(s.name == section)/*4.48*/ {_display_(Seq(format.raw(""" """),format.raw("""class="active"""")))}),format.raw("""><a href=""""),_display_(/*4.61*/routes/*4.67*/.InfoSystemsController.show(is.id)),format.raw("""/"""),_display_(/*4.71*/s/*4.72*/.name),format.raw("""">"""),_display_(/*4.75*/s/*4.76*/.title),format.raw("""</a></li>
    """)))}),format.raw("""
""")))}),format.raw("""
"""),format.raw("""</ul>"""))}
    }
  }

  // Passes apply's implicit messages and user explicitly.
  def render(frm:ViewForm,is:Composite,section:String,msg:Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,section)(msg,user)

  def f:((ViewForm,Composite,String) => (Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,section) => (msg,user) => apply(frm,is,section)(msg,user)

  def ref: this.type = this

}
