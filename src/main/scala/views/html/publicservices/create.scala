/*
 * Renders the page for creating a new public service under the institution given by sysId. apply
 * wraps everything in the main layout, which also loads the form script and an editor script. It
 * shows any validation errors on the form, then builds a multipart form that posts to
 * PublicServicesController.save(sysId). That form holds a CSRF field, a cancel link back to the
 * institution's public services list, and one editing block per section. A history panel follows
 * the form, and render and f both forward to apply.
 */
package views.html.publicservices

import controllers.routes
import models.ViewForm
import play.api.i18n.Messages
import views.UIContext
import views.html._
import views.html.layout.main

/**
 * Implements the three-argument template interface, so generic callers pass the form, identifier
 * and UI context in one call; displayed values are escaped as HTML.
 */
object create extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[ViewForm,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The one sysId feeds both the save target and the cancel link, so both refer to one
   * institution. Sections whose fieldgroups list is empty are skipped: three sections with one
   * empty yield two sectionEdit blocks.
   */
  def apply/*1.2*/(frm: ViewForm, sysId: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {{import UIContext.Implicits._

import helper._

// The CSRF field sits inside the form, so its token is submitted with the save request; multipart
// encoding lets the form carry file inputs.
_display_(Seq[Any](format.raw/*1.42*/("""
"""),format.raw/*3.1*/("""
"""),_display_(/*4.2*/main(Messages("publicservice.header.new"), "publicservices", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*4.139*/ {_display_(Seq[Any](format.raw/*4.141*/("""
    """),format.raw/*5.5*/("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*7.14*/Messages("publicservice.header.new")),format.raw/*7.50*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*11.6*/alerts/*11.12*/.formErrors(frm)),format.raw/*11.28*/("""

    """),format.raw/*13.5*/("""<!-- Form -->
    """),_display_(/*14.6*/form(routes.PublicServicesController.save(sysId), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*14.111*/ {_display_(Seq[Any](format.raw/*14.113*/("""
        """),_display_(/*15.10*/helper/*15.16*/.CSRF.formField),format.raw/*15.30*/("""

        """),format.raw/*17.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*20.27*/routes/*20.33*/.InstitutionsController.publicServices(sysId)),format.raw/*20.78*/("""" class="btn btn-default">"""),_display_(/*20.105*/Messages("cancel")),format.raw/*20.123*/("""</a> """),_display_(/*20.128*/Messages("or")),format.raw/*20.142*/("""
                """),format.raw/*21.17*/("""<input type="submit" value='"""),_display_(/*21.46*/Messages("publicservice.create")),format.raw/*21.78*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*27.14*/for(s <- frm.sections if s.fieldgroups.nonEmpty) yield /*27.62*/ {_display_(Seq[Any](format.raw/*27.64*/("""
                """),_display_(/*28.18*/tags/*28.23*/.sectionEdit(frm, s)),format.raw/*28.43*/("""
            """)))}),format.raw/*29.14*/("""
        """),format.raw/*30.9*/("""</div>
    """)))}),format.raw/*31.6*/("""
    """),_display_(/*32.6*/layout/*32.12*/.history()),format.raw/*32.22*/("""
""")))}),format.raw/*33.2*/("""
""")))}
    }
  }

  // Takes the UI context as a plain argument, for callers with no implicit context in scope.
  def render(frm:ViewForm,sysId:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,sysId)(uiContext)

  // Curried form of apply that supplies the context as a second step.
  def f:((ViewForm,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,sysId) => (uiContext) => apply(frm,sysId)(uiContext)

  // Returns this object typed as its own singleton type.
  def ref: this.type = this

}
