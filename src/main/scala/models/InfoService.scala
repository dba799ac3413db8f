/*
 * Builds a composite service record holding name and ident fields, sections, references, owners
 * and change history, either from a submitted view form or from stored JSON. The JSON reader first
 * makes a skeleton with no fields or sections. It attaches each parsed field and section to that
 * skeleton as parent, then copies the skeleton with those lists filled in.
 */
package models

import play.api.libs.json._

case class InfoService(_id: Option[String] = None,
                       fields: List[DataField[_]],
                       sections: List[Section] = List.empty,
                       references: Map[String, Reference] = Map.empty,
                       owners: List[Reference] = List.empty,
                       history: Option[ChangeHistory] = None) extends Composite {
  val singularKey = InfoService.SingularKey
  val pluralKey = InfoService.PluralKey
}

object InfoService extends CompositeObject[InfoService] {
  val ObjectName = "Service"
  val SingularKey = "service"
  val PluralKey = "services"

  lazy val metaFields = List(
    FormField("name", "service.name", "service.name.info", FieldType.Text, options = "", required = true, access = Access.Default),
    FormField("ident", "service.ident", "service.ident.info", FieldType.Text, options = "", required = false, access = Access.Default)
  )

  /**
   * Fields and sections both come from the same view form, and references default to empty when
   * the caller passes none.
   */
  def fromViewForm(viewForm: ViewForm,
                   id: Option[String],
                   owners: List[Reference],
                   history: Option[ChangeHistory],
                   references: Map[String, Reference] = Map.empty)  = {
    InfoService(
      id,
      Composite.fieldsFromViewForm(viewForm),
      Composite.sectionsFromViewForm(viewForm), references, owners, history)
  }

  implicit val jsonReads = new Reads[InfoService] {
    def reads(json: JsValue) = {
      logger.debug(s"========== Reading InfoService from Database")
      // Both this cast and the "_id" read use as, so a non-object or a missing string "_id" throws
      // instead of yielding a JsError.
      val jsObj = json.as[JsObject]
      val id = (json \ "_id").as[String]
      // A missing "_ident" or "_name" adds no field, so flds holds zero to two entries, ordered
      // ident then name.
      val ident = (json \ "_ident").asOpt[String].map(v => DataField("ident", v))
      val name = (json \ "_name").asOpt[String].map(v => DataField("name", v))
      val ownrs = (json \ "_owners").asOpt[List[Reference]].getOrElse(List.empty)
      val history = (json \ "_history").asOpt[ChangeHistory]
      val refs = (json \ "_references").asOpt[Map[String, Reference]].getOrElse(Map.empty)

      // TODO handle Failure
      val skel = InfoService(Option(id), List.empty, List.empty, refs, ownrs, history)
      // The parent set here is skel, which has empty fields and sections, and not the obj built
      // from it later.
      val flds = List(ident, name).collect({case Some(x) => x.withParent(skel)})
      // every top-level object or array whose key has no "_" prefix is a section
      val sects = for ((key, value) <- jsObj.fields
                       if !key.startsWith("_") && (value.isInstanceOf[JsObject] || value.isInstanceOf[JsArray]))
      yield Json.obj(key -> value).as[Section].withParent(skel)

        val obj = skel.copy(fields = flds, sections = sects.toList)
      logger.debug(s"Result InfoService: $obj")
      logger.debug(s"========== Done Reading InfoService from Database")
      JsSuccess(obj)
    }
  }
}
