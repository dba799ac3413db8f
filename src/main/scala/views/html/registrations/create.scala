/*
 * Renders the page for entering a new registration inside the main layout. It shows a header, any
 * validation errors held in frm, and a multipart form posting to RegistrationsController.save. The
 * form holds the CSRF token field, an action bar and one sectionEdit block per section of frm. The
 * history block follows the form. apply takes UIContext implicitly, and the helper imports resolve
 * form and CSRF. render and f wrap the same call for callers that pass the context explicitly.
 */
package views.html.registrations

import views._
import views.UIContext.Implicits._
import views.html._
import views.html.layout._
import models._
import controllers.routes

import play.api.i18n._

object create extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[ViewForm,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /*
    * Create new registration.
    *
    * @param frm Submitted data
    */
  def apply/*8.2*/(frm: ViewForm)(implicit 
    uiContext: UIContext
  ):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
        import helper._


// The layout gets the translated header as its title, the "registrations" key and the two scripts
// the edit sections load. The form uses multipart encoding with autocomplete off. The token field
// sits inside the form so it is posted with the other fields. Cancel is a plain link to the index
// route, so leaving posts nothing. Every section in frm.sections is rendered, in list order, with
// no readability check.
Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(/*9.2*/main(Messages("registration.header.new"), "registrations", List("forms.js","vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*9.123*/ {_display_(Seq[Any](format.raw/*9.125*/("""
    """),format.raw/*10.5*/("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*12.14*/Messages("registration.header.new")),format.raw/*12.49*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*16.6*/views/*16.11*/.html.alerts.formErrors(frm)),format.raw/*16.39*/("""

    """),format.raw/*18.5*/("""<!-- Form -->
    """),_display_(/*19.6*/form(routes.RegistrationsController.save, 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*19.103*/ {_display_(Seq[Any](format.raw/*19.105*/("""
        """),_display_(/*20.10*/helper/*20.16*/.CSRF.formField),format.raw/*20.31*/("""

        """),format.raw/*22.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*25.27*/routes/*25.33*/.RegistrationsController.index()),format.raw/*25.62*/("""" class="btn btn-default">"""),_display_(/*25.89*/Messages("cancel")),format.raw/*25.107*/("""</a> """),_display_(/*25.113*/Messages("or")),format.raw/*25.127*/("""
                """),format.raw/*26.17*/("""<input type="submit" value='"""),_display_(/*26.47*/Messages("registration.create")),format.raw/*26.78*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
        <!-- Content sections -->
            """),_display_(/*32.14*/frm/*32.17*/.sections.map/*32.30*/ { s =>_display_(Seq[Any](format.raw/*32.37*/("""
                """),_display_(/*33.18*/tags/*33.22*/.sectionEdit(frm, s)),format.raw/*33.42*/("""
            """)))}),format.raw/*34.14*/("""
        """),format.raw/*35.9*/("""</div>
    """)))}),format.raw/*36.6*/("""
    """),_display_(/*38.6*/history()),format.raw/*38.15*/("""
""")))}),format.raw("""
"""))
      }
    }
  }

  // Calls apply with the context given as a normal argument.
  def render(frm:ViewForm,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm)(uiContext)

  // Curried form of apply, form first and then context.
  def f:((ViewForm) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm) => (uiContext) => apply(frm)(uiContext)

  def ref: this.type = this

}
