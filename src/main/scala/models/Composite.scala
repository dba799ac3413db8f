/*
 * Models a record as a Composite with top-level fields, references, owners and a tree of sections,
 * field groups and rows of untyped DataFields. getField resolves dotted paths by walking from
 * Section to FieldGroup to FieldGroupContent, and getFlatField searches every level for the first
 * case-insensitive name match. The Play JSON Reads and Writes store each section and group as a
 * single-key object named after it; reads guess each DataField's type from the JSON shape, and
 * writes choose the output by matching the value. CompositeObject builds a whole Composite's
 * database JSON by deep-merging metadata, underscore-prefixed top-level fields, references and
 * non-empty sections. Access checks combine an optional user's admin flag, owner ids and
 * institution ids.
 */
package models

import java.time.ZonedDateTime
import java.time.format.{DateTimeFormatter, DateTimeFormatterBuilder, FormatStyle}

import org.joda.time.DateTime
import play.api.Logger
import play.api.data._
import play.api.data.Forms._
import play.api.i18n.{Lang, Messages}
import play.api.libs.json._

import scala.util.control.NonFatal

abstract class Composite extends AccessControlled {
  lazy protected val logger = Logger(this.getClass)

  val _id: Option[String]
  val fields: List[DataField[_]]
  val sections: List[Section]
  val references: Map[String, Reference]
  val owners: List[Reference]
  val history: Option[ChangeHistory]
  val status: String = ""

  // Defaults
  val displayName: Option[String] = None
  val singularKey: String
  val pluralKey: String

  /**
   * A missing key yields the empty string rather than None, so callers cannot tell an absent
   * reference from one with an empty name or id.
   */
  def refName(key: String): String = references.get(key).map(_.name).getOrElse("")
  def refId(key: String): String = references.get(key).map(_.id).getOrElse("")

  /**
   * These are lazy because they read the abstract references value, which a subclass sets only
   * after this constructor has run.
   */
  lazy val parentInstitutionId: String = refId(Reference.ParentInstitution)
  lazy val parentInstitutionName: String = refName(Reference.ParentInstitution)
  lazy val parentInfoSystemId: String = refId(Reference.ParentInfoSystem)
  lazy val parentInfoSystemName: String = refName(Reference.ParentInfoSystem)

  lazy val isSolution: Boolean = false

  /**
   * Direct access to any top level field
   */
  def get(fieldName: String): Option[Any] = {
    // Matches top-level field names exactly; unlike getField, a leading underscore is not
    // stripped, and sections are not searched.
    fields.find(_.name == fieldName).map(_.value)
  }

