/*
 * Renders the HTML page for creating an e-mail template, editing one, or adding or editing a
 * translation of it, wrapped in the main layout. Two options pick the mode: a defined id switches
 * to edit wording, adds a delete form and posts to the update route instead of save. A defined
 * strLang switches to translation wording, shows the language name, makes name, comment and active
 * read-only, and is passed on to the update route. Field values and validation errors come from
 * the given Form. The UIContext reaches the layout and helpers implicitly.
 */
package views.html.emailtemplates

import controllers.routes
import models.emails.EmailTemplate
import play.api.data.Form
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.{ b3, helper, layout }
import views.html.b3.{ checkbox, text, textarea }

/**
 * The create/edit form for an e-mail template.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[Form[EmailTemplate],Option[String],Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import java.util.Locale

  /**
   * Show an empty form (for create) or pre-filled form (for edit).
   *
   * @param frm The form data, prefilled for edit or populated with user-entered
   *   data if there are validation errors, otherwise empty for create.
   * @param strLang An optional ISO language code of a translation to add/edit.
   * @param id If defined, the ID of the email template to edit.
   * @param uiContext The implicit UI context of the current request.
   */
  def apply(frm: Form[EmailTemplate], strLang: Option[String] = None, id: Option[String] = None)(implicit uiContext: UIContext):
      play.twirl.api.HtmlFormat.Appendable = {

    // Display name of the translation language, e.g. " (German)"
    def displayLang = strLang.map(lng => " (" + Locale.forLanguageTag(lng).getDisplayLanguage + ")")

    // Every b3 text, checkbox and textarea call below picks up this implicit, so labels take 3 and
    // inputs 9 of Bootstrap's 12 horizontal grid columns.
    implicit def implicitFieldConstructor: b3.B3FieldConstructor = b3.horizontal.fieldConstructor("col-md-3", "col-md-9")

    // The page is a sequence of fixed markup fragments and displayed values, all passed as the
    // body of layout.main together with the localized title, the string "emailtemplates" and one
    // extra script to load.
    _display_(Seq[Any](format.raw("""
"""),
      format.raw("""
"""),
      format.raw("""

"""),
      format.raw("""

"""),
      _display_(layout.main(Messages("emailtemplate.title"), "emailtemplates", List("vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js")) {
        // The heading key is built from both options: strLang = Some("de") with id = Some("42")
        // gives "translation.edit", while both None gives "emailtemplate.new"; the language line
        // under it only appears when strLang is defined.
        _display_(Seq[Any](format.raw("""

"""),
      format.raw("""<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),
      _display_(Messages((if (strLang.isDefined) "translation." else "emailtemplate.") + (if (id.isDefined) "edit" else "new"))),
      format.raw("""</h2>
        """),
      _display_(for (dl <- displayLang) yield _display_(Seq[Any](format.raw(""" """), format.raw("""<h5>"""), _display_(dl), format.raw("""</h5> """)))),
      format.raw("""
    """),
      format.raw("""</div>

    <!-- Form validation errors, if any -->
    """),
      _display_(views.html.alerts.apiFormErrors(frm)),
      format.raw("""

    """),
      format.raw("""<!-- Delete button in top-right corner -->
    """),
      _display_(for (aid <- id) yield _display_(Seq[Any](format.raw("""
        """),
        _display_(b3.form(routes.EmailTemplatesController.delete(aid), 'class -> "topRight", 'id -> "deleteForm") {

          // Only rendered when id is defined. The button has type "button", so clicking never
          // submits by itself; a bootbox confirm dialog opens and only a true result submits
          // #deleteForm, which carries the CSRF token.
          _display_(Seq[Any](format.raw("""
            """),
            _display_(helper.CSRF.formField),
            format.raw("""
            """),
            format.raw("""<input type="button" value=""""),
            _display_(Messages("emailtemplate.delete")),
            format.raw("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw("""{"""),format.raw("""message: '"""),_display_(Messages("emailtemplate.delete.confirm")),format.raw("""',
                    title: '"""),_display_(Messages("delete.confirm.title")),format.raw("""', backdrop: false,
                    callback: function(result) """),format.raw("""{"""),format.raw(""" """),format.raw("""if(result) $('#deleteForm').submit() """),format.raw("""}"""),format.raw("""}"""),format.raw(""")">
        """)))
        }),
        format.raw("""
    """)))),
      format.raw("""

    """),
      _display_(helper.form(id match {
        // Without an id the form creates a new template, and no language is sent, so a translation
        // can only be added to an existing template.
        case None => routes.EmailTemplatesController.save()
        // Existing templates go to update with their id and the optional language, so a
        // translation edit is saved against the same template.
        case Some(templateId) => routes.EmailTemplatesController.update(templateId, strLang)
      }, 'autocomplete -> "off") {

        // Cancel is a plain link back to the index, so nothing is posted. When translating, only
        // subject and body stay editable, since name, comment and active get readonly set from
        // strLang.
        _display_(Seq[Any](format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a class="btn btn-default" href=""""),
            _display_(routes.EmailTemplatesController.index()),format.raw("""">"""),_display_(Messages("cancel")),format.raw("""</a> """),_display_(Messages("or")),format.raw("""
            """),format.raw("""<button type="submit" class="btn btn-primary">
                <span class="glyphicon glyphicon-ok"></span> """),_display_(Messages(id.fold("emailtemplate.create")(_ => "emailtemplate.update"))),format.raw("""
            """),format.raw("""</button>
        </div>
    </div>

    <!-- Workflow Builder -->
    <div class="form-builder">
        """),_display_(helper.CSRF.formField),format.raw("""

        """),format.raw("""<fieldset class="form-horizontal">
            <legend>"""),_display_(Messages("emailtemplate.properties")),format.raw("""</legend>
            <!-- Template name -->
            """),_display_(text(frm("name"), '_label -> Messages("emailtemplate.name"), 'readonly -> strLang.isDefined)),format.raw("""

            """),format.raw("""<!-- Template comment -->
            """),_display_(text(frm("comment"), '_label -> Messages("emailtemplate.comment"), 'readonly -> strLang.isDefined)),format.raw("""

            """),format.raw("""<!-- Active or not -->
            """),_display_(checkbox(frm("active"), '_label -> Messages("emailtemplate.active"), 'readonly -> strLang.isDefined)),format.raw("""

            """),format.raw("""<!-- Message subject -->
            """),_display_(text(frm("subject"), '_label -> Messages("emailtemplate.subject"))),format.raw("""

            """),format.raw("""<!-- Message body -->
            """),_display_(textarea(frm("body"), '_label -> Messages("emailtemplate.body"))),format.raw("""

        """),format.raw("""</fieldset>

    </div>
    """)))
      }),
      format.raw("""
""")))
      }),
      format.raw("""
""")))
  }

  /**
   * Same output as apply, with the UI context passed explicitly as the fourth argument instead of
   * implicitly.
   */
  def render(frm:Form[EmailTemplate],strLang:Option[String],id:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,strLang,id)(uiContext)

  /**
   * Curried form of apply: the first call takes the form and both options, and the returned
   * function takes the UI context.
   */
  def f:((Form[EmailTemplate],Option[String],Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,strLang,id) => (uiContext) => apply(frm,strLang,id)(uiContext)

  /**
   * Returns this template object itself, typed as its singleton type.
   */
  def ref: this.type = this

}
