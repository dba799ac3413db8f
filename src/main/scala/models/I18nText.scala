/*
 * Holds one text per language key, where the key "" is the default. A lookup tries the asked
 * language, then "", then gives an empty string. The companion's implicit conversions let it stand
 * in for a String when a Lang is in scope. JSON accepts either an object or a plain string. Form
 * binding reads and writes only the "" entry.
 */
package models

import play.api.libs.json._
import play.api.data.format.{Formats, Formatter}
import play.api.data.Mapping
import play.api.data.validation.Constraint
import scala.language.implicitConversions

case class I18nText(values: Map[String, String]){
  import play.api.i18n._

  /**
   * None looks up key "". So with Map("en"->"Hi", ""->"Hey"), Some("fr") gives "Hey".
   */
  def forLang(lang:Option[String]):String = {
    val lkey = lang.getOrElse("")
    values.get(lkey).orElse(values.get("")).getOrElse("")
  }
  /**
   * Keeps only one entry, keyed by the language and holding its resolved text. None returns this
   * unchanged.
   */
  def setLang(lang:Option[String]):I18nText = lang.map{ l=> I18nText(Map(l -> this.forLang(lang)))}.getOrElse(this)
  def +(s: String) = copy(values.view.mapValues(_ + s).toMap)
  /**
   * Only this side's keys are kept, and each falls back to other's "" entry. So Map("en"->"A") +
   * Map(""->"B") gives Map("en"->"AB").
   */
  def +(other: I18nText) = {
    val nv = values.map{
      case (key, value) => key -> (value + other.values.get(key).orElse(other.values.get("")).getOrElse(""))
    }
    copy(values = nv)
  }
  /**
   * On a shared key, other's value wins.
   */
  def ++(other:I18nText) = copy(values ++ other.values)
  /**
   * Keys that become equal once trimmed collapse into one entry.
   */
  def trim = copy(values = values.map { case(k,v) => k.trim -> v.trim })

  override def toString(): String = values.getOrElse("", "")
  def toString(implicit lang: Lang): String = {
    values.get(lang.language).orElse(values.get("")).getOrElse("")
  }
}

object I18nText {

  import play.api.i18n._
  import play.api.data._

  implicit def i18nToString(i18nTxt:I18nText)(implicit lang:Lang) : String = i18nTxt.values.get(lang.language).orElse(i18nTxt.values.get("")).getOrElse("")
  implicit def optI18nToOptString(i18nTxt:Option[I18nText])(implicit lang:Lang) : Option[String] = i18nTxt.map(i => i18nToString(i))
  implicit def optI18nToString(i18nTxt:Option[I18nText])(implicit lang:Lang) : String = i18nTxt.map(i => i18nToString(i)).getOrElse("")
  implicit def stringToi18n(s:String) : I18nText = I18nText(Map("" -> s))

  implicit val reads: Reads[I18nText] = {
    import play.api.libs.functional.syntax._

    // The object form is tried first, then a bare string, which is stored under "".
    __.read[Map[String, String]].map { o => I18nText(o) } or
    __.read[String].map { s => I18nText(Map("" -> s)) }
  }

  implicit val writes:Writes[I18nText] = new Writes[I18nText] {
    // Entries with empty text are left out.
    def writes(o: I18nText): JsValue = Json.toJson(o.values.filter(_._2.nonEmpty))
  }

  val i18nText: Mapping[I18nText] = Forms.of[I18nText]

  implicit def binder: Formatter[I18nText] = new Formatter[I18nText] {

    def bind(key: String, data: Map[String, String]) = {
      Formats.stringFormat.bind(key, data).fold(
        errors => Left(errors),
        stringValue => Right(I18nText(Map("" -> stringValue)))
      )
    }

    def unbind(key: String, value: I18nText) = {
      Map(key -> value.values.getOrElse("",""))
    }

  }

  /**
   * Checks only the "" entry after trimming.
   */
  val nonEmpty = Constraint[I18nText]("constraint.required") { t =>
    if (t.toString().trim.nonEmpty) play.api.data.validation.Valid else play.api.data.validation.Invalid(play.api.data.validation.ValidationError("error.required"))
  }

}
