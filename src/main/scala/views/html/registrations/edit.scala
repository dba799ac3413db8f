/*
 * Renders the edit page for one registration as HTML inside the shared main layout, titled with
 * the registration's name and loading the form and editor scripts. The page holds a multipart
 * update form whose body is one section editor per form section, plus separate accept and reject
 * forms that the resolution dropdown submits by element id. A delete form with a confirmation
 * dialog appears only when the registration reports it is deletable, and the registration's
 * history closes the page. render and f give the same output as apply through the signatures
 * Twirl's template traits expect.
 */
package views.html.registrations

import models._
import views.UIContext
import views.UIContext.Implicits._
import views.html.{alerts, helper, layout, tags}
import views.html.layout.history
import play.api.i18n.Messages

/**
 * Each member returns the same rendering of the form, the registration and its attachments, and
 * the UI context is always passed in last.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewForm,Registration,Map[String, Attachment],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Gives each section editor the URL of this registration's show page, built from its id.
   */
  private def pageUrl(inst: Registration) = controllers.routes.RegistrationsController.show(inst.id).url

  /**
   * Attachments default to an empty map, so a call without them still renders every section. The
   * UI context is implicit, and the layout, helpers and messages calls here pick it up.
   */
  def apply(frm: ViewForm, inst: Registration, attachments: Map[String, Attachment] = Map.empty)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      // The reject and accept forms sit outside the update form because HTML forms cannot be
      // nested. They carry only a CSRF field, and the dropdown links find them through the ids
      // rejectForm and acceptForm. Rejecting submits only once the bootbox confirm returns true.
      // Accepting sends the registration id to the institutions controller rather than to the
      // registrations controller. The delete form also stands on its own, and its button is type
      // button so that only the confirm callback submits it.
      Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(layout.main(Messages("registration.title", inst.name), "registrations", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(Messages("registration.header.edit")),format.raw("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(alerts.formErrors(frm)),format.raw("""

    """),format.raw("""<!-- Rejection submit form -->
    """),_display_(helper.form(controllers.routes.RegistrationsController.reject(inst.id), 'id -> "rejectForm") {_display_(Seq[Any](format.raw("""
        """),_display_(helper.CSRF.formField),format.raw("""
    """)))}),format.raw("""
    """),format.raw("""<!-- Acceptance  submit form -->
    """),_display_(helper.form(controllers.routes.InstitutionsController.createFromRegistration(inst.id), 'id -> "acceptForm") {_display_(Seq[Any](format.raw("""
        """),_display_(helper.CSRF.formField),format.raw("""
    """)))}),format.raw("""

    """),format.raw("""<!-- Form -->
    """),_display_(helper.form(controllers.routes.RegistrationsController.update(inst.id), 'enctype -> "multipart/form-data", 'autocomplete -> "off") {_display_(Seq[Any](format.raw("""
        """),_display_(helper.CSRF.formField),format.raw("""

        """),format.raw("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="pull-right">
                <div class="btn-group btn-group-sm">
                    <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                        """),_display_(Messages("registration.resolution")),format.raw(""" """),format.raw("""<span class="caret"></span>
                    </button>
                    <ul class="dropdown-menu">
                        <li><a href="javascript:" onclick="$('#acceptForm').submit()">"""),_display_(Messages("registration.accept")),format.raw("""</a></li>
                        <li><a href="javascript:" onclick="bootbox.confirm('"""),_display_(Messages("registration.reject.confirm")),format.raw("""', function(result) """),format.raw("""{"""),format.raw(""" """),format.raw("""if(result) $('#rejectForm').submit() """),format.raw("""}"""),format.raw(""")">"""),_display_(Messages("registration.reject")),format.raw("""</a></li>
                    </ul>
                </div>
                <input type="submit" value='"""),_display_(Messages("registration.save")),format.raw("""' class="btn btn-sm btn-primary"> """),_display_(Messages("or")),format.raw("""
                """),format.raw("""<a href=""""),_display_(controllers.routes.RegistrationsController.index()),format.raw("""" class="btn btn-sm btn-default">"""),_display_(Messages("cancel")),format.raw("""</a>
            </div>
        </div>

        <div class="form-content">
        <!-- Content sections -->
            """),_display_(for(s <- frm.sections) yield {_display_(Seq[Any](format.raw("""
                """),_display_(tags.sectionEdit(frm, s, attachments, pageUrl(inst))),format.raw("""
            """)))}),format.raw("""
        """),format.raw("""</div>
    """)))}),format.raw("""

    """),_display_(if(inst.isDeletable) {_display_(Seq[Any](format.raw("""
        """),_display_(helper.form(controllers.routes.RegistrationsController.delete(inst.id), 'class -> "topRight", 'id -> "deleteForm") {_display_(Seq[Any](format.raw("""
            """),_display_(helper.CSRF.formField),format.raw("""
            """),format.raw("""<input type="button" value=""""),_display_(Messages("registration.delete")),format.raw("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw("""{"""),format.raw("""message: '"""),_display_(Messages("registration.delete.confirm")),format.raw("""',
                    title: '"""),_display_(Messages("delete.confirm.title")),format.raw("""', backdrop: false,
                    callback: function(result) """),format.raw("""{"""),format.raw(""" """),format.raw("""if(result) $('#deleteForm').submit() """),format.raw("""}"""),format.raw("""}"""),format.raw(""")">
        """)))}),format.raw("""
    """)))}),format.raw("""
    """),_display_(history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))
    }
  }

  /**
   * Takes the UI context as an ordinary argument and passes it on explicitly, so callers without
   * an implicit in scope get the same page as from apply.
   */
  def render(frm:ViewForm,inst:Registration,attachments:Map[String, Attachment],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,inst,attachments)(uiContext)

  /**
   * Curried form of apply that takes the three values first and the UI context second. For
   * example, f(frm, inst, Map.empty)(ctx) equals apply(frm, inst, Map.empty)(ctx).
   */
  def f:((ViewForm,Registration,Map[String, Attachment]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,inst,attachments) => (uiContext) => apply(frm,inst,attachments)(uiContext)

  /**
   * Returns this same template object, typed as its own singleton type.
   */
  def ref: this.type = this

}
