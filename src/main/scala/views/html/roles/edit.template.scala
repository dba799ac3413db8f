/*
 * Renders the HTML page for creating or editing a role, or for translating one when a language tag
 * is given. apply wraps a header, the form's error alerts, an optional delete form and a Bootstrap
 * horizontal form in the main layout. render and f expose the same call in the shapes Template5
 * expects. The strLang and id options pick the title message key, the form's target route and
 * whether the responsible select is read-only.
 */
package views.html.roles

import controllers.routes
import models._
import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template5}
import java.util.Locale
import views.UIContext
import views.UIContext.Implicits._
import views.html.{b3, helper}
import views.html.b3.B3FieldConstructor

object edit extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template5[Form[Role.Data], Option[String], Option[String], List[(String, String)], UIContext, HtmlFormat.Appendable] {

  /**
   * Both options steer the output. For example, strLang = Some("de") with id = Some("7") gives the
   * title key "translation.edit" and posts to update("7", Some("de")). With both None the title
   * key is "role.new" and the form posts to save.
   */
  def apply(frm: Form[Role.Data], strLang: Option[String] = None, id: Option[String] = None,
            responsibles: List[(String, String)] = List.empty)(
             implicit uiContext: UIContext): HtmlFormat.Appendable = {
    // Locale.getDisplayLanguage names the language in the JVM's default locale, so under an
    // English default "fr" shows as " (French)".
    _display_ {
      // Name of the translated language, shown next to the page title
      def displayLang = strLang.map(lng => s" (${Locale.forLanguageTag(lng).getDisplayLanguage})")

      // b3.text and b3.select below pick up this implicit, which puts each label in a col-md-3
      // column and its input in col-md-9.
      implicit def implicitFieldConstructor: B3FieldConstructor = b3.horizontal.fieldConstructor("col-md-3", "col-md-9")

      // These attributes turn the responsible field into a select2 multi-select that loads users
      // by ajax from UsersController.refList. It is marked readonly whenever strLang is defined,
      // so a translation is tied to the role's existing responsibles.
      def selectArgs = Seq(Symbol("_label") -> Messages("role.responsible"),
        Symbol("_class") -> "select2", Symbol("multiple") -> true, Symbol("size") -> 1, Symbol("data-name") -> "responsible.id",
        Symbol("data-required") -> false, Symbol("data-ajax--url") -> routes.UsersController.refList(),
        Symbol("style") -> "min-width: 200px;", Symbol("readonly") -> strLang.isDefined)

      Seq[Any](format.raw("\n"), format.raw("\n"), format.raw("\n\n"), format.raw("\n\n"), format.raw("\n\n"),
        _display_(views.html.layout.main(Messages("role.title"), "roles", List("roles.js")) {
          _display_(Seq[Any](
            format.raw("\n    "),
            format.raw("<!-- Page header -->\n    <div class=\"page-header\">\n        <h2>"),
            _display_(Messages((if (strLang.isDefined) "translation." else "role.") + (if (id.isDefined) "edit" else "new"))),
            format.raw("</h2>\n        "),
            _display_(displayLang.map { dl =>
              _display_(Seq[Any](format.raw(" "), format.raw("<h5>"), _display_(dl), format.raw("</h5> ")))
            }),
            format.raw("\n    "),
            format.raw("</div>\n\n    <!-- Form validation errors, if any -->\n    "),
            _display_(views.html.alerts.apiFormErrors(frm)),
            format.raw("\n\n    "),
            format.raw("<!-- Delete button in top-right corner -->\n    "),
            _display_(id.map { aid =>
              _display_(Seq[Any](
                format.raw("\n        "),
                _display_(helper.form(routes.RolesController.delete(aid), Symbol("class") -> "topRight", Symbol("id") -> "deleteForm") {
                  _display_(Seq[Any](
                    format.raw("\n            "),
                    _display_(helper.CSRF.formField),
                    format.raw("\n            "),
                    format.raw("<input type=\"button\" value=\""),
                    _display_(Messages("role.delete")),
                    format.raw("\" class=\"btn btn-sm btn-danger\"\n                onclick=\"bootbox.confirm("),
                    format.raw("{"),
                    format.raw("message: '"),
                    _display_(Messages("role.delete.confirm")),
                    format.raw("', title: '"),
                    _display_(Messages("delete.confirm.title")),
                    format.raw("', backdrop: false, callback: function(result) "),
                    format.raw("{"),
                    format.raw(" "),
                    format.raw("if(result) $('#deleteForm').submit() "),
                    format.raw("}"),
                    format.raw("}"),
                    format.raw(")\">\n        ")))
                }),
                format.raw("\n    ")))
            }),
            format.raw("\n\n    "),
            _display_(b3.form(id match { case None => routes.RolesController.save case Some(id) => routes.RolesController.update(id, strLang) }, Symbol("autocomplete") -> "off") {
              _display_(Seq[Any](
                format.raw("\n\n    "),
                _display_(helper.CSRF.formField),
                format.raw("\n\n    "),
                format.raw("<!-- Actions -->\n    <div id=\"actions\" class=\"actionbar clearfix\">\n        <div class=\"btn-group-sm pull-right\">\n            <a class=\"btn btn-default\" href=\""),
                _display_(routes.RolesController.index()),
                format.raw("\">"),
                _display_(Messages("cancel")),
                format.raw("</a> "),
                _display_(Messages("or")),
                format.raw("\n            "),
                format.raw("<button type=\"submit\" class=\"btn btn-primary\">\n                <span class=\"glyphicon glyphicon-ok\"></span> "),
                _display_(Messages(id.fold("role.create")(id => "role.update"))),
                format.raw("\n            "),
                format.raw("</button>\n        </div>\n    </div>\n\n    <div class=\"form-horizontal\">\n        <fieldset class=\"form-horizontal\">\n            <legend>"),
                _display_(Messages("role.properties")),
                format.raw("</legend>\n        "),
                _display_(b3.text(frm("name"), Symbol("_label") -> Messages("role.name"))),
                format.raw("\n        "),
                _display_(b3.select(frm("responsible"), responsibles, selectArgs: _*)),
                format.raw("\n        "),
                format.raw("</fieldset>\n    </div>\n    ")))
            }),
            format.raw("\n")))
        }))
    }
  }

  /**
   * Takes the UIContext as a plain positional argument to fit Template5, then forwards it to apply
   * explicitly.
   */
  def render(frm: Form[Role.Data], strLang: Option[String], id: Option[String], responsibles: List[(String, String)],
             uiContext: UIContext): HtmlFormat.Appendable = apply(frm, strLang, id, responsibles)(uiContext)

  /**
   * Curried form of apply: the four page arguments come first, and the UIContext is supplied by a
   * later call.
   */
  def f: ((Form[Role.Data], Option[String], Option[String], List[(String, String)]) => (UIContext) => HtmlFormat.Appendable) =
    (frm, strLang, id, responsibles) => apply(frm, strLang, id, responsibles)(_)

  /**
   * Returns this same template object.
   */
  def ref: this.type = this

}
