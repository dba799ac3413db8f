/*
 * Renders the HTML edit page for one public service inside the main layout, which also loads the
 * forms script and the editor script. The page has a header, the view form's validation alerts,
 * and an update form with a CSRF token, a cancel link to backUrl and one section editor per form
 * section. When the service is deletable, a second form posts to the delete route, but only after
 * a bootbox confirmation dialog returns true. The service's history closes the page. apply does
 * the rendering, and render and f expose the same call in flat and curried form.
 */
package views.html.publicservices

import models.{Attachment, PublicService, ViewForm}
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html._
import views.html.helper._
import views.html.layout._

/**
 * The five type parameters of Template5 match apply's four explicit arguments plus the implicit UI
 * context, in the same order, with the HTML appendable as the result.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,PublicService,Map[String, Attachment],String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * attachments defaults to an empty map, but backUrl follows it with no default, so a caller can
   * leave attachments out only by passing backUrl by name.
   */
  def apply/*1.2*/(frm: ViewForm, is: PublicService, attachments: Map[String, Attachment] = Map.empty, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Joins the sequence of raw markup and rendered values below into one HTML appendable, in the
    // order they are listed.
    _display_ {
      {

/**
 * Gives the show-page URL of this service to every section editor, so each section can build links
 * back to the page being edited.
 */
def /*10.2*/pageUrl/*10.10*/(): String = {{
  controllers.routes.PublicServicesController.show(is.id).url
}}

// The update form uses multipart encoding so that file fields inside the sections can be sent. The
// delete form's button is a plain button, not a submit, so submission happens only through the
// confirmation callback, which submits #deleteForm when the user accepts.
Seq[Any](format.raw/*1.56*/("""
"""),format.raw/*3.1*/("""
"""),format.raw/*8.2*/("""

"""),_display_(/*12.2*/main(Messages("publicservice.title", is.name), "publicservices", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*12.48*/ {_display_(Seq[Any](format.raw/*12.50*/("""

    """),format.raw/*14.5*/("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*16.14*/Messages("publicservice.header.edit")),format.raw/*16.51*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*20.6*/alerts/*20.12*/.formErrors(frm)),format.raw/*20.27*/("""

    """),format.raw/*22.5*/("""<!-- Form -->
    """),_display_(/*23.6*/form(controllers.routes.PublicServicesController.update(is.id), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*23.127*/ {_display_(Seq[Any](format.raw/*23.129*/("""
        """),_display_(/*24.10*/CSRF/*24.14*/.formField),format.raw/*24.24*/("""

        """),format.raw/*26.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*29.27*/backUrl),format.raw/*29.34*/("""" class="btn btn-default">"""),_display_(/*29.61*/Messages("cancel")),format.raw/*29.79*/("""</a> """),_display_(/*29.84*/Messages("or")),format.raw/*29.98*/("""
                """),format.raw/*30.17*/("""<input type="submit" value='"""),_display_(/*30.47*/Messages("publicservice.save")),format.raw/*30.77*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*36.14*/frm/*36.17*/.sections.map/*36.30*/ { s =>_display_(Seq[Any](format.raw/*36.38*/("""
                """),_display_(/*37.18*/tags/*37.22*/.sectionEdit(frm, s, attachments, pageUrl)),format.raw/*37.64*/("""
            """)))}),format.raw/*38.14*/("""
        """),format.raw/*39.9*/("""</div>
    """)))}),format.raw/*40.6*/("""

    """),_display_(/*42.6*/if(is.isDeletable)/*42.24*/ {_display_(Seq[Any](format.raw/*42.26*/("""
        """),_display_(/*43.10*/form(controllers.routes.PublicServicesController.delete(is.id), 'class -> "topRight", 'id -> "deleteForm")/*43.125*/ {_display_(Seq[Any](format.raw/*43.127*/("""
            """),_display_(/*44.14*/CSRF/*44.18*/.formField),format.raw/*44.28*/("""
            """),format.raw/*45.13*/("""<input type="button" value=""""),_display_(/*45.42*/Messages("publicservice.delete")),format.raw/*45.74*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*46.42*/("""{"""),format.raw/*46.43*/("""message: '"""),_display_(/*46.54*/Messages("publicservice.delete.confirm")),format.raw/*46.94*/("""',
                    title: '"""),_display_(/*47.30*/Messages("publicservice.confirm.title")),format.raw/*47.69*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*48.48*/("""{"""),format.raw/*48.49*/(""" """),format.raw/*48.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*48.88*/("""}"""),format.raw/*48.89*/("""}"""),format.raw/*48.90*/(""")">
        """)))}),format.raw/*49.10*/("""
    """)))}),format.raw/*50.6*/("""
    """),_display_(/*51.6*/history(is.history)),format.raw/*51.24*/("""
""")))}),format.raw/*52.2*/("""
"""))}
    }
  }
    
    // Takes the UI context as an ordinary argument for callers that hold all five values, then
    // forwards to apply.
    def render(frm:ViewForm,is:PublicService,attachments:Map[String, Attachment],backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,attachments,backUrl)(uiContext)
    
    // Curried form of apply: the four page arguments first, then a function that takes the UI
    // context.
    def f:((ViewForm,PublicService,Map[String, Attachment],String) => UIContext => play.twirl.api.HtmlFormat.Appendable) = (frm,is,attachments,backUrl) => (uiContext) => apply(frm,is,attachments,backUrl)(uiContext)
    
    // Returns this template object typed as its own singleton.
    def ref: this.type = this

}
