/*
 * Renders a read-only HTML page for one classifier inside the shared layout: a header with its
 * name and an active marker, an action bar with language, edit and JSON-download links, three
 * static fields read from the bound form, and a nested list of categories. apply builds all of it;
 * render and f only forward to apply. writeCategory recurses over category children to produce the
 * tree. The optional language tag is threaded into the header subtitle, the name field and the
 * edit link.
 */
package views.html.classifiers

import java.util.Locale

import controllers.routes
import models.configuration.{Category, Classifier}
import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template5}
import views.UIContext
import views.UIContext.Implicits._
import views.html.b3._
import views.html.b3.horizontal.fieldConstructor
import views.html.layout

/**
 * Implementing Template5 lets callers invoke the page with all five arguments explicit through
 * render, while apply takes the UI context implicitly.
 */
object show extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template5[Form[Classifier.Data], Classifier, String, Option[String], UIContext, HtmlFormat.Appendable] {

  /**
   * When strLang is None, no language subtitle or name suffix is shown and the edit link is built
   * with None.
   */
  def apply(frm: Form[Classifier.Data], tpl: Classifier, id: String, strLang: Option[String] = None)
           (implicit uiContext: UIContext): HtmlFormat.Appendable = {
    _display_(Seq[Any](format.raw("\n"), format.raw("\n"), format.raw("\n\n"), format.raw("\n\n"), format.raw("\n\n"),
      _display_(layout.main(Messages("classifier.header.view", tpl.name), "classifiers", List("classifiers.js")) {
        // Labels take three Bootstrap columns and values nine, the same split the hand-written
        // categories form-group uses below, so the static fields and the tree line up; the static
        // helper calls pick this constructor up implicitly.
        implicit def implicitFieldConstructor: B3FieldConstructor = fieldConstructor("col-md-3", "col-md-9")

        // Each category becomes an li whose data-level is its depth, starting at 1 for top-level
        // entries, with its children rendered at level + 1 inside a nested ul. For example, a root
        // with a child that has its own child yields levels 1, 2 and 3. Every item starts with the
        // class closed, and leaves still get an empty ul.
        def writeCategory(category: Category, level: Int = 1): Html = {
          // The role="group" attribute is added only for categories with children; otherwise Unit
          // is displayed, which renders nothing.
          val moreClasses = if (category.children.nonEmpty) _display_(Seq[Any](format.raw("""role="group""""))) else ()
          _display_(Seq[Any](
            format.raw("\n"),
            format.raw("<li class=\"list-group-item closed\" data-level=\""),
            _display_(level),
            format.raw("\" "),
            _display_(moreClasses),
            format.raw(">\n    <span role=\"button\" class=\"expand-collapse glyphicon\"></span>\n    <span class=\"category-name\">"),
            _display_(category.name),
            format.raw("</span>\n    <ul class=\"list-group\">\n        "),
            _display_(category.children.map(writeCategory(_, level + 1))),
            format.raw("\n    "),
            format.raw("</ul>\n</li>\n")))
        }

        // Turns a tag such as Some("fr") into a suffix like " (French)", with the language name
        // given in the JVM's default display locale. Being a def, it is recomputed for the header
        // and for the name field.
        def displayLang: Option[String] = strLang.map(lng => " (" + Locale.forLanguageTag(lng).getDisplayLanguage + ")")

        // Display view classifier
        _display_(Seq[Any](
          format.raw("\n\n"),
          format.raw("<!-- Begin page content -->\n    <!-- Page header -->\n    <div class=\"page-header\">\n        <h2>"),
          _display_(Messages("classifier.header.view", tpl.name)),
          format.raw("&nbsp;<small>"),
          _display_(if (tpl.isActive) Messages("classifier.header.active") else ()),
          format.raw("</small></h2>\n        "),
          _display_(displayLang.map(dl => _display_(Seq[Any](format.raw(" "), format.raw("<h5>"), _display_(dl), format.raw("</h5> "))))),
          format.raw("\n    "),
          format.raw("</div>\n\n    <!-- Actions -->\n    <div id=\"actions\" class=\"actionbar clearfix\">\n        <div class=\"pull-right\">\n            "),
          _display_(
            if (uiContext.langs.availables.nonEmpty) _display_(Seq[Any](
              format.raw("\n            "),
              format.raw("<div class=\"btn-group btn-group-sm\">\n                <button type=\"button\" class=\"btn btn-success dropdown-toggle\" data-toggle=\"dropdown\" aria-haspopup=\"true\" aria-expanded=\"false\">\n                    <span class=\"glyphicon glyphicon-flag\"></span> "),
              _display_(Messages("languages")),
              format.raw(" "),
              format.raw("<span class=\"caret\"></span>\n                </button>\n                <ul class=\"dropdown-menu\">\n                    <li><a href=\""),
              _display_(routes.ClassifiersController.show(id)),
              format.raw("\">"),
              _display_(Messages("languages.default")),
              format.raw("</a></li>\n                    <li role=\"separator\" class=\"divider\"></li>\n                    "),
              _display_(uiContext.langs.availables.map { lng =>
                // Each available language gets a link to the same classifier with
                // Some(lng.language), while the default entry above links without a language. The
                // whole dropdown is skipped when no languages are available.
                _display_(Seq[Any](
                  format.raw("\n                        "),
                  format.raw("<li>\n                            <a href='"),
                  _display_(routes.ClassifiersController.show(id, Some(lng.language))),
                  format.raw("'>\n                                "),
                  _display_(Messages("languages.show", lng.toLocale.getDisplayLanguage)),
                  format.raw("\n                            "),
                  format.raw("</a>\n                        </li>\n                    ")))
              }),
              format.raw("\n                "),
              format.raw("</ul>\n            </div>\n            "))) else ()),
          format.raw("\n            "),
          format.raw("<div class=\"btn-group btn-group-sm\">\n                <a href=\""),
          _display_(routes.ClassifiersController.edit(id, strLang)),
          format.raw("\" class=\"btn btn-primary\">\n                    <span class=\"glyphicon glyphicon-edit\"></span> "),
          _display_(Messages("classifier.edit")),
          format.raw("\n                "),
          format.raw("</a>\n            </div>\n            <div class=\"btn-group btn-group-sm\">\n                <button type=\"button\" class=\"btn btn-default dropdown-toggle\" data-toggle=\"dropdown\" aria-haspopup=\"true\" aria-expanded=\"false\">\n                    <span class=\"glyphicon glyphicon-download-alt\"></span>\n                </button>\n                <ul class=\"dropdown-menu\">\n                    <li><a href=\""),
          _display_(routes.ClassifiersController.download(id)),
          format.raw("\">"),
          _display_(Messages("download.asjson")),
          format.raw("</a></li>\n                </ul>\n            </div>\n        </div>\n    </div>\n\n\n    <!-- Header (name, comment)-->\n    <fieldset class=\"form-horizontal\">\n        <legend>"),
          _display_(Messages("classifier.properties")),
          format.raw("</legend>\n        "),
          _display_(static(Messages("classifier.name")) {
            // A missing form value shows as an empty string. The language suffix follows the name,
            // so a translated view reads as the name plus the language in parentheses.
            _display_(Seq[Any](format.raw(" "), _display_(frm("name").value.getOrElse("")), format.raw(" "), _display_(displayLang), format.raw(" ")))
          }),
          format.raw("\n        "),
          _display_(static(Messages("classifier.comment")) {
            // The comment and key fields below use the same empty-string fallback, but without the
            // language suffix.
            _display_(Seq[Any](format.raw(" "), _display_(frm("comment").value.getOrElse("")), format.raw(" ")))
          }),
          format.raw("\n        "),
          _display_(static(Messages("classifier.key")) {
            _display_(Seq[Any](format.raw(" "), _display_(frm("key").value.getOrElse("")), format.raw(" ")))
          }),
          format.raw("\n        "),
          format.raw("<div class=\"form-group\">\n            <label class=\"control-label col-md-3\">"),
          _display_(Messages("classifier.categories")),
          format.raw("</label>\n            <div class=\"col-md-9 category-tree\">\n                "),
          _display_(
            if (tpl.categories.exists(_.children.nonEmpty)) _display_(Seq[Any](
              format.raw("\n                "),
              format.raw("<div class=\"form-control-static classifier-actions\">\n                    <a role=\"button\" class=\"expand-all\">\n                        <span>"),
              _display_(Messages("classifier.categories.expandall")),
              format.raw("</span>\n                    </a>\n                    <a role=\"button\" class=\"collapse-all\">\n                        <span>"),
              _display_(Messages("classifier.categories.collapseall")),
              format.raw("</span>\n                    </a>\n                </div>\n                "))) else ()),
          format.raw("\n                "),
          format.raw("<ul class=\"list-group\">\n                    "),
          _display_(tpl.categories.map(writeCategory(_))),
          format.raw("\n                "),
          format.raw("</ul>\n            </div>\n        </div>\n    </fieldset>\n")))
      }),
      format.raw("\n")))
  }

  /**
   * This entry point takes the UI context as an ordinary parameter and passes it to apply as the
   * implicit.
   */
  def render(frm: Form[Classifier.Data], tpl: Classifier, id: String, strLang: Option[String], uiContext: UIContext) =
    apply(frm, tpl, id, strLang)(uiContext)

  /**
   * The curried form takes the page arguments first and the UI context second, then delegates to
   * apply with the same values.
   */
  def f = (frm: Form[Classifier.Data], tpl: Classifier, id: String, strLang: Option[String]) =>
    (uiContext: UIContext) => apply(frm, tpl, id, strLang)(uiContext)

  /**
   * Returns the template object itself, so callers can hold a reference to it and render later.
   */
  def ref: this.type = this
}
