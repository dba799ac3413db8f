/*
 * Renders a BooleanField as a Bootstrap 3 checkbox by handing it to views.html.b3.checkbox, using
 * the second element of the field's first option as the checkbox text. The apply method does all
 * the work, and render and f are other ways of calling it.
 */
package views.html.tags

import models.BooleanField
import play.api.i18n.Messages
import play.twirl.api.BaseScalaTemplate
import play.twirl.api.Format
import play.twirl.api.HtmlFormat
import play.twirl.api.Template4

object checkbox extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template4[BooleanField, Boolean, Messages, views.html.b3.B3FieldConstructor, HtmlFormat.Appendable] {

  def apply(df: BooleanField, template: Boolean = false)(implicit msg: Messages, fcon: views.html.b3.B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable = {
    _display_(Seq[Any](format.raw("""
"""), {
      // inline forms show neither label nor help text
      val hideLabel = fcon.isInstanceOf[views.html.b3.custom.inline.InlineFieldConstructor]
      // With an inline constructor '_help gets None; otherwise missing info becomes an empty
      // string.
      val hideHelp = fcon.isInstanceOf[views.html.b3.custom.inline.InlineFieldConstructor]
      val formField = df.field(template)
      // data-required is true only when template and required both hold, so template=false gives
      // false even for a required field.
      _display_(
        views.html.b3.checkbox(
          formField,
          '_text -> df.options.head._2,
          '_label -> df.label,
          '_hideLabel -> hideLabel,
          '_help -> (if (!hideHelp) df.info.getOrElse("") else None),
          Symbol("data-name") -> df.name,
          Symbol("data-required") -> (template && df.required)
        )(fcon, msg)
      )
    }, format.raw("""
""")))
  }

  /**
   * Takes the implicits as plain arguments in Template4's type-parameter order and forwards them
   * to apply.
   */
  def render(df: BooleanField, template: Boolean, msg: Messages, fcon: views.html.b3.B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable =
    apply(df, template)(msg, fcon)

  /**
   * Curried form that mirrors apply's two parameter lists.
   */
  def f: (BooleanField, Boolean) => (Messages, views.html.b3.B3FieldConstructor) => play.twirl.api.HtmlFormat.Appendable =
    (df, template) => (msg, fcon) => apply(df, template)(msg, fcon)

  def ref: this.type = this
}
