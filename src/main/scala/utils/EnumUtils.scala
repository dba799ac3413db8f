/*
 * A Play form Formatter and Mapping that bind an enumeration value from its name.
 */
package utils

import play.api.data.format.Formatter
import play.api.data.{FormError, Forms, Mapping}

import scala.util.Try

/**
 * Form mappings for Scala enumerations: a value binds by its name.
 */
object EnumUtils {

  def enumFormat[E <: Enumeration](e: E): Formatter[E#Value] = new Formatter[E#Value] {
    override def bind(key: String, data: Map[String, String]): Either[Seq[FormError], E#Value] =
      data.get(key) match {
        // An unknown name yields "error.enum" with the name as its argument.
        case Some(name) => Try(e.withName(name)).toOption.toRight(Seq(FormError(key, "error.enum", Seq(name))))
        // An absent key yields "error.required".
        case None => Left(Seq(FormError(key, "error.required", Nil)))
      }

    // Writes back the value's name, so it round-trips with bind.
    override def unbind(key: String, value: E#Value): Map[String, String] = Map(key -> value.toString)
  }

  def enum[E <: Enumeration](e: E): Mapping[E#Value] = Forms.of(enumFormat(e))
}
