package views.html.utils

import java.time.LocalDateTime
import java.time.chrono.IsoChronology
import java.time.format.{DateTimeFormatter, DateTimeFormatterBuilder, FormatStyle}

import play.api.i18n.Lang

/**
 * A date in the short style of the language, always with a 4-digit year, e.g. "31.12.2019".
 */
object formatDate {
  def apply(date: LocalDateTime)(implicit lang: Lang): String = date.format(pattern(FormatStyle.SHORT, null))

  def pattern(dateStyle: FormatStyle, timeStyle: FormatStyle)(implicit lang: Lang): DateTimeFormatter =
    DateTimeFormatter.ofPattern(DateTimeFormatterBuilder.getLocalizedDateTimePattern(dateStyle, timeStyle,
      IsoChronology.INSTANCE, lang.toLocale).replaceAll("y+", "yyyy"))
}

/**
 * A date and time in the short style of the language, always with a 4-digit year. None gives "".
 */
object formatDateTime {
  def apply(date: LocalDateTime)(implicit lang: Lang): String =
    date.format(formatDate.pattern(FormatStyle.SHORT, FormatStyle.SHORT))

  def apply(date: Option[LocalDateTime], lang: Lang): String = date.fold("")(apply(_)(lang))
}