  def local4yFormat(implicit lang: Lang): DateTimeFormatter = {
    // Takes the locale's SHORT date pattern (the null time style gives a date only) and widens
    // every run of year letters to four, so a pattern such as M/d/yy becomes M/d/yyyy.
    val defaultPattern: String = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, java.time.chrono.IsoChronology.INSTANCE, lang.toLocale)
    val y4Pattern = defaultPattern.replaceAll("y+","yyyy") // make sure we use 4 digit year
    DateTimeFormatter.ofPattern( y4Pattern )
  }

  def local4yDTFormat(implicit lang: Lang): DateTimeFormatter = {
    // Same as local4yFormat, but the pattern includes the SHORT time as well as the date.
    val defaultPattern: String = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, FormatStyle.SHORT, java.time.chrono.IsoChronology.INSTANCE, lang.toLocale)
    val y4Pattern = defaultPattern.replaceAll("y+","yyyy") // make sure we use 4 digit year
    DateTimeFormatter.ofPattern( y4Pattern )
  }

  /**
   * Translated, user-facing counterpart of getString: the text before the first dot picks the
   * source, and only the default branch looks the field up through getField.
   */
  def getDisplayString(fieldName: String)(implicit msg: Messages): String = {

    implicit val lang: Lang = msg.lang

    val s: String = fieldName.takeWhile(_ != '.')

    s match {
      case "_references" => {
        // For "_references.abc.id", rn is "abc" and the remaining suffix "id" selects
        // refId("abc"); any suffix other than name or id raises a MatchError.
        val rn = fieldName.stripPrefix("_references.").takeWhile(_ != '.')
        fieldName.stripPrefix("_references." + rn + ".") match {
          case "name" => refName(rn)
          case "id" => refId(rn)
        }
      }
      case "_owners" =>
        fieldName.stripPrefix("_owners.") match {
          case "name" => owners.map(_.name).mkString(", ")
          case "id" => owners.map(_.id).mkString(", ")
        }
      // The status is turned into a message key, so an empty status looks up "status.".
      case "_status" => Messages(s"status.$status")
      case _ => {
        getField(fieldName).map {
          f => f.value match {
            case b: Boolean => Messages(s"boolean.$b")
            case r: Reference => r.name
            // Joda values use a fixed dd.MM.yyyy pattern whatever the locale, unlike the
            // ZonedDateTime cases below.
            case d: DateTime => d.toString("dd.MM.yyyy")
            // The three ZonedDateTime cases are tried in order: 1 January 1970 means time only,
            // local midnight means date only, anything else shows both; a value at midnight on
            // that day shows its time, because the first case wins.
            case time: ZonedDateTime if time.getYear == 1970 && time.getMonthValue == 1 && time.getDayOfMonth == 1 =>
              time.toLocalTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(lang.toLocale))
            case time: ZonedDateTime if time.toLocalDateTime().getHour == 0 && time.toLocalDateTime().getMinute == 0 && time.toLocalDateTime().getSecond == 0 =>
              time.toLocalDate.format(local4yFormat)
            case time: ZonedDateTime => time.toLocalDateTime.format(local4yDTFormat)
            case s: Seq[_] => s.mkString(", ")
            case a: Any => a.toString
          }
        } getOrElse("")
      }
    }
  }

  /**
   * Returns "" both when the path finds no field and when the field does not hold a Reference.
   */
  def getReferenceIdFromField(fieldName: String): String = {
    getField(fieldName).map {f =>
      f.value match {
        case r: Reference => r.id
        case _ => ""
      }
    } getOrElse("")
  }

  /**
   * Untranslated variant: _status returns the message key itself, and booleans and ZonedDateTime
   * values fall through to toString.
   */
  def getString(fieldName: String): String = {
    val s = fieldName.takeWhile(_ != '.')
    s match {
      case "_references" => {
        val rn = fieldName.stripPrefix("_references.").takeWhile(_ != '.')
        fieldName.stripPrefix("_references." + rn + ".") match {
          case "name" => refName(rn)
          case "id" => refId(rn)
        }
      }
      case "_owners" => {
        fieldName.stripPrefix("_owners.") match {
          case "name" => owners.map(_.name).mkString(", ")
          case "id" => owners.map(_.id).mkString(", ")
        }
      }
      case "_status" => "status." + status
      case _ => {
        getField(fieldName).map { f =>
          f.value match {
            case r: Reference => r.name
            case d: DateTime => d.toString("dd.MM.yyyy")
            case s: Seq[_] => s.mkString(", ")
            case a: Any => a.toString
          }
        } getOrElse("")
      }
    }
  }

  /**
   * "basic.general.title" finds section "basic" and passes "general.title" to Section.getField;
   * without a dot, one leading underscore is stripped, so "_name" and "name" find the same
   * top-level field.
   */
  def getField(fieldName: String): Option[DataField[_]] = {
    if (fieldName.contains(".")) {
      val s = fieldName.takeWhile(_ != '.')
      val remainder = fieldName.stripPrefix(s"$s.")
      val section: Option[Section] = sections.find(_.name == s)
      section.flatMap(_.getField(remainder))
    }
    else {
      fields.find(_.name == fieldName.stripPrefix("_"))
    }
  }

  /**
   * Prefers a top-level "name" field and otherwise takes the first case-insensitive match inside
   * the sections.
   */
  lazy val name: String = get("name").orElse(getFlatField("name")).getOrElse("").toString

  /**
   * orElse takes its argument by name, so once a section has matched, the later sections are not
   * searched and the first match is kept.
   */
  def getFlatField(name: String): Option[String] = {
    sections.foldLeft[Option[String]](None) {
      (opt, section) => {
        opt orElse section.getFlatField(name)
      }
    }
  }

  lazy val id: String = _id.getOrElse("")

  def isSameInstitution(implicit user: Option[User]): Boolean = {
    // False when there is no user; otherwise the user's institution ids must contain the parent
    // institution reference id.
    user.exists(_.parentInstitutionIds.contains(parentInstitutionId))
  }

  def isOwner(implicit user: Option[User]): Boolean = {
    user.exists { u: User =>
      // A user owns this record when any owner reference id equals that user's _id.
      owners.exists(_.id == u._id)
    }
  }

  /**
   * Readable by everyone, including a request with no user.
   */
  override def isReadable(implicit user: Option[User]): Boolean = true

  override def isEditable(implicit user: Option[User]): Boolean = {
    // Admins or owners may edit; with no user, both checks are false.
    user.exists(_.admin) || isOwner
  }

  /**
   * Only admins may delete; owners may not.
   */
  def isDeletable(implicit user: Option[User]): Boolean = user.exists(_.admin)
}

