/*
 * Builds the HTML page for creating a subsystem under a parent system, inside the shared main
 * layout with the form and editor scripts loaded. The page shows a header, any validation errors
 * carried by the form, and then a multipart form that posts to saveSubSystem for the parent. The
 * form holds a CSRF field, a cancel link back to the parent's subsystem list, a submit button, and
 * one sectionEdit block per form section. Only apply renders; render and f just reshape the call
 * and delegate to it.
 */
package views.html.infosystems

import controllers.routes
import models._
import play.api.i18n.Messages
import views.UIContext
import views.html.alerts.formErrors
import views.html.helper
import views.html.helper.form
import views.html.layout.main
import views.html.tags.sectionEdit

object createSubsystem extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[ViewForm,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import UIContext.Implicits._

  /**
    *
    * @param frm        The initial form, used to re-display errors (if any) to the user
    * @param parentSysId The ID of the parent system of the subsystem we are creating
    */
  def apply/*4.2*/(frm: ViewForm, parentSysId: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Every fragment is collected into one Seq and joined by _display_, so output order equals Seq
    // order. Literal markup goes through format.raw unescaped, while message strings are
    // HTML-escaped by HtmlFormat.
    _display_ {
      {


// parentSysId feeds both the form action and the cancel link, so both target the same parent.
// Sections render in frm.sections order, and an empty list leaves the form-content div empty.
Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(/*8.2*/main(Messages("subsystem.title"), "systems", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*8.90*/ {_display_(Seq[Any](format.raw/*8.92*/("""

"""),format.raw/*10.5*/("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*13.14*/Messages("subsystem.header.new")),format.raw/*13.46*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*17.6*/formErrors(frm)),format.raw/*17.21*/("""

    """),format.raw/*19.5*/("""<!-- Form -->
    """),_display_(/*20.6*/form(routes.InfoSystemsController.saveSubSystem(parentSysId), 'enctype -> "multipart/form-data")/*20.101*/ {_display_(Seq[Any](format.raw/*20.103*/("""
        """),_display_(/*21.10*/helper/*21.16*/.CSRF.formField),format.raw/*21.30*/("""

        """),format.raw/*23.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*26.27*/routes/*26.33*/.InfoSystemsController.subSystems(parentSysId)),format.raw/*26.79*/("""" class="btn btn-default">"""),_display_(/*26.106*/Messages("cancel")),format.raw/*26.124*/("""</a> """),_display_(/*26.129*/Messages("or")),format.raw/*26.142*/("""
                """),format.raw/*27.17*/("""<input type="submit" value='"""),_display_(/*27.46*/Messages("system.create")),format.raw/*27.71*/("""' class="btn btn-primary">
            </div>
        </div>

        <!-- Content sections -->
        <div class="form-content">
            <!-- Content sections -->

            """),_display_(/*34.14*/frm/*34.17*/.sections.map/*34.32*/ { section =>_display_(Seq[Any](format.raw/*34.45*/("""
                """),_display_(/*35.18*/sectionEdit(frm, section)),format.raw/*35.54*/("""
            """)))}),format.raw/*36.14*/("""
        """),format.raw/*37.9*/("""</div>
    """)))}),format.raw/*38.6*/("""
""")))}),format.raw("""
"""))}
    }
  }

  // Takes the context as an ordinary argument, matching Template3, and passes it on as the
  // implicit.
  def render(frm:ViewForm,parentSysId:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,parentSysId)(uiContext)

  // Curried form of apply, with the context supplied last.
  def f:((ViewForm,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,parentSysId) => (uiContext) => apply(frm,parentSysId)(uiContext)

  def ref: this.type = this

}
