/*
 * Renders the page for creating an information system under one institution, wrapped in the shared
 * main layout, which also receives the page title, the "systems" key and two script files. The
 * page shows any form errors, then a multipart form that posts to the information-system save
 * route for the given institution id. The form holds a CSRF field, a cancel link back to that
 * institution's systems list, a submit button, and one section editor per form section. The render
 * and f members are other ways of calling apply.
 */
package views.html.infosystems

import controllers.routes
import models.ViewForm
import views.UIContext
import views.UIContext.Implicits._
import views.html._
import views.html.layout._

import play.api.i18n.Messages

object create extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[ViewForm,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Information system creation view.
   *
   * @param frm Form
   * @param institutionId Institution id
   * @param uiContext UIContext
   * @return Rendered information system creation page
   */
  def apply/*4.2*/(frm: ViewForm, institutionId: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {_display_ {

// Fragments are emitted in sequence order, so the markup follows this order. Sections are rendered
// in the order frm.sections yields them, and an empty sequence leaves the form-content block with
// no fields. The same institutionId drives both the form's target route and the cancel link.
// history is passed None, so it receives no value.
Seq(format.raw/*4.65*/("""
"""),format.raw/*6.1*/("""
"""),_display_(/*7.2*/main(Messages("system.header.new"), "systems", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*7.125*/ {_display_(Seq(format.raw/*7.127*/("""

<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*11.14*/Messages("system.header.new")),format.raw/*11.42*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*14.6*/alerts/*14.12*/.formErrors(frm)),format.raw/*14.35*/("""

    """),format.raw/*15.5*/("""<!-- Form -->
    """),_display_(/*16.6*/helper/*16.12*/.form(routes.InfoSystemsController.save(institutionId), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*16.122*/ {_display_(Seq(format.raw/*16.124*/("""
        """),_display_(/*17.10*/helper/*17.16*/.CSRF.formField),format.raw/*17.30*/("""

        """),format.raw/*19.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*22.27*/routes/*22.33*/.InstitutionsController.systems(institutionId)),format.raw/*22.79*/("""" class="btn btn-default">"""),_display_(/*22.107*/Messages("cancel")),format.raw/*22.125*/("""</a> """),_display_(/*22.131*/Messages("or")),format.raw/*22.145*/("""
                """),format.raw/*23.17*/("""<input type="submit" value='"""),_display_(/*23.47*/Messages("system.create")),format.raw/*23.72*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
        <!-- Content sections -->
            """),_display_(/*29.14*/for(s <- frm.sections) yield /*29.36*/ {_display_(Seq(format.raw/*29.38*/("""
                """),_display_(/*30.18*/tags/*30.22*/.sectionEdit(frm, s)),format.raw/*30.42*/("""
            """)))}),format.raw/*31.13*/("""
        """),format.raw/*32.9*/("""</div>
    """)))}),format.raw/*33.6*/("""
    """),_display_(/*35.6*/history(None)),format.raw/*35.18*/("""
""")))}),format.raw/*36.2*/("""
"""))
    }
  }

  // Takes the UI context as an ordinary argument and hands it to apply's implicit parameter list.
  def render(frm:ViewForm,institutionId:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,institutionId)(uiContext)

  // Curried form: supplying the form and institution id first returns a function that renders once
  // given a UIContext.
  def f:((ViewForm,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,institutionId) => (uiContext) => apply(frm,institutionId)(uiContext)

  // Returns this singleton object itself.
  def ref: this.type = this

}
