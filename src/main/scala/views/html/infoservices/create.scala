/*
 * Renders the page for creating a service under the system given by sysId, inside the main layout,
 * which also loads the forms script and the editor bundle. The page shows the form errors, then a
 * form that posts multipart data to the services save route for sysId, with autocomplete off and a
 * CSRF field. Each form section is rendered through sectionEdit, in the order the sections appear
 * in the form. The cancel button returns to the system's services list, and the layout history
 * block follows the form.
 */
package views.html.infoservices

import play.api.i18n.Messages
import controllers.routes
import models._
import views.UIContext
import views.html._
import views.html.alerts.formErrors
import views.html.layout.main
import views.html.helper.CSRF

object create extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template3[ViewForm,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * sysId is used for both the save target and the cancel link, so both point at the same system.
   * The service.header.new message is used for the page title passed to main and for the h2
   * heading.
   */
  def apply(frm: ViewForm, sysId: String)(implicit uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = {

    import UIContext.Implicits._

    _display_(Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(/*7.2*/main(Messages("service.header.new"), "services", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*7.130*/ {_display_(Seq(format.raw("""

"""),format.raw("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*11.14*/Messages("service.header.new")),format.raw("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*15.6*/formErrors(frm)),format.raw("""

    """),format.raw("""<!-- Form -->
    """),_display_(/*18.6*/helper/*18.13*/.form(routes.InfoServicesController.save(sysId), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*18.122*/ {_display_(Seq(format.raw("""
        """),_display_(/*19.10*/CSRF/*19.14*/.formField),format.raw("""

        """),format.raw("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*23.27*/routes/*23.33*/.InfoSystemsController.services(sysId)),format.raw("""" class="btn btn-default">"""),_display_(/*23.95*/Messages("cancel")),format.raw("""</a> """),_display_(/*23.99*/Messages("or")),format.raw("""
                """),format.raw("""<input type="submit" value='"""),_display_(/*24.45*/Messages("service.create")),format.raw("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*30.14*/frm/*30.17*/.sections.map/*30.30*/ { s =>_display_(Seq(format.raw("""
                """),_display_(/*31.18*/tags/*31.22*/.sectionEdit(frm, s)),format.raw("""
            """)))}),format.raw("""
        """),format.raw("""</div>
    """)))}),format.raw("""
    """),_display_(/*34.6*/layout/*34.12*/.history()),format.raw("""
""")))}),format.raw("""
""")))
  }

  /**
   * Gives the same output as apply, with the UI context passed as a third argument.
   */
  def render(frm: ViewForm, sysId: String, uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm, sysId)(uiContext)

  /**
   * Curried form that takes the form and sysId, then the UI context, and ends in apply.
   */
  def f:((ViewForm, String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm, sysId) => (uiContext) => apply(frm, sysId)(uiContext)

  def ref: this.type = this

}
