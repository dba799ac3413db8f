package models

import play.api.libs.json._

case class InfoSystem(override val _id: Option[String] = None,
                      override val fields: List[DataField[_]],
                      override val sections: List[Section] = List.empty,
                      override val references: Map[String, Reference] = Map.empty,
                      override val owners: List[Reference] = List.empty,
                      override val history: Option[ChangeHistory] = None)
  extends Composite {

  override val singularKey = InfoSystem.SingularKey
  override val pluralKey = InfoSystem.PluralKey
  /**
   * A solution only when a field named "stdsys" holds exactly Boolean true; a missing field or a
   * false value gives false.
   */
  override lazy val isSolution: Boolean = fields.exists(f => f.name == "stdsys" && f.value == true)
  /**
   * Computed lazily on first access from the StandardSolution reference, so a system without that
   * reference gets whatever refId returns for an absent key.
   */
  lazy val standardSolutionId = refId(Reference.StandardSolution)
  lazy val standardSolutionName = refName(Reference.StandardSolution)
}

object InfoSystem extends CompositeObject[InfoSystem] {
  override val ObjectName = "Infosystem"
  override val SingularKey = "system"
  override val PluralKey = "systems"

  lazy val metaFields = List[FormField](
    FormField("name", "system.name", "system.name.info", FieldType.Text, options = "", required = true, access = Access.Default),
    FormField("ident", "system.ident", "system.ident.info", FieldType.Text, options = "", required = false, access = Access.Default),
    FormField("stdsys", "system.stdsys", "system.stdsys.info", FieldType.Boolean, options = "system.isstdsys", required = false, access = Access.Default)
  )

  def fromViewForm(viewForm: ViewForm,
                   id: Option[String],
                   owners: List[Reference],
                   history: Option[ChangeHistory],
                   references: Map[String, Reference] = Map.empty) =
    // Fields and sections come from the submitted form, while id, owners, history and references
    // are passed in by the caller, with references empty unless given.
    new InfoSystem(id,
      Composite.fieldsFromViewForm(viewForm),
      Composite.sectionsFromViewForm(viewForm),
      references,
      owners,
      history)

  /**
   * In a stored document, keys starting with an underscore hold metadata, and other keys hold
   * sections.
   */
  implicit val jsonReads: Reads[InfoSystem] = new Reads[InfoSystem] {
    def reads(json: JsValue): JsResult[InfoSystem] = {
      logger.debug("========== Reading InfoSystem from Database")
      val jsObj = json.as[JsObject]
      // Uses as rather than asOpt, so a missing or non-string _id throws instead of returning a
      // JsError.
      val id = (json \ "_id").as[String]
      val ident = (json \ "_ident").asOpt[String].map(v => DataField[String]("ident", v))
      val name = (json \ "_name").asOpt[String].map(v => DataField[String]("name", v))
      val std = (json \ "_stdsys").asOpt[Boolean].map(v => DataField[Boolean]("stdsys", v))
      val ownrs = (json \ "_owners").asOpt[List[Reference]].getOrElse(List.empty)
      val history = (json \ "_history").asOpt[ChangeHistory]
      val refs = (json \ "_references").asOpt[Map[String, Reference]].getOrElse(Map.empty)
      // The skeleton exists first so each field and section can be given it as parent. Later
      // copies do not change that parent, whose own lists stay empty.
      val skel = InfoSystem(Option(id), List.empty, List.empty, refs, ownrs, history)
      // collect drops absent values and keeps the order ident, name, stdsys. A document holding
      // only _name yields one field.
      val flds = List(ident, name, std).collect { case Some(x) => x.withParent(skel) }
      // every non-underscore entry holding an object or array is read as a section
      val sects = for ((key, value) <- jsObj.fields if !key.startsWith("_") && (value.isInstanceOf[JsObject] || value.isInstanceOf[JsArray]))
        yield Json.obj(key -> value).as[Section].withParent(skel)
      val obj = skel.copy(fields = flds, sections = sects.toList)
      logger.debug(s"Result InfoSystem: $obj")
      logger.debug("========== Done Reading InfoSystem from Database")
      // Always JsSuccess, because bad input surfaces as exceptions from as.
      JsSuccess(obj)
    }
  }
}
