/*
 * Renders a DynamicField as a Bootstrap 3 select with the select2tree class, built by b3.select
 * from the field's options and a computed attribute list. The render and f entry points take the
 * implicit Messages and field constructor as plain arguments and forward to apply.
 */
package views.html.tags

import play.twirl.api._
import play.api.i18n._
import views.html._
import views.html.b3._
import views.html.b3.custom.inline._
import models._

object select extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with Template5[DynamicField, Boolean, Boolean, Messages, B3FieldConstructor, play.twirl.api.HtmlFormat.Appendable] {

  def apply(df: DynamicField, multiple: Boolean = false, template: Boolean = false)(implicit msg: Messages, fcon: B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      // An inline field constructor suppresses both the label and the help text.
      val hideLabel = fcon.isInstanceOf[InlineFieldConstructor]
      val hideHelp = fcon.isInstanceOf[InlineFieldConstructor]
      val formField = df.field(template)
      // With multiple set, the data name gains a trailing "[]", so "tags" becomes "tags[]".
      val dataName = if (multiple) { df.name + "[]" } else { df.name }

      // data-required is true only for templates whose field is required. A help entry is appended
      // only when info is defined and the constructor isn't inline.
      val attribs = Seq(
        'class -> "select2tree",
        'multiple -> multiple,
        '_label -> df.label,
        '_hideLabel -> hideLabel,
        Symbol("data-name") -> dataName,
        Symbol("data-required") -> (template && df.required)
      ) ++ (if (!hideHelp) df.info.map('_help -> _) else None)

      Seq[Any](format.raw("\n"), _display_(b3.select(formField, df.options, attribs: _*)(fcon, msg)))
    }
  }

  /**
   * Passes the curried implicits explicitly, so callers without implicit scope get the same output
   * as apply.
   */
  def render(df: DynamicField, multiple: Boolean, template: Boolean, msg: Messages, fcon: B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable =
    apply(df, multiple, template)(msg, fcon)

  def f: (DynamicField, Boolean, Boolean) => (Messages, B3FieldConstructor) => play.twirl.api.HtmlFormat.Appendable =
    (df, multiple, template) => (msg, fcon) => apply(df, multiple, template)(msg, fcon)

  def ref: this.type = this
}
