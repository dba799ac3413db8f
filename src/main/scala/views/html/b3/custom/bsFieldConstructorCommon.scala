package views.html.b3.custom

import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template4}
import views.html.b3.{B3FieldConstructor, B3FieldInfo}
import views.html.bs.Args

/**
 * The form group around one field, shared by the custom inline, horizontal and vertical field
 * constructors. Errors are plain help blocks; help texts go through helpBlock, so a help text with
 * newlines gets its extra paragraphs behind a reveal link.
 */
object bsFieldConstructorCommon extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template4[B3FieldInfo, Html, Html => Html, B3FieldConstructor, HtmlFormat.Appendable] {

  /**
   * @param wrap adds the layout's label and columns around the field content
   */
  def apply(fieldInfo: B3FieldInfo, inputHtml: Html)(wrap: Html => Html)(implicit fc: B3FieldConstructor): HtmlFormat.Appendable = {
    val msgsProv = fieldInfo.msgsProv
    _display_(Seq[Any](
      format.raw("\n"),
      format.raw("<div class=\"form-group "),
      _display_(fieldInfo.argsMap.get('_class)),
      format.raw(" "),
      _display_(fieldInfo.statusWithFeedback),
      format.raw("\" id=\""),
      _display_(fieldInfo.idFormField),
      format.raw("\">\n\t"),
      _display_(wrap(
        _display_(Seq[Any](
          format.raw("\n\t\t"),
          _display_(inputHtml),
          _display_(fieldInfo.errors.map { case (id, text) =>
            _display_(Seq[Any](
              format.raw("\n\t\t"),
              format.raw("<span id=\""), _display_(id), format.raw("\" class=\"help-block\">"),
              _display_(Args.msg(text)(msgsProv)),
              format.raw("</span>")
            ))
          }),
          // An empty help text (the tags pass '_help -> "" when a field has no info) shows nothing.
          _display_(fieldInfo.infos.map { case (id, text) => id -> Args.msg(text)(msgsProv).toString }.filter(_._2.nonEmpty).map {
            case (id, text) => _display_(Seq[Any](format.raw("\n\t\t"), _display_(helpBlock(id, text)(msgsProv.messages))))
          }),
          format.raw("\n\t")
        ))
      )),
      format.raw("\n"),
      format.raw("</div>\n")
    ))
  }

  def render(fieldInfo: B3FieldInfo, inputHtml: Html, wrap: Html => Html, fc: B3FieldConstructor): HtmlFormat.Appendable =
    apply(fieldInfo, inputHtml)(wrap)(fc)

  def f: ((B3FieldInfo, Html) => (Html => Html) => (B3FieldConstructor) => HtmlFormat.Appendable) =
    (fieldInfo, inputHtml) => wrap => fc => apply(fieldInfo, inputHtml)(wrap)(fc)

  def ref: this.type = this

}
