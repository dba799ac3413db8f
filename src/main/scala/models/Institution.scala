/*
 * Models an institution as a Composite record and builds it either from a submitted ViewForm or
 * from a stored database JSON document. Both paths keep the parent institution in references under
 * the key "institution" rather than in the field list. The JSON reader first builds a bare
 * skeleton so each restored field and section can be attached to it with withParent, then copies
 * them in. metaFields lists the three form inputs, including parent.
 */
package models

import play.api.libs.json._
import reactivemongo.play.json.compat.bson2json._

case class Institution(
                        override val _id: Option[String] = None,
                        override val fields: List[DataField[_]],
                        override val sections: List[Section] = List.empty,
                        override val references: Map[String, Reference] = Map.empty,
                        override val owners: List[Reference] = List.empty,
                        override val history: Option[ChangeHistory] = None
                      ) extends Composite {

  override val singularKey = Institution.SingularKey
  override val pluralKey = Institution.PluralKey

  /**
   * Yields false when no user is given; otherwise it defers to the user's belongsTo check against
   * this instance.
   */
  override def isSameInstitution(implicit user: Option[User]): Boolean = {
    // user is from this Institution
    user.exists(_.belongsTo(this))
  }

}

object Institution extends CompositeObject[Institution] {

  override val ObjectName = "Institution"

  override val SingularKey = "institution"
  override val PluralKey = "institutions"

  def fromViewForm(viewForm: ViewForm, id: Option[String], owners: List[Reference], history: Option[ChangeHistory], references: Map[String, Reference] = Map.empty) = {
    val flds = Composite.fieldsFromViewForm(viewForm)
    // extract parent-institution from flds as object-reference
    val optParent = flds.find(field => field.name == "parent").flatMap { field =>
      field.value match {
        case Some(v) => v match {
          case r: Reference => Some(r)
          case _ => None
        }
        case _ => None
      }
    }
    // construct reference-Map
    val refs = optParent.map(p => Map("institution" -> p)).getOrElse(Map.empty)

    // The parent field is removed from fields in every case, even when it held no Reference.
    Institution(id, flds.filter(_.name != "parent"), Composite.sectionsFromViewForm(viewForm), refs, owners, history)
  }

  lazy val metaFields = {
    List(
      FormField(
        name = "name",
        label = "institution.name",
        info = "institution.name.info",
        kind = FieldType.Text,
        options = "",
        required = true,
        access = Access.Default),
      FormField(
        name = "ident",
        label = "institution.ident",
        info = "institution.ident.info",
        kind = FieldType.Text,
        options = "",
        required = true,
        access = Access.Default),
      FormField(
        name = "parent",
        label = "institution.parentinstitution",
        info = "institution.parentinstitution.info",
        kind = FieldType.Institution,
        options = "",
        required = false,
        access = Access.Default)
    )
  }

  // Json Mappings

  import play.api.libs.functional.syntax._
  import play.api.libs.json.Reads._
  import play.api.libs.json._
  import reactivemongo.api.bson._
  import reactivemongo.play.json.compat._

  implicit val jsonReads: Reads[Institution] = (json: JsValue) => {

    logger.debug(s"========== Reading Institution from Database")
    // Input must be a JSON object, since as throws on anything else; past that point this reader
    // returns JsSuccess.
    val jsObj = json.as[JsObject]

    // populate base-model
    val id = (json \ "_id").asOpt[String].orElse(
      (json \ "_id").asOpt[BSONObjectID].map(v => v.stringify)
    )
    // Stored keys carry a leading underscore; each one present becomes a DataField with a plain
    // name, and absent ones are skipped below.
    val name = (json \ "_name").asOpt[String].map(v => DataField("name", v))
    val ident = (json \ "_ident").asOpt[String].map(v => DataField("ident", v))
    val klass = (json \ "_class").asOpt[String].map(v => DataField("class", v))
    val refs = (json \ "_references").asOpt[Map[String, Reference]].getOrElse(Map.empty)
    // The stored reference under _references.institution is shown again as the "parent" field, the
    // one fromViewForm moved into references.
    val parent = (json \ "_references" \ "institution").asOpt[Reference].map(v => DataField("parent", v))
    val ownrs = (json \ "_owners").asOpt[List[Reference]].getOrElse(List.empty[Reference])
    val history = (json \ "_history").asOpt[ChangeHistory]

    // construct resulting instance, which serves as parent
    val skel = Institution(id, List.empty, List.empty, refs, ownrs, history)

    // Fields come out in the order ident, class, name, parent, each linked to skel.
    val flds = List(ident, klass, name, parent).collect {
      case Some(x) => x.withParent(skel)
    }

    val sects = jsObj.fields.collect {
      // Any key without a leading underscore whose value is an object or array becomes a Section
      // read from a one-key object, e.g. "contact": {...} is parsed as {"contact": {...}}; scalars
      // under such keys are ignored.
      case fld if !fld._1.startsWith("_") && (fld._2.isInstanceOf[JsObject] || fld._2.isInstanceOf[JsArray]) =>
        Json.obj(fld._1 -> fld._2).as[Section].withParent(skel)
    }

    val institution = skel.copy(
      fields = flds, sections = sects.toList
    )
    logger.debug(s"Result Institution: $institution")
    logger.debug("========== Done Reading Institution from Database")
    JsSuccess(institution)
  }

}
