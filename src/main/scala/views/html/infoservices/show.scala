/*
 * Renders the detail page of one InfoService inside the shared main layout. The page shows a
 * header, then an action bar with a back link to backUrl, an edit button when the service is
 * editable, and a JSON/XML download menu. Below that come the section tabs, the field groups of
 * the section chosen by name, and the service's history. The tabs call needs an implicit Messages
 * and Option[User], which the implicit scope supplies, including the imported UIContext.Implicits.
 */
package views.html.infoservices

import controllers.routes
import models.InfoService
import models.ViewForm
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.history
import views.html.layout.main
import views.html.tags.fieldGroup
import views.html.tags.firstFieldGroup

/**
 * Template6 lists the five explicit parameters of apply plus the implicit UIContext, so render and
 * f can take all six at once.
 */
object show extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,InfoService,String,Map[String, models.Attachment],String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * section picks which of frm's sections is displayed by matching its name, and attachments is
   * passed unchanged to every field group tag.
   */
  def apply/*2.2*/(frm: ViewForm, is: InfoService, section: String, attachments: Map[String,models.Attachment], backUrl:String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {



/**
 * The show URL for this service, with no section in it, is given to each field group tag as its
 * page URL.
 */
def pageUrl = routes.InfoServicesController.show(is.id).url

      // If no section of frm has the name section, the content div stays empty but the header,
      // tabs and history still render. frm.sections.head is only reached inside the found
      // section's loop, so an empty sections list never calls head. Only the first field group of
      // the first section goes through firstFieldGroup, which also receives frm.fields; every
      // other group uses fieldGroup. So for section "b" in sections a,b, no group gets
      // firstFieldGroup.
      Seq[Any](format.raw/*1.135*/("""
"""),format.raw/*7.2*/("""
"""),format.raw/*16.2*/("""

"""),_display_(/*18.2*/main(Messages("service.title", is.name), "services")/*18.55*/ {_display_(Seq[Any](format.raw/*18.57*/("""

    """),format.raw/*20.5*/("""<!-- Begin page content -->
    <!-- Header -->
    """),_display_(/*22.6*/header(is)),format.raw/*22.16*/("""

    """),format.raw/*24.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(/*27.23*/backUrl),format.raw/*27.30*/("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(/*28.69*/Messages("back.to.list")),format.raw("""
            """),format.raw("""</a>
        </div>
        <div class="pull-right">
            """),_display_(/*31.14*/if(is.isEditable)/*31.31*/ {_display_(Seq[Any](format.raw("""
            """),format.raw("""<a href=""""),_display_(/*32.23*/routes/*32.29*/.InfoServicesController.edit(is.id)),format.raw("""" class="btn btn-sm btn-primary">
                <span class="glyphicon glyphicon-edit"></span> """),_display_(/*33.64*/Messages("service.edit")),format.raw("""</a>
            """)))}),format.raw("""
            """),format.raw("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-default dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-download-alt"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*38.35*/routes/*38.41*/.InfoServicesController.download(is.id)),format.raw("""">"""),_display_(/*38.94*/Messages("download.asjson")),format.raw("""</a></li>
                    <li><a href=""""),_display_(/*39.35*/routes/*39.41*/.InfoServicesController.download(is.id, "xml")),format.raw("""">"""),_display_(/*39.91*/Messages("download.asxml")),format.raw("""</a></li>
                </ul>
            </div>
        </div>
    </div>

    <!-- Section tabs -->
    """),_display_(/*45.6*/tabs(frm,is,section)),format.raw("""

    """),format.raw("""<div class="form-content">
        <!-- Content -->
        """),_display_(/*48.10*/frm/*48.13*/.sections.find(_.name == section).map/*48.55*/ { s =>_display_(Seq[Any](format.raw("""
            """),_display_(/*49.14*/s/*49.15*/.fieldgroups.map/*49.31*/ { fg => _display_(Seq[Any](format.raw("""
                """),_display_(if(s == frm.sections.head && fg == s.fieldgroups.head)/*50.58*/ {_display_(Seq[Any](format.raw("""
                    """),_display_(/*51.22*/firstFieldGroup(fg, attachments, frm.fields, pageUrl)),format.raw("""
                """)))}/*52.19*/else/*52.24*/{_display_(Seq[Any](format.raw("""
                    """),_display_(/*53.22*/fieldGroup(fg, attachments, pageUrl)),format.raw("""
                """)))}),format.raw("""
            """)))}),format.raw("""
        """)))}),format.raw("""
    """),format.raw("""</div>
    """),_display_(/*58.6*/history(is.history)),format.raw("""
""")))}),format.raw("""
"""))
      }
    }
  }

  // Positional form of apply that takes the UIContext as an ordinary argument.
  def render(frm:ViewForm,is:InfoService,section:String,attachments:Map[String, models.Attachment],backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,section,attachments,backUrl)(uiContext)

  // Curried function form of apply, with the UIContext taken in a second step.
  def f:((ViewForm,InfoService,String,Map[String, models.Attachment],String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,section,attachments,backUrl) => (uiContext) => apply(frm,is,section,attachments,backUrl)(uiContext)

  // Returns this same template object.
  def ref: this.type = this

}
