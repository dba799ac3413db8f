/*
 * Builds an information asset either from a submitted view form or from a stored JSON document.
 * Reading JSON splits the document by key: underscore-prefixed keys hold the id, name, ident,
 * owners, history and references. Every other key whose value is an object or array becomes a
 * section. A skeleton asset is built first so fields and sections can take it as parent, then it
 * is copied with them filled in.
 */
package models

import play.api.libs.json._

/**
 * Concrete class implementation of Information Asset
 */
case class InfoAsset (
                       _id: Option[String] = None,
                       fields: List[DataField[_]],
                       sections: List[Section] = List.empty[Section],
                       references:Map[String, Reference] = Map.empty[String, Reference],
                       owners: List[Reference] = List.empty[Reference],
                       history: Option[ChangeHistory] = None
                       ) extends Composite  {

  val singularKey = InfoAsset.SingularKey
  val pluralKey = InfoAsset.PluralKey

}

object InfoAsset extends CompositeObject[InfoAsset] {

  val ObjectName = "Asset"
  val SingularKey = "asset"
  val PluralKey = "assets"

  lazy val metaFields = List(
    FormField("name", "asset.name", "asset.name.info", FieldType.Text, options = "", required = true, access = Access.Default),
    FormField("ident", "asset.ident", "asset.ident.info", FieldType.Text, options = "", required = false, access = Access.Default)
  )

  /**
   * Fields and sections come from the form; id, owners and history are passed in, and references
   * default to empty.
   */
  def fromViewForm( viewForm: ViewForm, id:Option[String], owners: List[Reference], history:Option[ChangeHistory], references: Map[String, Reference] = Map.empty) =
    new InfoAsset(id, Composite.fieldsFromViewForm(viewForm), Composite.sectionsFromViewForm(viewForm), references, owners, history)

  implicit val classReads: Reads[InfoAsset]  = new  Reads[InfoAsset] {
    def reads(json: JsValue): JsResult[InfoAsset] = {
      logger.debug("========== Reading InfoAsset from Database")
      val jsObj = json.as[JsObject]

      // The as calls throw rather than return JsError when the document is not an object or lacks
      // a string _id; the other underscore keys are optional and fall back to None or empty.
      val id = (json \ "_id").as[String]
      val ident = (json \ "_ident").asOpt[String].map( DataField("ident", _))
      val name = (json \ "_name").asOpt[String].map( DataField("name", _))
      val ownrs = (json \ "_owners").asOpt[List[Reference]].getOrElse(List.empty)
      val history = (json \ "_history").asOpt[ChangeHistory]
      val refs = (json \ "_references").asOpt[Map[String,Reference]].getOrElse(Map.empty)

      // Make skeleton asset so we can add parent reference in fields and sections
      val skel = new InfoAsset( Option(id), List.empty, List.empty, refs, ownrs, history)

      // The order is ident, then name, and absent keys are dropped, so a document with only _name
      // yields one field.
      val flds = List(ident, name).collect { case Some(x) => x.withParent(skel) }

      val sects = for {
        (key, value) <- jsObj.fields
        // String, number or boolean values under non-underscore keys are skipped and never become
        // sections.
        if !key.startsWith("_") && (value.isInstanceOf[JsObject] || value.isInstanceOf[JsArray])
      } yield Json.obj(key -> value).as[Section](Section.jsonReads).withParent(skel)

      val obj = skel.copy( fields = flds, sections = sects.toList)

      logger.debug("Result InfoAsset: " + obj)
      logger.debug("========== Done Reading InfoAsset from Database")

      // Any read that gets this far returns JsSuccess.
      JsSuccess(obj)
    }
  }

}
