/*
 * Renders the form page for a new institution inside the main layout, loading the form script and
 * the editor bundle. The form's target and the cancel link both depend on whether a registration
 * id is given. Form errors show above the form, and each section of frm is rendered in order as
 * its edit block. The history block closes the page, rendered with no arguments.
 */
package views.html.institutions

import controllers.routes
import models.ViewForm
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html._
import views.html.layout._

/**
 * The UIContext is an ordinary third argument, so callers can name it after the optional
 * registration id: create(form, uiContext = ctx) or create(form, Option(id), ctx).
 */
object create extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[ViewForm,Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Institution creation view.
   *
   * @param frm Form
   * @param registrationId Registration the form was filled from, if any: the form then posts to
   *                       register(id) and cancel returns to that registration
   */
  def apply/*1.2*/(frm: ViewForm, registrationId: Option[String] = None, uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // action and cancelUrl are computed once per render, before any markup is built.
    _display_ {
      {
        // uiContext is an ordinary parameter here, so this val makes it implicit for main and for
        // the helpers below that take the context implicitly.
        implicit val ctx: UIContext = uiContext
        // A registrationId of Some("r1") posts to register("r1"); None posts to save.
        val action = registrationId.map(routes.InstitutionsController.register(_)).getOrElse(routes.InstitutionsController.save)
        // Some("r1") cancels back to that registration's page; None goes to the institution index.
        val cancelUrl = registrationId.map(routes.RegistrationsController.show(_)).getOrElse(routes.InstitutionsController.index())

// Multipart so file fields in the sections are posted along; the CSRF field stays inside the form.
Seq[Any](format.raw/*1.77*/("""
"""),_display_(/*3.2*/main(Messages("institution.header.new"), "institutions", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*3.134*/ {_display_(Seq[Any](format.raw/*3.136*/("""

<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*8.14*/Messages("institution.header.new")),format.raw/*8.48*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*12.6*/alerts/*12.12*/.formErrors(frm)),format.raw/*12.28*/("""

    """),format.raw/*14.5*/("""<!-- Form -->
    """),_display_(/*15.6*/helper/*15.12*/.form(action, 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*15.84*/ {_display_(Seq[Any](format.raw/*15.86*/("""
        """),_display_(/*16.10*/helper/*16.16*/.CSRF.formField),format.raw/*16.31*/("""

        """),format.raw/*18.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*21.27*/cancelUrl),format.raw/*21.36*/("""" class="btn btn-default">"""),_display_(/*21.63*/Messages("cancel")),format.raw/*21.81*/("""</a> """),_display_(/*21.87*/Messages("or")),format.raw/*21.101*/("""
                """),format.raw/*22.17*/("""<input type="submit" value='"""),_display_(/*22.47*/Messages("institution.create")),format.raw/*22.77*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
        <!-- Content sections -->
            """),_display_(/*28.14*/for(s <- frm.sections) yield /*28.36*/ {_display_(Seq[Any](format.raw/*28.38*/("""
                """),_display_(/*29.18*/tags/*29.22*/.sectionEdit(frm, s)),format.raw/*29.42*/("""
            """)))}),format.raw/*30.13*/("""
        """),format.raw/*31.9*/("""</div>
    """)))}),format.raw/*32.6*/("""
    """),_display_(/*33.6*/history()),format.raw/*33.15*/("""
""")))}),format.raw/*34.2*/("""
"""))
      }
    }
  }

  // Same as apply, but registrationId must be given here, since its default exists only on apply.
  def render(frm:ViewForm,registrationId:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,registrationId,uiContext)

  // Unlike the curried f of the templates that take an implicit context, this takes all three
  // arguments at once, matching apply's single parameter list.
  def f:((ViewForm,Option[String],UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,registrationId,uiContext) => apply(frm,registrationId,uiContext)

  def ref: this.type = this

}
