/*
 * Holds an immutable form of fixed fields and sub-sections, built from a form assembly and then
 * bound from request data or filled from a stored composite, with each step returning a new copy.
 * Request bodies of several shapes are first flattened into one string map, with array keys
 * indexed and JSON paths dotted, before reaching each editable field and each section. Errors are
 * gathered from fields and sections on demand, and fold picks the error or success branch from
 * them.
 */
package models

import play.api.Logger
import play.api.data.FormError
import play.api.http.HttpVerbs
import play.api.i18n.Lang
import play.api.libs.json._
import play.api.mvc.{AnyContent, MultipartFormData, Request}
import utils.Constants

/**
 * User input data structure.
 * @param name - the form assembly name
 * @param info - the form assembly description
 * @param fields - the list of fixed fields
 * @param sections - the sub-sections
 */
case class ViewForm(
                     name: String,
                     info: String = "",
                     fields: List[DynamicField],
                     sections: List[ViewSection]) {

  val log = Logger(this.getClass)

  def addField(f:DynamicField):ViewForm = {
    this.copy( fields = this.fields :+ f )
  }

  def addFields(newFields : List[DynamicField]) : ViewForm = {
    this.copy( fields = this.fields ++ newFields )
  }

  def addSection(s:ViewSection):ViewForm = {
    this.copy( sections = this.sections :+ s )
  }

  /**
   * Field errors come before section errors, in list order.
   */
  def errors:List[FormError] = {
    fields.flatMap( f => f.errors ) ++
    sections.flatMap( s => s.errors )
  }

  def hasErrors: Boolean = {
    fields.exists( f => f.hasErrors ) ||
    sections.exists( s => s.hasErrors )
  }

  def errors(key: String):Seq[FormError] = {
    errors.filter(_.key == key)
  }

  /**
   * Splits at the first dot only, so "address.city" looks up section "address" and asks it for
   * "city", prefixing the section title and separator; unknown names yield "".
   */
  def getFieldCanonicalTitle(fieldName:String):String = {
    val nameParts = fieldName.split("\\.", 2)
    val titleOption = if(nameParts.length == 1) {
      fields.find(f => f.name == fieldName).map(ff => ff.properties.label)
    } else {
      sections.find(s => s.name == nameParts(0)).map(ss => ss.title + Constants.fieldNameSeparator + ss.getFieldCanonicalTitle(nameParts(1)))
    }
    titleOption match {
      case Some(title) => title
      case None => ""
    }
  }

  def bindFromRequest()(implicit request: Request[_], currentUser:Option[User]):ViewForm =
    // Cases are tried in order, so an AnyContent body is read as form-urlencoded before multipart
    // or JSON. The query string is merged only for non-POST/PUT/PATCH requests, and with ++ its
    // values win over body values on duplicate keys.
    bindFromRequest((request.body match {
        case body: AnyContent if body.asFormUrlEncoded.isDefined => body.asFormUrlEncoded.get
        case body: AnyContent if body.asMultipartFormData.isDefined => body.asMultipartFormData.get.asFormUrlEncoded
        case body: AnyContent if body.asJson.isDefined => fromJson("", body.asJson.get).view.mapValues(Seq(_)).toMap
        case body: Map[String, Seq[String]] => body
        case body: MultipartFormData[_] => body.asFormUrlEncoded
        case body: Either[_, MultipartFormData[_]] => body.right.toOption.map(_.asFormUrlEncoded).getOrElse(Map.empty)
        case body: JsValue => fromJson("", body).view.mapValues(Seq(_)).toMap
        case _ => Map.empty[String, Seq[String]]
      }) ++ (if (request.method.equalsIgnoreCase(HttpVerbs.POST) || request.method.equalsIgnoreCase(HttpVerbs.PUT) || request.method.equalsIgnoreCase(HttpVerbs.PATCH)) { Map() } else {request.queryString})
      )

  /**
   * Keys ending in "[]" become indexed keys: "tags[]" with ("a","b") gives "tags[0]"->"a" and
   * "tags[1]"->"b". Other keys keep only their first value, or "" when none.
   */
  def bindFromRequest(data: Map[String, Seq[String]])(implicit currentUser:Option[User]):ViewForm = bind(data.foldLeft(Map.empty[String, String]) { (s, kv) =>
    val key = kv._1
    val values = kv._2
    if (key.endsWith("[]")) s ++ values.zipWithIndex.map{case (v, i) => (key.dropRight(2) + s"[$i]") -> v} else s + (key -> values.headOption.getOrElse(""))
  })

  def bind(data: Map[String, String])(implicit currentUser:Option[User]):ViewForm = {
    // first fixed fields (non‑dynamic)
    val newFields = fields.map { field =>
      // Non-editable fields keep their current values whatever was submitted.
      if (field.isEditable) {
        field.bind(data)
      } else {
        field
      }
    }
    // then sections
    val newSections = sections.map { section =>
      section.bind(data)
    }
    this.copy(fields = newFields, sections = newSections)
  }

  /**
   * Only sections are bound, in append mode; duplicate keys in data keep the last value through
   * toMap.
   */
  def bindFiles(data: Seq[(String, String)])(implicit currentUser:Option[User]): ViewForm = {
    val newSections = sections.map { section =>
      section.bind(data.toMap, append = true)
    }
    val res = this.copy(sections = newSections)
    res
  }

  /**
   * Flattens JSON into dotted, indexed paths: {"a":{"b":[1,true]}} gives "a.b[0]"->"1" and
   * "a.b[1]"->"true". Nulls produce no entry, and a top-level scalar is keyed by the given prefix.
   */
  def fromJson(prefix: String = "", js: JsValue): Map[String, String] = {
    js match {
      case JsObject(fields) => fields.map {
        // The dot is added only when the prefix is non-empty, so top-level keys have no leading
        // dot.
        case (key, value) => fromJson(Option(prefix).filterNot(_.isEmpty).map(_ + ".").getOrElse("") + key, value)
      }.foldLeft(Map.empty[String, String])(_ ++ _)
      case JsArray(values) => values.zipWithIndex.map {
        case (value, i) => fromJson(prefix + s"[$i]", value)
      }.foldLeft(Map.empty[String, String])(_ ++ _)
      case JsNull => Map.empty
      case JsUndefined() => Map.empty
      case JsBoolean(value) => Map(prefix -> value.toString)
      case JsNumber(value) => Map(prefix -> value.toString)
      case JsString(value) => Map(prefix -> value)
    }
  }

  def fill(maybeData: Option[Composite])(implicit currentUser:Option[User]): ViewForm = {
    maybeData.fold(this)(data => this.fill(data))
  }

  def fill(data: Composite)(implicit currentUser:Option[User]): ViewForm = {
    // Fields are matched to stored data by name; unmatched fields stay as they are.
    val newFields = fields.map { f =>
      data.fields.find(_.name == f.name).map { d =>
        f.fill(d)
      }.getOrElse(f)
    }
    val newSections = sections.map { s =>
      log.debug("Filling section: " + s.name)
      // The "users" and "owners" sections ignore stored section data and are filled from an empty
      // section of the same name with the composite as parent.
      if( s.name != "users" && s.name != "owners")
        // The filled composite may have lesser sections (i.e. optionals)
        data.sections.find(ss => ss.name == s.name).fold(s)(dds => s.fill(dds))
      else
        s.fill(Section(s.name).withParent(data)) // users & owners are always filled, with the parent attached
    }
    // The form takes the composite's name, replacing the assembly name.
    this.copy(name = data.name, fields = newFields, sections = newSections)
  }

  def fold[R](onErrors: ViewForm => R, onSuccess: ViewForm => R): R = {
    if (hasErrors) {
      onErrors(this)
    } else {
      onSuccess(this)
    }
  }

}

object ViewForm {

  val log = Logger(this.getClass)

  /**
   * Sections keep the assembly's order; a given field whose name matches one of the assembly's
   * fixed fields is replaced by a field built from that fixed field.
   */
  def from(asm: FormAssembly, fields: List[DynamicField])(implicit lang: Lang) = {
    log.debug("Building ViewForm, lang: "+lang.language)
    val sections = asm.sections.map { s => ViewSection(s) }
    val fixFields = fields.map { f =>
      asm.fixedFields.find( _.name == f.name).fold(f)( ff => DynamicField(ff,"") )
    }
    new ViewForm(asm.name, info = I18nText.i18nToString(asm.info), fields = fixFields, sections = sections)
  }

}
