/*
 * Renders a Bootstrap tab strip with one link per readable section of a form, marking the tab
 * whose name equals section as active.
 */
package views.html.infoservices

import controllers.routes
import models.Composite
import models.ViewForm
import play.api.i18n.Messages

/**
 * Template5 counts the three explicit parameters of apply plus the implicit Messages and
 * Option[User].
 */
object tabs extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Composite,String,Messages,Option[models.User],play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Sections that are not readable get no tab, so when section names one of them, no tab is marked
   * active.
   */
  def apply(form:ViewForm,entity: Composite, section: String)(implicit msg: Messages, user: Option[models.User]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


      // Each href is the show route for entity.id with "/" and the section name appended. For id 7
      // and section "contact", the link is that route's URL followed by /contact.
      Seq[Any](format.raw("""
"""),format.raw("""<ul class="nav nav-tabs">
"""),_display_(/*4.2*/form/*4.6*/.sections.map/*4.20*/ { s  =>_display_(Seq[Any](format.raw("""
    """),_display_(if(s.isReadable) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<li role="presentation""""),_display_(if(s.name == section)/*5.46*/{_display_(Seq[Any](format.raw(""" """),format.raw("""class="active"""")))}),format.raw("""><a href=""""),_display_(/*5.58*/routes/*5.64*/.InfoServicesController.show(entity.id)),format.raw("""/"""),_display_(/*5.97*/s/*5.98*/.name),format.raw("""">"""),_display_(/*5.101*/s/*5.102*/.title),format.raw("""</a></li>
    """)))}),format.raw("""
""")))}),format.raw("""
"""),format.raw("""</ul>
"""))
      }
    }
  }

  /**
   * Positional form of apply taking both implicits as ordinary arguments.
   */
  def render(form:ViewForm,entity:Composite,section:String,msg:Messages,user:Option[models.User]): play.twirl.api.HtmlFormat.Appendable = apply(form,entity,section)(msg,user)

  /**
   * Curried function form of apply; the second step supplies Messages and the optional user.
   */
  def f:((ViewForm,Composite,String) => (Messages,Option[models.User]) => play.twirl.api.HtmlFormat.Appendable) = (form,entity,section) => (msg,user) => apply(form,entity,section)(msg,user)

  /**
   * Returns this same template object.
   */
  def ref: this.type = this

}
