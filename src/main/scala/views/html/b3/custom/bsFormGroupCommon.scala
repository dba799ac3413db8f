/*
 * Renders a Bootstrap 3 form-group div around given field HTML, taking its class, id and help text
 * from argsMap. The content and an optional help-block span are passed together through the
 * caller's wrap function, whose output becomes the div's body. render and f expose the same apply
 * as an uncurried call and as a curried function value.
 */
package views.html.b3.custom

import play.api.i18n.MessagesProvider
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template4}
import play.twirl.api.TwirlFeatureImports._
import views.html.bs.Args

object bsFormGroupCommon extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template4[Html, Map[Symbol, Any], Html => Html, MessagesProvider, HtmlFormat.Appendable] {

  /**
   *
   * @param contentHtml is inner form content
   * @param argsMap should contain '_id or 'id, '_class and '_help values [all others will be ignored]
   */
  def apply(contentHtml: Html, argsMap: Map[Symbol, Any])(wrap: Html => Html)(implicit messages: MessagesProvider): HtmlFormat.Appendable = {
    // The id is '_id as given, or else 'id with "_field" appended: 'id -> "email" yields
    // id="email_field". With neither key, idFormField is None.
    _display_(Seq[Any](
      // split out form field id from argsMap
      _display_(defining(argsMap.get('_id).map(_.toString).orElse(argsMap.get('id).map(_.toString + "_field"))) { idFormField =>

        // generate form html
        _display_(Seq[Any](
          format.raw("\n\t"),
          format.raw("<div class=\"form-group "),
          _display_(argsMap.get('_class)),
          format.raw("\" "),
          _display_(idFormField.map { id =>
            // The id attribute is written only when idFormField is Some, so a map with neither
            // '_id nor 'id gives a div with no id.
            _display_(Seq[Any](format.raw("id=\""), _display_(id), format.raw("\"")))
          }),
          format.raw(">\n\t\t"),

          // field wrapper (default = bsFormField)
          _display_(wrap(
            _display_(Seq[Any](
              format.raw("\n\t\t\t"),
              // pass form template html
              _display_(contentHtml),
              format.raw("\n\t\t\t"),

              // add help text, if available
              _display_(argsMap.get('_help).map { help =>
                // The help span exists only when '_help is present. It is part of wrap's input,
                // placed after the content, so the wrapper controls where it ends up.
                _display_(Seq[Any](
                  format.raw("\n\t\t\t\t"),
                  format.raw("<span class=\"help-block\">"),
                  _display_(Args.msg(help)),
                  format.raw("</span>\n\t\t\t")
                ))
              }),
              format.raw("\n\t\t")
            ))
          )),
          format.raw("\n\t"),
          format.raw("</div>\n")
        ))
      })
    ))
  }

  /**
   * Takes all four arguments in one list and forwards them to the curried apply.
   */
  def render(contentHtml: Html, argsMap: Map[Symbol, Any], wrap: Html => Html, messages: MessagesProvider): HtmlFormat.Appendable =
    apply(contentHtml, argsMap)(wrap)(messages)

  /**
   * Curried in the same grouping as apply: (content, args), then wrap, then messages.
   */
  def f:((Html, Map[Symbol, Any]) => (Html => Html) => (MessagesProvider) => HtmlFormat.Appendable) = {
    (contentHtml, argsMap) =>
      wrap =>
        (messages) =>
          apply(contentHtml, argsMap)(wrap)(messages)
  }

  def ref: this.type = this

}
