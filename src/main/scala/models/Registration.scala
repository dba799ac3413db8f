/*
 * Defines the Registration record, a composite of loose fields and named sections, plus a
 * companion that describes, builds and reads it. The companion supplies three required text meta
 * fields, builds an instance from a submitted view form, and maps status keys to localized labels.
 * Its JSON reader first builds a skeleton holding id, references, owners, history and status. It
 * then gives that skeleton as parent to the ident, name and email fields and to each nested
 * section before copying them in.
 */
package models

import play.api.i18n.Messages
import play.api.libs.json._

/** Application registration
  *
  */
case class Registration(
  override val _id: Option[String] = None,
  override val fields: List[DataField[_]],
  override val sections: List[Section] = List.empty,
  override val references: Map[String, Reference] = Map.empty,
  override val owners: List[Reference] = List.empty,
  override val history: Option[ChangeHistory] = None,
  override val status: String = ""
) extends Composite {

  /**
   * Keys come from the companion so every instance reports the same strings the object declares.
   */
  override val singularKey = Registration.SingularKey
  override val pluralKey = Registration.PluralKey
}

object Registration extends CompositeObject[Registration] {

  override val ObjectName = "Registration"
  override val SingularKey = "registration"
  override val PluralKey = "registrations"

  /**
   * Lazy and shared; the three fields differ only in name and message keys, all being required
   * plain text with default access.
   */
  lazy val metaFields: List[FormField] = {
    val name = FormField(
      name = "name",
      label = "registration.name",
      info = "registration.name.info",
      kind = FieldType.Text,
      options = "",
      required = true,
      access = Access.Default
    )

    val ident = FormField(
      name = "ident",
      label = "registration.ident",
      info = "registration.ident.info",
      kind = FieldType.Text,
      options = "",
      required = true,
      access = Access.Default
    )

    val email = FormField(
      name = "email",
      label = "registration.email",
      info = "registration.email.info",
      kind = FieldType.Text,
      options = "",
      required = true,
      access = Access.Default
    )

    List(name, ident, email)
  }

  def fromViewForm(
    viewForm: ViewForm,
    id: Option[String],
    owners: List[Reference],
    history: Option[ChangeHistory],
    references: Map[String, Reference] = Map.empty
  ): Registration = {

    // No status is passed, so a Registration built from a form carries the empty-string default.
    Registration(
      _id = id,
      fields = Composite.fieldsFromViewForm(viewForm),
      sections = Composite.sectionsFromViewForm(viewForm),
      references = references,
      owners = owners,
      history = history
    )
  }

  object Status {
    /**
     * Holds the same keys as list, in the same order, joined by newlines.
     */
    val strList = "submitted\napproved\nrejected"

    def list(implicit msg: Messages): Seq[(String, String)] = Seq(
      "submitted" -> msg("registration.status.submitted"),
      "approved" -> msg("registration.status.approved"),
      "rejected" -> msg("registration.status.rejected")
    )

    def apply(key: String)(implicit msg: Messages): String = {
      // An unknown key falls through to itself, so Status("pending") returns "pending".
      list.collectFirst { case (k, s) if k == key => s } getOrElse key
    }
  }

  implicit val jsonReads: Reads[Registration] = new Reads[Registration] {
    def reads(json: JsValue): JsResult[Registration] = {
      logger.debug(s"========== Reading Registration from Database")
      // Non-object input throws from as instead of yielding a JsError, and a missing or non-string
      // _id throws the same way.
      val jsObj = json.as[JsObject]

      val _id = (json \ "_id").as[String]
      val ident = (json \ "_ident").asOpt[String].map(DataField("ident", _))
      val name = (json \ "_name").asOpt[String].map(DataField("name", _))
      val email = (json \ "_email").asOpt[String].map(DataField("email", _))
      val status = (json \ "_status").asOpt[String].getOrElse("")
      val ownrs = (json \ "_owners").asOpt[List[Reference]].getOrElse(List.empty)
      val history = (json \ "_history").asOpt[ChangeHistory]
      val refs = (json \ "_references").asOpt[Map[String, Reference]].getOrElse(Map.empty)

      // Arguments are positional, so their order must match the constructor's parameter order.
      val skel = Registration(Option(_id), List.empty, List.empty, refs, ownrs, history, status)
      // Absent meta keys are dropped, and the rest keep the order ident, name, email, whatever the
      // JSON order.
      val flds = List(ident, name, email).collect { case Some(x) => x.withParent(skel) }
      // every non-meta object or array entry is read as a section
      val sects = for (
        (key, value) <- jsObj.fields
        if !key.startsWith("_") && (value.isInstanceOf[JsObject] || value.isInstanceOf[JsArray])
      ) yield Json.obj(key -> value).as[Section].withParent(skel)

      val obj = skel.copy(fields = flds, sections = sects.toList)

      logger.debug(s"Result Registration: $obj")
      logger.debug(s"========== Done Reading Registration from Database")
      JsSuccess(obj)
    }
  }
}
