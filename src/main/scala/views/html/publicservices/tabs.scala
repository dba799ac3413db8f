/*
 * Renders the tab strip for a public service page as a nav-tabs list. apply walks form.sections in
 * order and emits one item per readable section. The item whose name equals section is marked
 * active. Each tab links to the show route for entity.id plus a slash and the section name.
 */
package views.html.publicservices

import models._
import controllers.routes

import play.api.i18n._

object tabs extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Composite,String,Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  /*
    * View page tabs
    */
  def apply/*4.2*/(form: ViewForm, entity: Composite, section: String)(implicit msg: Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// For example, with section "details" the readable section named details gets class="active" and a
// link ending in "/details". Unreadable sections produce no item, so with none readable the list
// is empty.
Seq[Any](format.raw/*4.103*/("""
"""),format.raw("""<ul class="nav nav-tabs">
"""),_display_(/*6.2*/form/*6.6*/.sections.map/*6.19*/ { s =>_display_(Seq[Any](format.raw/*6.26*/("""
    """),_display_(/*7.6*/if(s.isReadable)/*7.22*/ {_display_(Seq[Any](format.raw/*7.24*/("""
        """),format.raw/*8.9*/("""<li role="presentation""""),_display_(/*8.32*/if(s.name == section)/*8.53*/ {_display_(Seq[Any](format.raw/*8.55*/(""" """),format.raw/*8.56*/("""class="active"""")))}/*8.70*/),format.raw/*8.71*/("""><a href=""""),_display_(/*8.83*/routes/*8.89*/.PublicServicesController.show(entity.id)),format.raw/*8.130*/("""/"""),_display_(/*8.132*/s/*8.133*/.name),format.raw/*8.138*/("""">"""),_display_(/*8.141*/s/*8.142*/.title),format.raw/*8.148*/("""</a></li>
    """)))}),format.raw/*9.6*/("""
""")))}),format.raw/*10.2*/("""
"""),format.raw/*11.1*/("""</ul>
"""))
      }
    }
  }

  // Same output as apply, with the implicits passed as ordinary arguments.
  def render(form:ViewForm,entity:Composite,section:String,msg:Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(form,entity,section)(msg,user)

  def f:((ViewForm,Composite,String) => (Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (form,entity,section) => (msg,user) => apply(form,entity,section)(msg,user)

  def ref: this.type = this

}
