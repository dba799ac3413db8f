package views.html.b3

import play.api.data.Field
import play.api.i18n.MessagesProvider
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template5}

/**
 * A password field in an input group with a button that shows or hides the typed password
 * (public/javascripts/passwords.js). The field's value is never rendered.
 *
 * @param field The password field.
 * @param args The input's attributes and the field constructor's options.
 * @param groupArgs The input group's 'class, and more field constructor options ('_label ...).
 */
object eyePassword extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template5[Field, Array[(Symbol, Any)], Array[(Symbol, Any)], B3FieldConstructor, MessagesProvider, HtmlFormat.Appendable] {

  def apply(field: Field, args: (Symbol, Any)*)(groupArgs: (Symbol, Any)*)(implicit handler: B3FieldConstructor, messages: MessagesProvider): HtmlFormat.Appendable = {
    val groupClass = groupArgs.collectFirst { case (Symbol("class"), c) => c.toString }.getOrElse("input-group")
    val constructorArgs = groupArgs.filter(_._1.name.startsWith("_"))
    inputWrapped("password", field.copy(value = Some("")), args ++ constructorArgs: _*) { input =>
      _display_(Seq[Any](
        format.raw("<div class=\""), _display_(groupClass), format.raw("\">\n    "),
        _display_(input),
        format.raw("\n    <span class=\"input-group-btn\"><button type=\"button\" class=\"btn btn-default eye-password\" tabindex=\"-1\"><span class=\"glyphicon glyphicon-eye-open\"></span></button></span>\n</div>")
      ))
    }
  }

  def render(field: Field, args: Array[(Symbol, Any)], groupArgs: Array[(Symbol, Any)], handler: B3FieldConstructor, messages: MessagesProvider): HtmlFormat.Appendable =
    apply(field, args.toIndexedSeq: _*)(groupArgs.toIndexedSeq: _*)(handler, messages)

  def f: ((Field, Array[(Symbol, Any)]) => (Array[(Symbol, Any)]) => (B3FieldConstructor, MessagesProvider) => HtmlFormat.Appendable) =
    (field, args) => (groupArgs) => (handler, messages) => apply(field, args.toIndexedSeq: _*)(groupArgs.toIndexedSeq: _*)(handler, messages)

  def ref: this.type = this
}