object Composite {
  import Reference._

  /**
   * Just stick the literal ViewForm values into a DataField.
   */
  def fieldsFromViewForm(vf: ViewForm): List[DataField[Any]] = {
    vf.fields.map { field =>
      // A field with no value is kept here as an empty string, whereas sectionsFromViewForm drops
      // it.
      DataField(field.name, field.value.getOrElse(""))
    }
  }

  def sectionsFromViewForm(vf: ViewForm): List[Section] = {
    vf.sections.map { viewSection =>
      Section(viewSection.name, viewSection.fieldgroups.map { viewFieldGroup =>
        FieldGroup(viewFieldGroup.name, viewFieldGroup.contents.map { fieldRow =>
          // collect keeps only fields that have a value; the FileField case must come first so
          // file inputs get the kind "file".
          FieldGroupContent(fieldRow.fields.collect {
            case viewField: FileField if viewField.value.isDefined => DataField(viewField.name, viewField.value.get, "file")
            case viewField if viewField.value.isDefined => DataField(viewField.name, viewField.value.get)
          })
        })
      })
    }
  }
}

/**
 * The value is untyped and the readers below match on its runtime class; parent stays None until
 * withParent, so the permission checks below return false.
 */
case class DataField[T](name: String,
                        value: T,
                        kind: String = "",
                        parent: Option[Composite] = None) {
  /**
   * Convenience method so we can set the parent of a DataField when nested under a Composite.
   */
  def withParent(newParent: Composite): DataField[T] = {
    copy(parent = Option(newParent))
  }

  /**
   * Visibility is defined by nearest association, which means nearest parent.
   */
  def isSameInstitution(implicit user: Option[User]): Boolean = parent.exists(_.isSameInstitution(user))
  def isOwner(implicit user: Option[User]): Boolean = parent.exists(_.isOwner(user))

  private lazy val logger = Logger(this.getClass)

  def asString: String = {
    value match {
      // Lists are joined with ", "; any other value uses its toString.
      case l: List[_] => l.mkString(", ")
      case x: Any => x.toString
    }
  }
  def asOptString: Option[String] = Option(value.toString)
  def asListString: List[String] = {
    value match {
      case l: List[_] => l.map(_.toString)
      case x: Any => List(x.toString)
    }
  }
  def asBoolean: Boolean = {
    value match {
      case b: Boolean => b
      // Strings compare case-insensitively with "true", so "TRUE" is true and "yes" is false;
      // types not listed here give false.
      case s: String => s.toLowerCase == "true"
      // Integer values are interpreted as booleans, non-zero meaning true
      case i: Int => {
        i != 0
      }
      case l: Long => {
        l != 0
      }
      case _ => false
    }
  }
  /**
   * Converts to an Int: a non-numeric string logs at debug and gives None, and a Long is narrowed
   * with toInt, so 4294967297L becomes 1.
   */
  def asOptInt: Option[Int] = {
    value match {
      case i: Int => Some(i)
      case s: String => {
        try {
          Some(s.toInt)
        } catch {
          case nfe: NumberFormatException => {
            logError(nfe)
            None
          }
        }
      }
      case l: Long => Some(l.toInt)
      case _ => None
    }
  }
  def asOptDateTime: Option[DateTime] ={
    value match {
      case idt: DateTime => Some(idt)
      case thing: Any => {
        try {
          // Joda's Object constructor converts the value; inputs it rejects with
          // IllegalArgumentException are logged and give None.
          Some(new DateTime(thing))
        }
        catch {
          case iae: IllegalArgumentException => {
            logError(iae)
            None
          }
        }
      }
    }
  }
  def asReference: Reference = {
    value match {
      case r: Reference => r
      // Non-reference values give a Reference with empty name and id; asOptReference gives None
      // instead.
      case _ => Reference("", "")
    }
  }
  def asOptReference: Option[Reference] = {
    value match {
      case r: Reference => Some(r)
      case _ => None
    }
  }
  def asListReference: List[Reference] = {
    value match {
      case lr: List[Reference] => lr
      case _ => List.empty
    }
  }
  def logError(e: Exception): Unit = {
    // Logs at debug only, with the raw value, its runtime class and the field name.
    logger.debug(s"Failed to interpret value '$value', class '${value.getClass.getName}', as field '$name', $e")
  }
}

