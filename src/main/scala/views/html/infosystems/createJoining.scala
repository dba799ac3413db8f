/*
 * Renders the page for joining an information system to an institution and a solution. The content
 * sits inside the main layout, with the systems section selected and the form and editor scripts
 * loaded. A multipart form posts to saveJoined with both ids and holds a CSRF field, a cancel link
 * back to the institution's systems list, a submit button and one edit block per form section.
 * Validation errors appear above the form and a history block with None appears below it. The
 * render and f entry points both delegate to apply.
 */
package views.html.infosystems

import models.ViewForm
import play.api.i18n.Messages
import play.twirl.api.HtmlFormat
import views.UIContext

/**
 * Mixing in Template4 with four type parameters lets callers invoke the page generically through
 * render.
 */
object createJoining extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewForm,String,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import views.UIContext.Implicits._

  /**
   * Render a form for creating information system joining.
   *
   * @param frm ViewForm for creating a new system
   * @param institutionId institution to join
   * @param solutionId solution to join
   */
  def apply/*7.2*/(frm: ViewForm, institutionId: String, solutionId: String)(implicit uiContext: UIContext):HtmlFormat.Appendable = {
    // Strings from Messages pass through _display_, so translated text is HTML-escaped, while
    // format.raw markup is emitted unchanged. Sections render in frm.sections order, and an empty
    // list leaves the form with only its actions.
    _display_(Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(views.html.layout.main(Messages("system.joining.title"), section = "systems", scripts=List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*14.2*/ {_display_(Seq[Any](format.raw("""

<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(Messages("system.joining.header.new")),format.raw("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(views.html.alerts.formErrors(frm)),format.raw("""

    """),format.raw("""<!-- Form -->
    """),_display_(views.html.helper.form(action = controllers.routes.InfoSystemsController.saveJoined(institutionId, solutionId), 'enctype -> "multipart/form-data")/*19.108*/ { _display_(Seq[Any](format.raw("""
        """),_display_(views.html.helper.CSRF.formField),format.raw("""

        """),format.raw("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(controllers.routes.InstitutionsController.systems(institutionId)),format.raw("""" class="btn btn-default">"""),_display_(Messages("cancel")),format.raw("""</a> """),_display_(Messages("or")),format.raw("""
                """),format.raw("""<input type="submit" value=""""),_display_(Messages("system.create")),format.raw("""" class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->

            """),_display_(for(s <- frm.sections) yield /*38.30*/ {_display_(Seq[Any](format.raw("""
                """),_display_(views.html.tags.sectionEdit(frm, s)),format.raw("""
            """)))}),format.raw("""

        """),format.raw("""</div>
    """)))}),format.raw("""
    """),_display_(views.html.layout.history(None)),format.raw("""
""")))}),format.raw("""
""")))
  }

  /**
   * Takes the UIContext explicitly, as the Template4 signature requires.
   */
  def render(frm:ViewForm,institutionId:String,solutionId:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,institutionId,solutionId)(uiContext)

  /**
   * A curried form: the UIContext can be supplied after the other three arguments.
   */
  def f:((ViewForm,String,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,institutionId,solutionId) => (uiContext) => apply(frm,institutionId,solutionId)(uiContext)

  /**
   * Returns this same singleton.
   */
  def ref: this.type = this

}
