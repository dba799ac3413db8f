/*
 * Renders a download dropdown and a bulk-upload button for an admin list page, taking both routes
 * from the caller so one template serves any entity. The upload button has no href; its target
 * route, CSRF token, dialog title and file label travel as data attributes for the script that
 * opens the dialog.
 */
package views.html.common

import play.api.mvc.Call
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template3}
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper.CSRF

/**
 * Download-all and bulk-upload buttons of an admin list page. The upload button opens the upload
 * dialog of uploads.js, which posts the chosen file as "fupload" to the bulk upload route.
 */
object bulkLoadActions extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template3[String => Call, () => Call, UIContext, HtmlFormat.Appendable] {

  /**
   * @param downloadAll the download route for a format, e.g. "json"
   * @param bulkUpload the upload route
   */
  def apply(downloadAll: String => Call, bulkUpload: () => Call)(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    // downloadAll is called only with "json", so the menu has one entry. bulkUpload is called once
    // per render, and the CSRF token is read here so that each rendered page carries the token of
    // its own request.
    _display_(Seq[Any](
      format.raw("\n"),
      format.raw("<div class=\"btn-group btn-group-sm\">\n    <button type=\"button\" class=\"btn btn-default dropdown-toggle\" data-toggle=\"dropdown\" aria-haspopup=\"true\" aria-expanded=\"false\" title=\""),
      _display_(uiContext.messages("download.all")),
      format.raw("\">\n        <span class=\"glyphicon glyphicon-download-alt\"></span> <span class=\"caret\"></span>\n    </button>\n    <ul class=\"dropdown-menu dropdown-menu-right\">\n        <li><a href=\""),
      _display_(downloadAll("json")),
      format.raw("\">"),
      _display_(uiContext.messages("download.asjson")),
      format.raw("</a></li>\n    </ul>\n</div>\n<a class=\"btn btn-sm btn-default bulk-upload\" role=\"button\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\""),
      _display_(uiContext.messages("upload.bulk")),
      format.raw("\" data-url=\""),
      _display_(bulkUpload()),
      format.raw("\" data-token=\""),
      _display_(CSRF.getToken.value),
      format.raw("\" data-title=\""),
      _display_(uiContext.messages("upload.bulk")),
      format.raw("\" data-label=\""),
      _display_(uiContext.messages("upload.file.json")),
      format.raw("\">\n    <span class=\"glyphicon glyphicon-upload\"></span>\n</a>\n")
    ))
  }

  /**
   * Same as apply, with the context passed explicitly.
   */
  def render(downloadAll: String => Call, bulkUpload: () => Call, uiContext: UIContext): HtmlFormat.Appendable =
    apply(downloadAll, bulkUpload)(uiContext)

  /**
   * Curried form of apply, context last.
   */
  def f: ((String => Call, () => Call) => (UIContext) => HtmlFormat.Appendable) =
    (downloadAll, bulkUpload) => uiContext => apply(downloadAll, bulkUpload)(uiContext)

  def ref: this.type = this

}