case class FieldGroupContent(fields: List[DataField[_]], parent: Option[Composite] = None) {

  /**
    * Convenience method so we can set the parent of a DataField when nested under a Composite.
    */
  def withParent(newParent: Composite): FieldGroupContent = {
    // Passes the parent down to every field, so field-level permission checks can reach the
    // Composite.
    copy(fields = this.fields.map(_.withParent(newParent)), parent = Option(newParent))
  }

  def getField(fieldName: String): Option[DataField[_]] = {
    fields.find(_.name == fieldName)
  }

  def getFlatField(name: String): Option[String] = {
    // Matches names case-insensitively and returns the value's text, unlike getField, which
    // matches exactly and returns the field.
    fields.find(_.name.equalsIgnoreCase(name)).map(_.value.toString)
  }
}

object FieldGroupContent {

  private lazy val logger = Logger(this.getClass)

  import jsonFormats._

  /**
   * Turns each key of a row object into a DataField, choosing the type by trying the cases below
   * in order; the DateValue and ReferenceValue extractors run before the plain JSON types. The
   * reader returns JsSuccess even when single fields fail to parse.
   */
  implicit val jsonReads = new Reads[FieldGroupContent] {
    def reads(json: JsValue) = {

      logger.debug("Reading FieldGroupContent: " + Json.prettyPrint(json))

      val jsObj = json.as[JsObject]
      val fields: Seq[DataField[_]] = jsObj.fields.toSeq.map {
        fieldTuple =>

          val key = fieldTuple._1
          val value = fieldTuple._2

          try {
            value match {
              case DateValue(dt) => new DataField[DateTime](key, new DateTime(dt))
              case ReferenceValue(ref) => new DataField[Reference](key, ref)
              // Every number reads back as a Long, so an Int written by jsonWrites returns as a
              // Long.
              case jn: JsNumber => new DataField[Long](key, jn.as[Long])
              case JsBoolean(jsb) => new DataField[Boolean](key, jsb)
              case JsString(s) => new DataField[String](key, s)
              // An empty array becomes an empty string list, so an empty reference list reads back
              // as List[String].
              case ja: JsArray if ja.value.isEmpty => new DataField[List[String]](key, List())
              case ja: JsArray =>
                // Only the first element decides between a reference list and a string list.
                ja.value.head match {
                  case ReferenceValue(_) => new DataField[List[Reference]](key, ja.as[List[Reference]])
                  case _ => new DataField[List[String]](key, ja.as[List[String]])
                }
              // Null, objects that are not references and other shapes become "" when they hold no
              // string.
              case _ => new DataField[String](key, value.asOpt[String].getOrElse(""))
            }
          } catch {
            // A failure in one field, such as an array of numbers read as strings, keeps the key
            // with an empty string instead of failing the row.
            case NonFatal(t) =>
              Logger(getClass).warn(s"Exception parsing Json value for key ${key}, value ${value}: ${t}")
              new DataField[String](key, "")
          }
      }
      val result = JsSuccess(FieldGroupContent(fields.toList))
      logger.debug("Result FieldGroupContent: " + result.value)
      result
    }
  }

