package models

import play.api._
import play.api.data.Form
import play.api.data.Forms._
import play.api.data.format.Formats._

/**
 * =EmailField=
 *
 * Holds all the required methods/objects/information for an email field base.
 * Extends DynamicField
 *
 * @constructor Create a new EmailField supply the required values
 * @param properties The [[FieldProperties]] required to make an EmailField
 * @param form The [[Form]] required to make an EmailField
 */
case class EmailField(properties: FieldProperties, form: Option[Form[Option[String]]] = None, data: Option[DataField[_]] = None) extends DynamicField {
  /** type T is an Optional String */	
  type T = Option[String]

  /** logging */
  log.debug(s"Creating new ${properties.kind} field $fieldName")	  

  /**
   * formMapping creates the form data
   */
  val formMapping = Form(
    mapping(
      fieldName -> optional(email).verifying(fieldRequired: _*)
    )(identity)(Option(_))
  )
  /** @return a new bound EmailField */
  def bind(data: Map[String, String]) = this.copy(
    form = this.bindForm(data)
  )

  /** @return a new filled [[EmailField]] */
  def fill(df: DataField[_]): EmailField = this.copy(
    form = this.fillForm(df.asOptString),
    data = Some(df)
  )
}
