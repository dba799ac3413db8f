package views.html

import laika.api.Transformer
import laika.format.{HTML, Markdown}
import models.StringField
import play.twirl.api.{Html, HtmlFormat}

/**
 * Value formatting for the show pages (views.html.tags.showFieldValue).
 */
package object utils {

  private lazy val markdownToHtml = Transformer.from(Markdown).to(HTML).build

  /**
   * A link to url, showing linkText or else the url itself; nothing for an empty url.
   */
  def linkify(url: String, linkText: Option[String]): Html =
    if (url.isEmpty) HtmlFormat.empty
    else Html(s"""<a href="${HtmlFormat.escape(url)}">${HtmlFormat.escape(linkText.getOrElse(url))}</a>""")

  /**
   * The field's value rendered from Markdown to HTML; the escaped text when it does not parse.
   */
  def parseMarkdown(field: StringField): String = {
    val text = field.field.value.getOrElse("")
    markdownToHtml.transform(text).getOrElse(HtmlFormat.escape(text).body)
  }
}