  /**
   * Writes each field as a one-key object and merges them with ++, so a repeated name keeps the
   * later value; Some-wrapped dates, ints, strings and references are unwrapped, and None becomes
   * "".
   */
  implicit def jsonWrites(implicit dtw: Writes[DateTime]): OWrites[FieldGroupContent] = {
    new OWrites[FieldGroupContent] {
      def writes(fieldGroupContent: FieldGroupContent) = {
        fieldGroupContent.fields.map {
          field =>
            field.value match {
              case Some(dt: DateTime) => Json.obj(field.name -> dt)
              case dt: DateTime => Json.obj(field.name -> dt)
              case i: Int => Json.obj(field.name -> i)
              case l: Long => Json.obj(field.name -> l)
              case Some(i: Int) => Json.obj(field.name -> i)
              case b: Boolean => Json.obj(field.name -> b)
              case s: String => Json.obj(field.name -> s)
              case Some(s: String) => Json.obj(field.name -> s)
              // Empty lists must be handled before the next case, which calls head to pick the
              // element type.
              case l: List[_] if l.isEmpty => Json.obj(field.name -> Json.arr())
              case lr: List[_] if lr.head.isInstanceOf[Reference] =>
                val l = lr.asInstanceOf[List[Reference]]
                Json.obj(field.name -> l)
              case l: List[_] =>
                val ls = l.asInstanceOf[List[String]]
                Json.obj(field.name -> ls)
              case None => Json.obj(field.name -> "") // Option type but no value, so not Some or List or Number, write out as ""
              case r: Reference => Json.obj(field.name -> r)
              case Some(r: Reference) => Json.obj(field.name -> r)
              // Anything without a case above is written as its text plus "!". A Double, for
              // example, lands here, so 1.5 is written as the string "1.5!".
              case _ => Json.obj(field.name -> (field.value.toString + "!"))
            }
        }.foldLeft(Json.obj())(_ ++ _)
      }
    }
  }

}

case class FieldGroup(name: String = "" , contents: List[FieldGroupContent] = List.empty[FieldGroupContent], parent: Option[Composite] = None) {

  /**
    * Convenience method so we can set the parent of a DataField when nested under a Composite.
    */
  def withParent(newParent: Composite): FieldGroup = {
    // Passes the parent down through every row to each field.
    copy(contents = this.contents.map(_.withParent(newParent)), parent = Option(newParent))
  }

  /**
    * Visibility is defined by nearest association, which means nearest parent.
    */
  def isSameInstitution(implicit user: Option[User]): Boolean = parent.exists(_.isSameInstitution(user))
  def isOwner(implicit user: Option[User]): Boolean = parent.exists(_.isOwner(user))

  def getField(fieldName: String): Option[DataField[_]] = {
    // FieldGroup doesn't have any fields of its own, they are all nested in FieldGroupContent
    // so we need to iterate over them to determine which contains the requested field
    val results = contents.find( c => c.getField(fieldName).isDefined)
    // The first row holding the name wins; later rows with the same field name are not consulted.
    results.flatMap(_.getField(fieldName))
  }

  def getFlatField(name: String): Option[String] = {
    contents.foldLeft[Option[String]](None) {
      (opt, content) => {
        // Returns the first row's case-insensitive match, leaving the later rows unread.
        opt orElse content.getFlatField(name)
      }
    }
  }
}

