/*
 * Maps form-type keys to their localized labels, looked up through the caller's implicit Messages
 * on each call.
 */
package constants

import play.api.i18n.Messages

object FormTypes {
  def list(implicit msg : Messages): Seq[(String, String)] = List(
    "institution" -> msg("form.type.institution"),
    "system" -> msg("form.type.system"),
    "service" -> msg("form.type.service"),
    "publicservice" -> msg("form.type.publicservice"),
    "asset" -> msg("form.type.asset"),
    "registration" -> msg("form.type.registration")
  )

  /**
   * Keys not in the list fall back to themselves, so apply("foo") returns "foo".
   */
  def apply(key : String)(implicit msg : Messages) = list.collectFirst { case (k, v) if k == key => v}.getOrElse(key)
}
