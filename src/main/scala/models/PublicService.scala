/*
 * Defines a public-service record as a Composite and builds it either from a submitted view form
 * or from stored JSON. The JSON reader first creates an empty record holding the id, owners,
 * history and references. It then attaches the optional name and ident fields and the nested
 * sections to that record, and copies them in. Keys starting with an underscore are treated as
 * metadata and never become sections.
 */
package models

import play.api.libs.json._
import models.FieldType.Text

/** Represents a PublicService that can be stored in the database. */
case class PublicService(
    override val _id: Option[String] = None,
    override val fields: List[DataField[_]],
    override val sections: List[Section] = List.empty,
    override val references: Map[String, Reference] = Map.empty,
    override val owners: List[Reference] = List.empty,
    override val history: Option[ChangeHistory] = None) extends Composite {

  override val singularKey = PublicService.SingularKey
  override val pluralKey = PublicService.PluralKey

}

object PublicService extends CompositeObject[PublicService] {

  override val ObjectName = "PublicService"
  override val SingularKey = "publicservice"
  override val PluralKey = "publicservices"

  /**
   * Name is required and ident is optional; both are plain text fields.
   */
  lazy val metaFields = List(
    FormField(
      "name",
      "publicservice.name",
      "publicservice.name.info",
      Text,
      options = "",
      required = true,
      access = Access.Default
    ),
    FormField(
      "ident",
      "publicservice.ident",
      "publicservice.ident.info",
      Text,
      options = "",
      required = false,
      access = Access.Default
    )
  )

  override def fromViewForm(viewForm: ViewForm, id: Option[String],
      owners: List[Reference], history: Option[ChangeHistory],
      references: Map[String, Reference] = Map.empty):PublicService = {
    PublicService(
      id, 
      Composite.fieldsFromViewForm(viewForm),
      Composite.sectionsFromViewForm(viewForm),
      references,
      owners,
      history
    )
  }

  implicit val jsonReads: Reads[PublicService] = 
    new Reads[PublicService] {
  def reads(json: JsValue): JsResult[PublicService] = {
    logger.debug("========== Reading PublicService from Database")
    val jsObj = json.as[JsObject]
    // as[String] throws when _id is missing or not a string, so such a document fails here instead
    // of producing a JsError.
    val id = (json \ "_id").as[String]
    val ident = (json \ "_ident").asOpt[String].map { value => DataField("ident", value) }
    val name = (json \ "_name").asOpt[String].map { value => DataField("name", value) }
    val ownrs = (json \ "_owners").asOpt[List[Reference]].getOrElse(List.empty[Reference])
    val history = (json \ "_history").asOpt[ChangeHistory]
    val refs = (json \ "_references").asOpt[Map[String, Reference]].getOrElse(Map.empty[String, Reference])
    val skel = PublicService(Option(id), List.empty[DataField[_]], List.empty[Section], refs, ownrs, history)

    // Ident is placed before name, and an absent key adds no field.
    val flds = List(ident, name).flatten.map(_.withParent(skel))
    // A key without a leading underscore whose value is an object or array, e.g. "contact": {...},
    // is wrapped as {"contact": {...}} and read as a Section; string, number and boolean values
    // are skipped.
    val sects = for { (key, value) <- jsObj.fields if !key.startsWith("_") && (value.isInstanceOf[JsObject] || value.isInstanceOf[JsArray]) } yield {
      Json.obj(key -> value).as[Section].withParent(skel)
    }

    // The copy keeps the id, owners, history and references already set on skel.
    val obj = skel.copy(fields = flds, sections = sects.toList)
    logger.debug(s"Result PublicService: $obj")
    logger.debug("========== Done Reading PublicService from Database")
    JsSuccess(obj)
  }
}

}