object FieldGroup {

  private lazy val logger = Logger(this.getClass)

  import jsonFormats._

  implicit val jsonReads = new Reads[FieldGroup] {
    def reads(json: JsValue) = {

      logger.debug("Parsing FieldGroup from Json: " + Json.prettyPrint(json))

      val jsObj = json.as[JsObject]

      // Only the first key is read: it names the group, and its value must be an array of rows;
      // any other shape gives an unnamed empty group.
      val result = jsObj.fields.headOption match {
        case Some((fgName: String, jsContents: JsArray)) =>
          val fgContents = jsContents.as[List[FieldGroupContent]]
          // Rows with no fields are dropped, so empty rows do not survive a read.
          FieldGroup(fgName, fgContents.filter(_.fields.nonEmpty))
        case _ => FieldGroup()
      }

      logger.debug("Result FieldGroup: " + result)
      JsSuccess(result)
    }
  }

  implicit def jsonWrites(implicit dtw: Writes[DateTime]): OWrites[FieldGroup] = {
    new OWrites[FieldGroup] {
      def writes(fieldGroup: FieldGroup) = {
        // Produces {groupName: [rows]}, the same shape jsonReads accepts.
        val contentAsJson = Json.toJson(fieldGroup.contents)
        Json.obj(fieldGroup.name -> contentAsJson)
      }
    }
  }
}

case class Section(name: String = "" , fieldgroups: List[FieldGroup] = List.empty[FieldGroup], parent: Option[Composite] = None) {

  /**
    * Convenience method so we can set the parent of a DataField when nested under a Composite.
    */
  def withParent(newParent: Composite): Section = {
    copy(fieldgroups = this.fieldgroups.map(_.withParent(newParent)), parent = Option(newParent))
  }

  /**
    * Visibility is defined by nearest association, which means nearest parent.
    */
  def isSameInstitution(implicit user: Option[User]): Boolean = parent.exists(_.isSameInstitution(user)) // default is to deny permission
  def isOwner(implicit user: Option[User]): Boolean = parent.exists(_.isOwner(user)) // default is to deny permission

  def getField(fieldName: String): Option[DataField[_]] = {
    val fgName = fieldName.takeWhile(_ != '.')
    // "general.title" looks for group "general" and field "title"; with no dot, stripPrefix
    // changes nothing, so "title" looks for a group named "title".
    val remainder = fieldName.stripPrefix(s"$fgName.")

    val fieldGroup = fieldgroups.find(_.name == fgName)
    fieldGroup.flatMap(_.getField(remainder))
  }

  def getFlatField(name: String): Option[String] = {
    fieldgroups.foldLeft[Option[String]](None) {
      (opt, fieldGroup) => {
        // The first group with a case-insensitive match decides the result.
        opt orElse fieldGroup.getFlatField(name)
      }
    }
  }
}

object Section {

  private lazy val logger = Logger(this.getClass)

  import jsonFormats._

  implicit val jsonReads = new Reads[Section] {
    def reads(json: JsValue) = {
      logger.debug("Parsing section from Json " + Json.prettyPrint(json))

      // Accepts field groups either as an object, where each key and value is rewrapped as a
      // one-key object, or as an array of one-key objects; any other shape gives an unnamed empty
      // section.
      val section = json.as[JsObject].fields.headOption match {
        case Some((name : String, groups: JsObject)) =>
          val fieldGroups = groups.fields.map { json =>
            Json.obj(json._1 -> json._2).as[FieldGroup]
          }
          Section(name, fieldGroups.toList)
        case Some((name : String, groups: JsArray)) =>
          val fieldGroups = groups.value.map { json =>
            json.as[FieldGroup]
          }
          Section(name, fieldGroups.toList)
        case _ => {
          logger.debug("Empty section? " + Json.prettyPrint(json))
          Section()
        }
      }
      logger.debug("Result Section: " + section)
      JsSuccess(section)
    }
  }

