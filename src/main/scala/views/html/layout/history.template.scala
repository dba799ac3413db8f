/*
 * Renders a right-aligned note of who created and last modified a record, and when, inside a
 * history div. With None the div is still emitted but left empty. With Some, both timestamps are
 * printed in Joda's medium date-time style and passed with the display names into the
 * history.created and history.modified messages.
 */
package views.html.layout

import java.util.Locale

import models._
import org.joda.time.format.DateTimeFormat
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template2}

object history extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](HtmlFormat) with Template2[Option[ChangeHistory], Messages, play.twirl.api.HtmlFormat.Appendable] {

  def apply(history: Option[ChangeHistory] = None)(implicit messages: Messages): play.twirl.api.HtmlFormat.Appendable = {
    _display_(
      Seq[Any](
        format.raw("\n"),
        format.raw("\n"),
        format.raw("<div class=\"history\">\n    "),
        _display_(history.map { h =>
          _display_(
            Seq[Any](
              format.raw("\n        "),
              format.raw("<p class=\"small text-right text-muted\">"),
              _display_(messages("history.created", h.dspCreatedBy, DateTimeFormat.mediumDateTime().withLocale(new Locale("et", "EE")).print(h.createdAt))),
              format.raw("<br/>\n        "),
              _display_(messages("history.modified", h.dspModifiedBy, DateTimeFormat.mediumDateTime().withLocale(new Locale("et", "EE")).print(h.modifiedAt))),
              format.raw("</p>\n    ")
            )
          )
        }),
        format.raw("\n"),
        format.raw("</div>\n")
      )
    )
  }

  /**
   * Explicit-argument form of apply, so history must be supplied here instead of defaulting to
   * None.
   */
  def render(history: Option[ChangeHistory], messages: Messages): play.twirl.api.HtmlFormat.Appendable = apply(history)(messages)

  def f: Option[ChangeHistory] => (Messages => play.twirl.api.HtmlFormat.Appendable) = (history) => (messages) => apply(history)(messages)

  def ref: this.type = this
}
