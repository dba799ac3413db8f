package forms

import play.api.data.Form
import play.api.data.Forms._

/**
 * The forms which change, set or reset a password.
 */
object PasswordForms {

  /**
   * The current password and the new one.
   */
  val changeForm = Form(tuple(
    "current-password" -> nonEmptyText,
    "new-password" -> nonEmptyText
  ))

  /**
   * A new password, set without knowing a current one (a certificate user, or a reset token).
   */
  val setForm = Form(
    "password" -> nonEmptyText
  )
}
