package forms

import play.api.data.Form
import play.api.data.Forms._

/**
 * The forms which handle the sign up process.
 */
object SignUpForm {

  /**
   * Sign up with a password.
   */
  val form = Form(
    mapping(
      "firstName" -> nonEmptyText,
      "lastName" -> nonEmptyText,
      "email" -> email,
      "password" -> nonEmptyText
    )(Data.apply)(Data.unapply)
  )

  /**
   * Sign up with a client certificate, which stands in for the password.
   */
  val certForm = Form(
    mapping(
      "firstName" -> nonEmptyText,
      "lastName" -> nonEmptyText,
      "email" -> email,
      "password" -> ignored("")
    )(Data.apply)(Data.unapply)
  )

  /**
   * The form data.
   *
   * @param firstName The first name of a user.
   * @param lastName The last name of a user.
   * @param email The email of the user.
   * @param password The password of the user (empty for a certificate sign up).
   */
  case class Data(
    firstName: String,
    lastName: String,
    email: String,
    password: String)
}
