/*
 * Renders the HTML page listing an institution's public services: header, back link, add and
 * upload buttons, section tabs, a search form, the paged service list and the institution's
 * history. `apply` builds the page as a sequence of raw markup fragments and displayed values,
 * which is passed as the content block of the `main` layout. `render` and `f` offer the same call
 * in uncurried and function form, and `ref` returns the object itself. The `UIContext` travels
 * implicitly to the layout and helpers. The paged list itself comes from `embViewBody`, which gets
 * the page, the institution id, the view and two unapplied route methods.
 */
package views.html.institutions

import play.api.i18n.Messages
import play.twirl.api._

import models._
import controllers.routes
import views.UIContext
import views.UIContext.Implicits._
import views.html.embViewBody
import views.html.helper
import views.html.layout.{history, main}

/**
 * With `HtmlFormat` fixed as the output format, `_display_` HTML-escapes dynamic strings such as
 * `backUrl`, `title` or the search filter, while `format.raw` emits markup unchanged.
 */
object publicservices extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template6[ViewForm, Institution, Page[PublicService], View, String, UIContext, HtmlFormat.Appendable] {

  /**
   * `backUrl` becomes the href of the back button as given. `currentPage` supplies both the
   * current search filter and the rows for the list.
   */
  def apply(
    frm: ViewForm,
    inst: Institution,
    currentPage: Page[PublicService],
    view: View,
    backUrl: String
  )(implicit
    uiContext: UIContext
  ): HtmlFormat.Appendable = _display_ {
    {
      // Table column header cell; not used by this page
      def header(orderBy: Int, title: String): HtmlFormat.Appendable = {
        // The title is escaped when displayed. The commented-out chevron is still sent to the
        // browser as an HTML comment. `orderBy` is not read.
        _display_(Seq[Any](
          format.raw("\n"),
          format.raw("<th>\n<!-- <span class=\"glyphicon glyphicon-chevron-down\"></span> -->\n    "),
          _display_(title),
          format.raw("\n"),
          format.raw("</th>\n")))
      }

      // These leading newlines are written before the layout output, so they end up at the very
      // start of the response.
      Seq[Any](
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n\n"),
        _display_(main(Messages("institution.title", inst.name), "institutions", List("uploads.js")) {
          // The page title comes from the `institution.title` message with the institution name as
          // its argument. The layout also receives "institutions" and the `uploads.js` script
          // list.
          _display_(Seq[Any](
            format.raw("\n    "),
            format.raw("<!-- Header -->\n    "),
            _display_(views.html.institutions.header(inst)),
            format.raw("\n\n    "),
            format.raw("<!-- Actions -->\n    <div id=\"actions\" class=\"actionbar clearfix\">\n        <div class=\"pull-left\">\n            <a href=\""),
            _display_(backUrl),
            format.raw("\" class=\"btn btn-sm btn-default btn-back\">\n                <span class=\"glyphicon glyphicon-share-alt\"></span> "),
            _display_(Messages("back.to.list")),
            format.raw("\n            "),
            format.raw("</a>\n        </div>\n        <div class=\"pull-right\">\n        "),
            _display_(if (inst.isEditable) {
              // The add button appears only when `inst.isEditable`. When it is false, the `if`
              // without `else` yields Unit, which `_display_` renders as nothing.
              _display_(Seq[Any](
                format.raw("\n        "),
                format.raw("<a class=\"btn btn-sm btn-primary\" id=\"add\" href=\""),
                _display_(routes.PublicServicesController.create(inst.id)),
                format.raw("\">\n            <span class=\"glyphicon glyphicon-plus\"></span> "),
                _display_(Messages("publicservice.add")),
                format.raw("\n        "),
                format.raw("</a>\n        ")))
            }),
            format.raw("\n        "),
            _display_(if (user.exists(_.admin)) {
              // Only a user whose `admin` flag is set gets the upload button. Its onclick places
              // the upload route and the CSRF token value inside single-quoted JavaScript string
              // arguments to `uploadDialog`.
              _display_(Seq[Any](
                format.raw("\n        "),
                format.raw("<a class=\"btn btn-sm btn-default\" role=\"button\" data-toggle=\"tooltip\" data-placement=\"right\" id=\"uploadFile\" title=\""),
                _display_(Messages("upload.single")),
                format.raw("\"\n            onclick=\"uploadDialog('Upload file', 'JSON file:', '"),
                _display_(routes.PublicServicesController.jsonUpload(inst.id)),
                format.raw("', '"),
                _display_(helper.CSRF.getToken.value),
                format.raw("')\">\n            <span class=\"glyphicon glyphicon-upload\"></span>\n        </a>\n        ")))
            }),
            format.raw("\n        "),
            format.raw("</div>\n    </div>\n\n    <!-- Section tabs -->\n    "),
            _display_(tabs(frm, inst, "publicservices")),
            format.raw("\n\n    "),
            format.raw("<div class=\"form-content\">\n\n        <p class=\"text-info\">"),
            _display_(I18nText.optI18nToString(view.info)),
            format.raw("</p>\n\n        <!-- Search box -->\n        <div class=\"row\">\n            <div class=\"col-sm-5\">\n                <div id=\"search\" class=\"searchbar\">\n                    "),
            _display_(helper.form(routes.InstitutionsController.publicServices(inst.id), 'role -> "search") {
              // The form targets the same institution's public-services route. The input is
              // prefilled with `currentPage.filter`, so a search term stays visible after the list
              // reloads.
              _display_(Seq[Any](
                format.raw("\n                    "),
                format.raw("<div class=\"input-group\">\n                        <input type=\"search\" id=\"searchbox\" class=\"form-control input-sm\" name=\"search\" value=\""),
                _display_(currentPage.filter),
                format.raw("\" placeholder=\""),
                _display_(Messages("institution.publicservices.search")),
                format.raw("\">\n                            <span class=\"input-group-btn\">\n                                <button type=\"submit\" id=\"searchsubmit\" class=\"btn btn-sm btn-default\">\n                                    <span class=\"glyphicon glyphicon-search\"></span> "),
                _display_(Messages("views.buttons.search")),
                format.raw("\n                                "),
                format.raw("</button>\n                            </span>\n                    </div>\n                    ")))
            }),
            format.raw("\n                "),
            format.raw("</div>\n            </div>\n            <div class=\"col-sm-7\"></div>\n        </div>\n\n        <!-- Services list -->\n        "),
            _display_(embViewBody(
              currentPage,
              inst.id,
              view,
              routes.InstitutionsController.publicServices,
              routes.PublicServicesController.show)),
            format.raw("\n\n    "),
            format.raw("</div>\n    "),
            _display_(history(inst.history)),
            format.raw("\n")))
        }))
    }
  }

  /**
   * Takes the context explicitly instead of implicitly, then delegates to `apply`, so both produce
   * identical output.
   */
  def render(frm: ViewForm, inst: Institution, currentPage: Page[PublicService], view: View, backUrl: String, uiContext: UIContext): HtmlFormat.Appendable =
    apply(frm, inst, currentPage, view, backUrl)(uiContext)

  /**
   * A curried function value with the context in a second parameter list, so callers can pass the
   * template around as a function.
   */
  def f: (ViewForm, Institution, Page[PublicService], View, String) => UIContext => HtmlFormat.Appendable =
    (frm, inst, currentPage, view, backUrl) => (uiContext) => apply(frm, inst, currentPage, view, backUrl)(uiContext)

  /**
   * Exposes the template object itself with its singleton type.
   */
  def ref: this.type = this
}