  implicit def jsonWrites(implicit dtw: Writes[DateTime]): OWrites[Section] = {
    new OWrites[Section] {
      def writes(section: Section) = {
        val fieldGroupsAsJson = Json.toJson(section.fieldgroups)
        // Writes {sectionName: [ {groupName: [...]}, ... ]}, the array form that jsonReads
        // accepts.
        Json.obj(section.name -> fieldGroupsAsJson)
      }
    }
  }
}

/**
 * Companion-side helpers for one Composite subtype: implementers supply the names, meta fields and
 * fromViewForm, and get form mappings and the database JSON writer.
 */
trait CompositeObject[T <: Composite] {
  lazy protected val logger = Logger(this.getClass)

  import Reference._

  import jsonFormats._

  val metaFields: List[FormField]
  val ObjectName: String
  val SingularKey: String
  val PluralKey: String
  /**
   * Lazy so the implementer's SingularKey is already set when FormKey is first read.
   */
  lazy val FormKey: String = SingularKey

  def fromViewForm(viewForm: ViewForm, id: Option[String], owners: List[Reference], history: Option[ChangeHistory], references: Map[String, Reference] = Map.empty): T

  /**
   * Binds repeated "owner" text inputs to a List; unbinding wraps the list back in Some.
   */
  val ownersMapping: Mapping[List[String]] = mapping("owner" -> Forms.list(text))(Seq => List.apply(Seq: _*))(List => Some(List))
  val usersMapping: Mapping[List[String]] = mapping("user" -> Forms.list(text))(Seq => List.apply(Seq: _*))(List => Some(List))

  /**
   * Builds one object by deep-merging in a fixed order; on a key clash, the later part wins.
   */
  implicit def jsonWrites(implicit dtw: Writes[DateTime]): OWrites[Composite] = {
    new OWrites[Composite] {
      def writes(obj: Composite) = {

        logger.debug(s"========== About to transform $ObjectName to Json (for Database)")

        val id = Json.obj("_id" -> obj._id)
        val ownrs = Json.obj("_owners" -> obj.owners)
        val status = Json.obj("_status" -> obj.status)
        val history = Json.obj("_history" -> Json.toJson(obj.history))

        val topLevelMeta = obj.fields.map {
          f => {
            // Top-level fields are stored with a "_" prefix, which getField strips again; a field
            // named status becomes _status and replaces the value from obj.status.
            Json.obj("_" + f.name -> wrapJson(f.value))
          }
        }.foldLeft(Json.obj())(_ deepMerge _)

        val refs = Json.obj("_references" -> obj.references)

        val sectionsAsJson = obj.sections
          .filter(_.fieldgroups.nonEmpty)
          .map{ s =>
            val sectionAsJson = Json.toJson(s) // Nothing special, invoke implicit Section -> Json writer
            sectionAsJson.as[JsObject]
          }.foldLeft(Json.obj())(_ deepMerge _)

        val ret = id.deepMerge(ownrs).deepMerge(status).deepMerge(history).deepMerge(topLevelMeta).deepMerge(refs).deepMerge(sectionsAsJson)

        logger.debug(s"$ObjectName as Json: " + Json.prettyPrint(ret))
        logger.debug(s"========== Done transforming $ObjectName for Database")

        ret
      }
    }
  }

  /**
   * Only strings, booleans, Joda dates and Some of a date or reference keep a JSON type;
   * everything else becomes text, so 42 is stored as "42" and None as "None".
   */
  def wrapJson(value: Any)(implicit dtw: Writes[DateTime]): Json.JsValueWrapper = {
    value match {
      case s: String => Json.toJsFieldJsValueWrapper(s)
      case b: Boolean => Json.toJsFieldJsValueWrapper(b)
      case d: DateTime => Json.toJsFieldJsValueWrapper(d)
      case Some(dtv : DateTime) => Json.toJsFieldJsValueWrapper(dtv)
      case Some(refv: Reference) => Json.toJsFieldJsValueWrapper(refv)
      case _ => Json.toJsFieldJsValueWrapper(value.toString)
    }
  }
}
