package models

import play.api.libs.Files.TemporaryFile
import play.api.mvc.MultipartFormData

object types {
  /** The files of a multipart form submission; None when the submission is not multipart. */
  type FileParts = Option[Seq[MultipartFormData.FilePart[TemporaryFile]]]
}
