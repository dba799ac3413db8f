/*
 * Stored-file metadata where only id and length must be present; the other fields are optional.
 */
package models

case class Attachment(
                       id: String,
                       filename: Option[String],
                       uploadDate: Option[Long],
                       contentType: Option[String],
                       length: Long
                     )
