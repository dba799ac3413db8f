/*
 * Models a classifier as a localized name plus a tree of categories, and converts it to and from a
 * flat form. The forLang methods localize names down the whole tree when a language is given.
 * toFormData stores the category tree as a JSON string, and fromFormData parses that string back
 * with new change history, so both sides depend on the Category JSON format.
 */
package models.configuration

import models._
import org.joda.time.DateTime
import play.api.Logger
import play.api.data.Form
import play.api.data.Forms._
import play.api.i18n.Lang
import play.api.libs.json.{Json, Writes}

case class Category(
                     key: String = "",
                     name: I18nText,
                     sortOrder: Int = 0,
                     attributes: Map[String, String] = Map.empty,
                     children: List[Category] = List.empty
                   ) {

  /**
   * With no language the same instance is returned; otherwise the name and every descendant are
   * localized recursively.
   */
  def forLang(lang: Option[String]): Category =
    lang.fold(this) { _ =>
      copy(
        name = name.forLang(lang),
        children = children.map(_.forLang(lang))
      )
    }

  /**
   * Dots are replaced because they separate levels in flattened keys; a keyless category named
   * "B.c" gives "B_c".
   */
  def keyOrName(implicit lang: Lang) =
    if(key.nonEmpty) {
      key
    } else {
      name.toString(lang).replaceAll("\\.","_")
    }

  /**
   * Depth-first, root pair first. With separator " / ", key "a" named "A" and a keyless child "B"
   * gives ("a","A") then ("a.B","A / B").
   */
  def flatten(separator: String)(implicit lang: Lang): List[(String, String)] =
    (keyOrName, name.toString(lang)) +: children.flatMap{ child =>
      child.flatten(separator, keyOrName, name.toString(lang))
    }

  /**
   * Extends both of the parent's paths, then passes them to the children as their parent paths.
   */
  def flatten(separator: String, parentKey: String, parentName: String)(implicit lang: Lang): List[(String, String)] = {
    val hKey = s"$parentKey.$keyOrName"
    val hName = s"$parentName$separator${name.toString(lang)}"
    (hKey, hName) +: children.flatMap { child =>
      child.flatten(separator, hKey, hName)
    }
  }

}

object Category {
  /**
   * Missing JSON fields take the case class defaults.
   */
  implicit val jsonReads = Json.using[Json.WithDefaultValues].reads[Category]
  implicit val jsonWrites = Json.writes[Category]
}

case class Classifier(
                       _id: Option[String] = None,
                       name: I18nText,
                       comment: String = "",
                       isActive: Boolean = true,
                       key: String = "",
                       history: ChangeHistory = ChangeHistory.create(None),
                       categories: List[Category] = List.empty
                     ) {

  def forLang(lang: Option[String]): Classifier = {
    lang.fold(this) { l =>
      copy(
        name = name.forLang(lang),
        categories = categories.map(_.forLang(lang))
      )
    }
  }

  /**
   * Only the name changes: it is combined with the other's name set to the given language.
   */
  def merge(maybeOther: Option[Classifier], lang: Option[String]): Classifier =
    maybeOther.map{ other =>
      copy(
        name = this.name ++ other.name.setLang(lang)
      )
    }.getOrElse(this)

  def toFormData(implicit lang:Lang): Classifier.Data = {
    Classifier.Data(
      name = name.toString(lang),
      comment = comment,
      isActive = isActive,
      key = key,
      categories = Json.toJson(categories).toString
    )
  }

  def flatten(separator: String)(implicit lang: Lang): List[(String, String)] =
    categories.flatMap(_.flatten(separator))

}

object Classifier {

  implicit val jsonReads = Json.using[Json.WithDefaultValues].reads[Classifier]
  implicit def jsonWrites(implicit dtw: Writes[DateTime]) = Json.writes[Classifier]

  val log: Logger = Logger(Classifier.getClass)

  case class Data(
                   name: String,
                   comment: String,
                   isActive: Boolean,
                   key: String,
                   categories: String
                 )

  def fromFormData(data: Data)(implicit currentUser: Option[User]): Classifier = {
    log.debug(s"Creating new classifier from json: $data")

    // Throws if the text is not valid JSON or does not match the Category format.
    val cats = Json.parse(data.categories).as[List[Category]]

    Classifier(
      name = data.name,
      comment = data.comment,
      isActive = data.isActive,
      key = data.key,
      history = ChangeHistory.create(currentUser),
      categories = cats
    )
  }

  /**
   * The "active" field fills isActive, and "categories" must later parse in fromFormData.
   */
  lazy val form = Form(
    mapping(
      "name" -> nonEmptyText,
      "comment" -> text,
      "active" -> boolean,
      "key" -> nonEmptyText,
      "categories" -> text
    )(Classifier.Data.apply)(Classifier.Data.unapply)
  )
}
