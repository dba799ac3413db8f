/*
 * Renders the page for creating a new info asset under an institution, inside the shared main
 * layout with the form script and an editor script loaded. apply assembles the header, any
 * validation errors for frm, and a multipart form that posts to InfoAssetsController.save for
 * institutionId. The form holds a CSRF field, a cancel link and one sectionEdit block per section
 * of frm. render and f both delegate to apply, so any change to the page belongs in apply.
 */
package views.html.infoassets

import models.ViewForm
import play.api.i18n.Messages
import views.html.helper._
import views.html.tags._
import views.html.alerts._
import views.html.layout._
import controllers.routes
import views.UIContext
import views.UIContext.Implicits._

object create extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[ViewForm,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * uiContext is implicit so the layout and tag helpers called inside can pick it up without it
   * being passed by hand.
   */
  def apply/*2.2*/(frm: ViewForm, institutionId: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

      {

// The form uses multipart/form-data, so section fields can upload files. Sections render in the
// order of frm.sections. The cancel link returns to the institution's asset list without
// submitting.
Seq(format.raw/*3.1*/("""
"""),format.raw/*5.1*/("""
"""),_display_(/*7.2*/main(Messages("asset.header.new"), "assets", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*7.124*/ {_display_(Seq(format.raw/*7.126*/("""

"""),format.raw/*9.5*/("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*12.14*/Messages("asset.header.new")),format.raw/*12.41*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*16.6*/formErrors(frm)),format.raw/*16.20*/("""

    """),format.raw/*18.5*/("""<!-- Form -->
    """),_display_(/*19.6*/form(routes.InfoAssetsController.save(institutionId), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*19.161*/ {_display_(Seq(format.raw/*19.163*/("""
        """),_display_(/*20.10*/CSRF.formField),format.raw/*20.30*/("""

        """),format.raw/*22.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*25.27*/routes/*25.33*/.InstitutionsController.assets(institutionId)),format.raw/*25.78*/("""" class="btn btn-default">"""),_display_(/*25.105*/Messages("cancel")),format.raw/*25.123*/("""</a> """),_display_(/*25.129*/Messages("or")),format.raw/*25.143*/("""
                """),format.raw/*26.17*/("""<input type="submit" value='"""),_display_(/*26.47*/Messages("asset.create")),format.raw/*26.71*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*32.14*/for(s <- frm.sections) yield /*32.37*/ {_display_(Seq(format.raw/*32.39*/("""
                """),_display_(/*33.18*/sectionEdit(frm, s)),format.raw/*33.36*/("""
            """)))}),format.raw/*34.14*/("""
        """),format.raw/*35.9*/("""</div>
    """)))}),format.raw/*36.6*/("""

"""),_display_(/*38.2*/history()),format.raw/*38.11*/("""
""")))}),format.raw/*39.2*/("""
"""))}
    }
  }

  // Same page as apply, for callers that hold uiContext as a plain value rather than an implicit.
  def render(frm:ViewForm,institutionId:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,institutionId)(uiContext)

  // Curried function form of apply, with its parameter lists kept in the same order.
  def f:((ViewForm,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,institutionId) => (uiContext) => apply(frm,institutionId)(uiContext)

  def ref: this.type = this

}
