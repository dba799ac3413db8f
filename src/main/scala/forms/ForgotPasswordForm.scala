package forms

import play.api.data.Form
import play.api.data.Forms._

/**
 * The `Forgot Password` form.
 */
object ForgotPasswordForm {

  /**
   * The email of the account to reset.
   */
  val form = Form(
    "email" -> email
  )
}
