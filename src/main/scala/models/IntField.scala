package models

import play.api._
import play.api.data.Form
import play.api.data.Forms._
import play.api.data.format.Formats._

/**
 * =IntField=
 *
 * Holds all the required methods/objects/information for an integer field base.
 * Extends DynamicField
 *
 * @constructor Create a new IntField supply the required values
 * @param properties The [[FieldProperties]] required to make an IntField
 * @param form The [[Form]] required to make an IntField
 */
case class IntField(properties: FieldProperties, form: Option[Form[Option[Int]]] = None, data: Option[DataField[_]] = None) extends DynamicField {
  /** type T is an Optional Int */
  type T = Option[Int]

  /** logging */
  log.debug(s"Creating new ${properties.kind} field $fieldName")

  /**
   * formMapping creates the form data
   */
  val formMapping = Form(
    mapping(
      fieldName -> optional(number).verifying(fieldRequired: _*)
    )(identity)(Option(_))
  )

  /** @return a new bound IntField */
  def bind(data: Map[String, String]) = this.copy(
    form = this.bindForm(data)
  )

  /** @return a new filled [[IntField]] */
  def fill(df: DataField[_]): IntField = this.copy(
    form = this.fillForm(df.asOptInt),
    data = Some(df)
  )
}
