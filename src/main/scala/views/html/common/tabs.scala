package views.html.common

import models._
import controllers.ControllerActions

object tabs extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,Composite,String,ControllerActions,play.api.i18n.Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  /**
 * UI Tabs generates navigation for viewing type type of information of an Entity, for display on a view form.
 *
 * @param form    The form that defines the "sections"
 * @param entity  The entity for which tabs are to be created
 * @param section The section form which the entity is being viewed (none if empty)
 **/
def apply/*8.2*/(form: ViewForm, entity: Composite, section: String, controllerActions: ControllerActions)(implicit msg: play.api.i18n.Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
      
      


// Only sections readable by the current user become tabs, kept in the form's section order. The
// tab whose name equals section is marked active; if none matches, no tab is active.
Seq[Any](format.raw/*8.127*/("""
"""),format.raw/*10.1*/("""<ul class="nav nav-tabs">
"""),_display_(/*11.2*/form/*11.6*/.sections.filter( (s:ViewSection) => s.isReadable(user) ).map{ s =>

    // A "joined" section gets a tab only when the entity is a solution; otherwise it renders
    // nothing.
    _display_(Seq[Any](format.raw/*13.6*/("""
    """),_display_(/*14.6*/if(s.name=="joined" && !entity.isSolution)/*14.48*/ {_display_(Seq[Any](format.raw/*14.50*/("""
    """)))}/*15.7*/else/*15.12*/{_display_(Seq[Any](format.raw/*15.13*/("""
    """),format.raw/*16.5*/("""<li role="presentation""""),_display_(/*16.28*/if(s.name==section)/*16.47*/ {_display_(Seq[Any](format.raw/*16.49*/(""" """),format.raw/*16.50*/("""class="active"""")))}),format.raw/*16.65*/("""><a href=""""),_display_(/*16.76*/controllerActions/*16.93*/.show(entity.id)),format.raw/*16.109*/("""/"""),_display_(/*16.111*/s/*16.112*/.name),format.raw/*16.117*/("""">"""),_display_(/*16.120*/s/*16.121*/.title),format.raw/*16.127*/("""</a></li>
    """)))}),format.raw/*17.6*/("""
""")))}),format.raw/*18.2*/("""
"""),format.raw/*19.1*/("""</ul>"""))
      }
    }
  }

  // Same output as apply, with the messages and user passed explicitly instead of implicitly.
  def render(form:ViewForm,entity:Composite,section:String,controllerActions:ControllerActions,msg:play.api.i18n.Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(form,entity,section,controllerActions)(msg,user)

  def f:((ViewForm,Composite,String,ControllerActions) => (play.api.i18n.Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (form,entity,section,controllerActions) => (msg,user) => apply(form,entity,section,controllerActions)(msg,user)

  def ref: this.type = this

}
