/*
 * Renders the HTML page for entering a new X-Road system under one institution, wrapped in the
 * shared main layout. apply builds the markup as a sequence of raw strings and displayed values.
 * render and f only reshape apply's parameters for callers that pass the context explicitly or
 * want a curried function. The form posts to the save route with the same institution id that the
 * cancel link uses, so both stay tied to that institution.
 */
package views.html.infosystems

import models.ViewForm
import play.api.i18n.Messages
import play.twirl.api.BaseScalaTemplate
import play.twirl.api.Format
import play.twirl.api.HtmlFormat
import play.twirl.api.Template3
import views.UIContext
import views.UIContext.Implicits._
import views.html.alerts.formErrors
import views.html.helper
import views.html.layout.main

object createXRoad extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template3[ViewForm, String, UIContext, HtmlFormat.Appendable] {

  /**
   * The institution id is used as given, both for the form's action URL and for the cancel link
   * back to the institution's systems list.
   */
  def apply(frm: ViewForm, institutionId: String)(implicit uiContext: UIContext) = {
    _display_(Seq[Any](
      format.raw("\n"), format.raw("\n"),
      _display_(main(Messages("system.xroad.title"), "systems", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js")) {
        _display_(Seq[Any](
          format.raw("\n\n"),
          format.raw("<!-- Begin page content -->\n    <!-- Header -->\n    <div class=\"page-header\">\n        <h2>"),
          _display_(Messages("system.xroad.header.new")),
          format.raw("</h2>\n    </div>\n\n    <!-- Form validation errors, if any -->\n    "),
          _display_(formErrors(frm)), format.raw("\n\n    "),
          format.raw("<!-- Form -->\n    "),
          _display_(helper.form(action = controllers.routes.InfoSystemsController.saveXRoadSystem(institutionId), 'enctype -> "multipart/form-data") {
            _display_(Seq[Any](
              format.raw("\n        "),
              _display_(helper.CSRF.formField),
              format.raw("\n\n        "),
              format.raw("<!-- Actions -->\n        <div id=\"actions\" class=\"actionbar clearfix\">\n            <div class=\"btn-group-sm pull-right\">\n                <a href=\""),
              _display_(controllers.routes.InstitutionsController.systems(institutionId)),
              format.raw("\" class=\"btn btn-default\">"),
              _display_(Messages("cancel")),
              format.raw("</a> "),
              _display_(Messages("or")), format.raw("\n                "),
              format.raw("<input type=\"submit\" value=\""),
              _display_(Messages("system.create")),
              format.raw("\" class=\"btn btn-primary\">\n            </div>\n        </div>\n\n        <div class=\"form-content\">\n            <!-- Content sections -->\n            "),
              _display_(for (s <- frm.sections) yield {
                _display_(Seq[Any](
                  format.raw("\n                "),
                  _display_(views.html.tags.sectionEdit(frm, s)),
                  format.raw("\n            ")
                ))
              }),
              format.raw("\n        "), format.raw("</div>\n    ")
            ))
          }),
          format.raw("\n    "),
          _display_(views.html.layout.history(None)), format.raw("\n")
        ))
      }),
      format.raw("\n")
    ))
  }

  /**
   * Takes the context as an ordinary third parameter, matching the Template3 signature.
   */
  def render(frm: ViewForm, institutionId: String, uiContext: UIContext) = apply(frm, institutionId)(uiContext)

  /**
   * Returns the same rendering as a curried function, with the context supplied last.
   */
  def f = (frm: ViewForm, institutionId: String) => (uiContext: UIContext) => apply(frm, institutionId)(uiContext)

  def ref = this
}
