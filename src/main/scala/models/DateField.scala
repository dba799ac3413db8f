package models

import play.api._
import play.api.data.Form
import play.api.data.Forms._
import play.api.data.format.Formats._
import play.api.data.JodaForms._
import org.joda.time.DateTime

/**
 * =DateField=
 * 
 * Holds all the required methods/objects/information for a date field base.
 * Extends DynamicField
 *
 * @constructor Create a new DateField supply the required values
 * @param properties The [[FieldProperties]] required to make a DateField
 * @param form The [[Form]] required to make a DateField
 */
case class DateField(properties: FieldProperties, form: Option[Form[Option[DateTime]]] = None, data: Option[DataField[_]] = None) extends DynamicField {
  /** type T is an Optional DateTime */	
  type T = Option[DateTime]

  /** logging */
  log.debug(s"Creating new ${properties.kind} field $fieldName")

  /**
   * formMapping creates the form data
   */
  val formMapping = Form(
    mapping(
      fieldName -> optional(jodaDate("yyyy-MM-dd")).verifying(fieldRequired: _*)
    )(identity)(Option(_))
  )

  /** @return a new bound DateField */
  def bind(data: Map[String, String]) = this.copy(
    form = this.bindForm(data)
  )

  /** @return a new filled [[DateField]] */
  def fill(df: DataField[_]): DateField = this.copy(
    form = this.fillForm(df.asOptDateTime),
    data = Some(df)
  )
}
