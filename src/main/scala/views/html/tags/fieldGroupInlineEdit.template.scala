/*
 * Renders one field group as an inline-editable HTML table, with a header row built from the
 * group's template fields and one body row per content whose readable fields are drawn by `field`.
 * For repeating groups it adds a remove cell to each row and, after the body rows, a row holding
 * an add button and a hidden copy of a blank content row. `apply` does all the rendering, and
 * `render` and `f` only forward to it in the shapes Twirl's `Template5` expects.
 */
package views.html.tags

import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template5}
import play.twirl.api.TwirlHelperImports._
import play.api.i18n.Messages
import models._
import views.UIContext

/**
 * Built on `HtmlFormat`, so `format.raw` fragments are written as-is while strings passed to
 * `_display_` are HTML-escaped.
 */
object fieldGroupInlineEdit extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template5[ViewFieldGroup, Map[String, Attachment], String, UIContext, Messages, HtmlFormat.Appendable] {

  /**
   * Callers may omit `attachments` and `pageUrl`; both are only handed on to each `field` call.
   */
  def apply(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty, pageUrl: String = "")
           (implicit uiContext: UIContext, msg: play.api.i18n.Messages): HtmlFormat.Appendable = {
    // The outer `_display_` joins every raw fragment and nested appendable in the `Seq`, in order,
    // into one HTML value.
    _display_ {
      import views.UIContext.Implicits.user

      // Declared implicit so the nested `field` calls can pick up the inline constructor; being a
      // `def`, it builds a new constructor each time it is resolved.
      implicit def implicitFieldConstructor = views.html.b3.custom.inline.fieldConstructor(false)

      // NOTE! no extra col-md-X class so as to have the table be sized based on current field content size
      Seq[Any](format.raw("\n"), format.raw("\n"), format.raw("\n\n"), format.raw("\n"),
        format.raw("<table class=\"table table-condensed\">\n    <thead>\n    <tr>\n        "),
        _display_(fgroup.template.fields.map { f =>
          // Header cells come from the template's fields, body cells from each content's own fields
          // that the user may read, as the template's are. Columns line up only if every content
          // has the same fields in the same order.
          _display_(Seq[Any](format.raw("\n        "),
            format.raw("<th><label class=\"control-label\">"),
            _display_(f.label),
            format.raw("</label>\n            "),
            _display_(f.info.map { info =>
              // `info` is an `Option`, so the popover link appears only when info is present; the
              // text is escaped into the `data-content` attribute.
              _display_(Seq[Any](format.raw("\n            "),
                format.raw("<a role=\"button\" tabindex=\"0\" data-toggle=\"popover\" data-content=\""),
                _display_(info),
                format.raw("\">\n                <span class=\"text-muted glyphicon glyphicon-question-sign\"></span>\n            </a>")))
            }),
            format.raw("\n        "),
            format.raw("</th>\n        ")))
        }),
        format.raw("\n        "),
        _display_(if (fgroup.repeats) {
          // A narrow empty header cell, only for repeating groups, sits above each row's actions
          // column; an `if` without `else` gives `Unit`, which renders nothing.
          _display_(Seq[Any](format.raw("\n        "),
            format.raw("<th width=\"1%\">&nbsp;</th>\n        ")))
        }),
        format.raw("\n    "),
        format.raw("</tr>\n    </thead>\n    <tbody>\n"),
        _display_(fgroup.contents.map { content =>
          // The ` repeating` class suffix is emitted only when the group repeats, so the same row
          // markup serves both kinds of group.
          _display_(Seq[Any](format.raw("\n    "),
            format.raw("<tr class=\"fg-content-row form-inline"),
            _display_(" repeating".when(fgroup.repeats)),
            format.raw("\">\n        "),
            _display_(content.fields.filter(_.isReadable).map { sf =>
              // Body cells use the real attachments and `template = false`; unreadable fields are
              // skipped outright, with no placeholder cell.
              _display_(Seq[Any](format.raw("\n        "),
                format.raw("<td>"),
                _display_(field(sf, attachments, template = false, pageUrl)),
                format.raw("</td>\n        ")))
            }),
            format.raw("\n        "),
            _display_(if (fgroup.repeats) {
              // The remove title comes from a message key and is escaped into a single-quoted
              // attribute.
              _display_(Seq[Any](format.raw("\n        "),
                format.raw("<td width=\"1%\" class=\"actions\">\n            <a class=\"removeRow\" role=\"button\" data-toggle=\"tooltip\" data-placement=\"right\" title='"),
                _display_(msg("forms.fieldgroup.remove")),
                format.raw("'>\n                <span class=\"glyphicon glyphicon-trash\"></span>\n            </a>\n        </td>\n        ")))
            }),
            format.raw("\n    "),
            format.raw("</tr>\n")))
        }),
        format.raw("\n\n    "),
        format.raw("\n    "),
        // hidden template
        _display_(if (fgroup.repeats) {
          // The row id is the group's full name plus `_template`, e.g. `contacts` gives
          // `contacts_template`; the cell after the add button spans as many columns as the
          // template has fields.
          _display_(Seq[Any](format.raw("\n    "),
            format.raw("<tr id=\""),
            _display_(fgroup.fullName),
            format.raw("_template\" class=\"fieldgroup-template\">\n    <td class=\"actions\">\n        <a class=\"addRow\" role=\"button\" data-toggle=\"tooltip\" data-placement=\"right\" title='"),
            _display_(msg("forms.fieldgroup.add")),
            format.raw("'>\n            <span class=\"glyphicon glyphicon-plus\"></span>\n        </a>\n    </td>\n    <td colspan=\""),
            _display_(fgroup.template.fields.length),
            format.raw("\">\n        <table class=\"hidden\">\n        <tr class=\"fg-content-row form-inline repeating\">\n            "),
            _display_(fgroup.template.fields.map { sf =>
              // Unlike body rows, template fields are neither filtered by `isReadable` nor given
              // attachments, and they render with `template = true`.
              _display_(Seq[Any](format.raw("\n            "),
                format.raw("<td>"),
                _display_(field(sf, Map.empty[String, Attachment], template = true, pageUrl)),
                format.raw("</td>\n            ")))
            }),
            format.raw("\n            "),
            format.raw("<td width=\"1%\" class=\"actions\">\n                <a class=\"removeRow\" role=\"button\" data-toggle=\"tooltip\" data-placement=\"right\" title='"),
            _display_(msg("forms.fieldgroup.remove")),
            format.raw("'>\n                    <span class=\"glyphicon glyphicon-trash\"></span>\n                </a>\n            </td>\n        </tr>\n        </table>\n    </td>\n    </tr>\n    ")))
        }),
        format.raw("\n    "),
        format.raw("</tbody>\n</table>\n\n\n\n"))
    }
  }

  /**
   * Uncurried entry point that passes the implicit context and messages explicitly.
   */
  def render(fgroup: ViewFieldGroup, attachments: Map[String, Attachment], pageUrl: String,
             uiContext: UIContext, msg: Messages): HtmlFormat.Appendable =
    apply(fgroup, attachments, pageUrl)(uiContext, msg)

  /**
   * Curried function form of `apply`, split into the explicit arguments and then the implicit
   * ones.
   */
  def f: (ViewFieldGroup, Map[String, Attachment], String) => (UIContext, Messages) => HtmlFormat.Appendable =
    (fgroup, attachments, pageUrl) => (uiContext, msg) => apply(fgroup, attachments, pageUrl)(uiContext, msg)

  /**
   * Returns this singleton itself.
   */
  def ref: this.type = this
}
