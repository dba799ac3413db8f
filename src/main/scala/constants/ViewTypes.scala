/*
 * Pairs view keys with labels found under the same key prefixed by "view.", resolved against the
 * caller's implicit Messages; apply turns one key into its label.
 */
package constants

import play.api.i18n.Messages

object ViewTypes {
  def list(implicit msg : Messages): Seq[(String, String)] = Seq(
    "institutions.index" -> msg("view.institutions.index"),
    "institution.subordinates" -> msg("view.institution.subordinates"),
    "institution.systems" -> msg("view.institution.systems"),
    "institution.assets" -> msg("view.institution.assets"),
    "institution.publicservices" -> msg("view.institution.publicservices"),
    "systems.index" -> msg("view.systems.index"),
    "system.services" -> msg("view.system.services"),
    "system.subsystems" -> msg("view.system.subsystems"),
    "system.joinedystems" -> msg("view.system.joinedystems"),
    "services.index" -> msg("view.services.index"),
    "publicservices.index" -> msg("view.publicservices.index"),
    "assets.index" -> msg("view.assets.index"),
    "registrations.index" -> msg("view.registrations.index")
  )

  /**
   * Scans the list in declaration order; a key not listed, such as "accesslog.index", comes back
   * unchanged rather than failing.
   */
  def apply(key : String)(implicit msg : Messages) = list.collectFirst { case (k, v) if k == key => v}.getOrElse(key)
}
