/*
 * Models one displayed field of a view as a field key, a translatable title and a link flag, with
 * JSON and Play form bindings; merge, forLang and setLang each return a copy in which only the
 * title differs.
 */
package models

import play.api.data.Forms._
import play.api.data.Mapping
import play.api.libs.json._

case class Column(
                 field: String,
                 title: I18nText = I18nText(Map("" -> "")),
                 isLink: Boolean = false
                 ) {

  /**
   * A None argument returns this column unchanged; otherwise only the other column's title,
   * relabelled with setLang(lang), is joined on, and its field and isLink are ignored.
   */
  def merge(maybeOther: Option[Column], lang: Option[String] = None): Column = {
    maybeOther map { other =>
      copy(
        title  = title ++ other.title.setLang(lang)
      )
    } getOrElse this
  }

  def forLang(lang: Option[String]): Column = {
    copy(
      title = title.forLang(lang)
    )
  }

  def setLang(lang: Option[String]): Column = {
    copy(
      title = title.setLang(lang)
    )
  }

}

object Column {

  implicit val jsonFormat = Json.using[Json.WithDefaultValues].format[Column]

  lazy val formMapping: Mapping[Column] = {
    mapping(
      "field" -> nonEmptyText,
      "title" -> I18nText.i18nText,
      "link" -> boolean
    )(Column.apply)(Column.unapply)
  }

}
