// Stand-in for Play's play-joda-forms module, which is not served for Scala 2.13: only the
// jodaDate mapping that models/DateField.scala uses.
package play.api.data

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import play.api.data.format.Formatter

import scala.util.Try

object JodaForms {

  /** Binds a date written in the given pattern; text that does not parse is an "error.date". */
  def jodaDate(pattern: String): Mapping[DateTime] = Forms.of(new Formatter[DateTime] {
    private val formatter = DateTimeFormat.forPattern(pattern)

    override val format = Some(("format.date", Seq(pattern)))

    override def bind(key: String, data: Map[String, String]): Either[Seq[FormError], DateTime] =
      data.get(key).toRight(Seq(FormError(key, "error.required", Nil))).flatMap { value =>
        Try(formatter.parseDateTime(value)).toOption.toRight(Seq(FormError(key, "error.date", Nil)))
      }

    override def unbind(key: String, value: DateTime): Map[String, String] = Map(key -> value.toString(formatter))
  })
}
