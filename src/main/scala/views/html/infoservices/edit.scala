/*
 * Renders the HTML edit page for one InfoService inside the shared main layout, with a localized
 * title and header and any validation errors from the ViewForm. The edit form posts multipart data
 * with a CSRF token to the service's update route. It has a cancel link to backUrl and renders
 * each form section through sectionEdit. For a deletable service, a separate delete form follows,
 * whose button asks for confirmation before it submits. The service history closes the page, and
 * render and f expose apply in flat and curried shapes.
 */
package views.html.infoservices

import models.{ViewForm, Attachment, InfoService}
import play.api.i18n.Messages
import views.UIContext.Implicits._
import views.html.helper
import views.html.helper.CSRF
import views.html.layout.{main, history}
import views.html.alerts.formErrors
import views.html.tags.sectionEdit

/**
 * Template5 fixes four data parameters plus the UIContext as a fifth, which is why render takes
 * five arguments.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,InfoService,Map[String, Attachment],String,views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * attachments defaults to an empty map, but backUrl follows it without a default, so a
   * positional call must still pass attachments. Only passing backUrl by name lets the default
   * apply.
   */
  def apply/*1.2*/(frm: ViewForm, is: InfoService, attachments: Map[String, Attachment] = Map.empty, backUrl: String)(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


/**
 * Link to the service's show page, given to each section editor. Because it is called inside the
 * sections loop, it is recomputed once per section.
 */
def /*5.2*/pageUrl/*5.9*/(is: InfoService) = {{
    controllers.routes.InfoServicesController.show(is.id).url
}};
// The fragments are emitted in sequence order, so the delete form only starts after the edit form
// has closed. HTML forms cannot nest, and keeping them apart means the confirm callback submits
// only #deleteForm, never the edit data.
Seq[Any](format.raw/*1.110*/("""
"""),format.raw/*4.13*/("""
"""),format.raw/*7.2*/("""

"""),_display_(/*9.2*/main(Messages("service.title", is.name), "services", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*9.133*/ {_display_(Seq[Any](format.raw/*9.135*/("""

"""),format.raw/*10.1*/("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*13.14*/Messages("service.header.edit")),format.raw/*13.45*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*17.6*/formErrors(frm)),format.raw/*17.21*/("""

    """),format.raw/*19.5*/("""<!-- Form -->
    """),_display_(/*20.6*/helper/*20.12*/.form(controllers.routes.InfoServicesController.update(is.id), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*20.127*/ {_display_(Seq[Any](format.raw/*20.129*/("""
        """),_display_(/*21.10*/CSRF/*21.14*/.formField),format.raw/*21.24*/("""
        """),format.raw/*22.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="pull-right">
                <a href=""""),_display_(/*25.27*/backUrl),format.raw/*25.34*/("""" class="btn btn-sm btn-default">"""),_display_(/*25.68*/Messages("cancel")),format.raw/*25.86*/("""</a> """),_display_(/*25.92*/Messages("or")),format.raw/*25.106*/("""
                """),format.raw/*26.17*/("""<input type="submit" value='"""),_display_(/*26.46*/Messages("service.save")),format.raw/*26.70*/("""' class="btn btn-sm btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*32.14*/frm/*32.17*/.sections.map/*32.30*/ { s =>_display_(Seq[Any](format.raw/*32.37*/("""
                """),_display_(/*33.18*/sectionEdit(frm, s, attachments, pageUrl(is))),format.raw/*33.63*/("""
            """)))}),format.raw/*34.14*/("""
        """),format.raw/*35.9*/("""</div>
    """)))}),format.raw/*36.6*/("""

    """),_display_(/*39.6*/if(is.isDeletable)/*39.24*/ {_display_(Seq[Any](format.raw/*39.26*/("""
        """),_display_(/*40.10*/helper/*40.16*/.form(controllers.routes.InfoServicesController.delete(is.id), 'class -> "topRight", 'id -> "deleteForm")/*40.132*/ {_display_(Seq[Any](format.raw/*40.134*/("""
            """),_display_(/*41.14*/CSRF/*41.18*/.formField),format.raw/*41.28*/("""
            """),format.raw/*42.13*/("""<input type="button" value=""""),_display_(/*42.42*/Messages("service.delete")),format.raw/*42.68*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*43.42*/("""{"""),format.raw/*43.43*/("""message: '"""),_display_(/*43.54*/Messages("service.delete.confirm")),format.raw/*43.88*/("""',
                    title: '"""),_display_(/*44.30*/Messages("delete.confirm.title")),format.raw/*44.62*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*45.48*/("""{"""),format.raw/*45.49*/(""" """),format.raw/*45.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*45.87*/("""}"""),format.raw/*45.88*/("""}"""),format.raw/*45.89*/(""")">
        """)))}),format.raw/*46.10*/("""
    """)))}),format.raw/*47.6*/("""
    """),_display_(/*48.6*/history(is.history)),format.raw/*48.24*/("""
""")))}),format.raw/*49.2*/("""
"""))
      }
    }
  }

  // Gives the same output as apply, with the context as an ordinary last argument and attachments
  // always passed explicitly.
  def render(frm:ViewForm,is:InfoService,attachments:Map[String, Attachment],backUrl:String,uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,attachments,backUrl)(uiContext)

  // Curried shape that takes the four data arguments first and returns a function awaiting the
  // UIContext.
  def f:((ViewForm,InfoService,Map[String, Attachment],String) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,attachments,backUrl) => (uiContext) => apply(frm,is,attachments,backUrl)(uiContext)

  // Returns this same singleton, typed as its own type.
  def ref: this.type = this

}
