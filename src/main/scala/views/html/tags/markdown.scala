/*
 * Renders a markdown field as a Bootstrap 3 textarea. The field is obtained by passing the
 * template flag to it, and the caller's attributes are forwarded with a class pair set to markdown
 * appended last.
 */
package views.html.tags

import models._

object markdown extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[MarkdownField,Boolean,Seq[(Symbol, Any)],play.api.i18n.Messages,views.html.b3.B3FieldConstructor,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * attribs has no default, so a caller that relies on the template default must pass attribs by
   * name. The messages and field constructor stay in implicit scope for the textarea call.
   */
  def apply(df: MarkdownField, template: Boolean = false, attribs: Seq[(Symbol, Any)])(implicit msg: play.api.i18n.Messages, fcon: views.html.b3.B3FieldConstructor):play.twirl.api.HtmlFormat.Appendable = {

_display_(Seq[Any](format.raw("""
"""),_display_(views.html.b3.textarea(df.field(template), (attribs :+ 'class -> "markdown"):_*)),format.raw("""

""")))
}

  def render(df:MarkdownField,template:Boolean,attribs:Seq[(Symbol, Any)],msg:play.api.i18n.Messages,fcon:views.html.b3.B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable = apply(df,template,attribs)(msg,fcon)

  def f:((MarkdownField,Boolean,Seq[(Symbol, Any)]) => (play.api.i18n.Messages,views.html.b3.B3FieldConstructor) => play.twirl.api.HtmlFormat.Appendable) = (df,template,attribs) => (msg,fcon) => apply(df,template,attribs)(msg,fcon)

  def ref: this.type = this

}
