/*
 * Builds a password strength widget as HTML: a section holding a password input with an eye
 * toggle, then an empty meter and text paragraph. Only apply produces markup, and render and f
 * pass their arguments through to it.
 */
package views.html.auth

import play.api.data.Field
import play.api.i18n.Messages
import views.html.b3._
import views.html.b3.inline.fieldConstructor

object passwordStrength extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[Field, Array[(Symbol, Any)], Messages, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Inline field constructor kept as an implicit, so it is in scope for the eyePassword call.
   */
  private implicit val fc: views.html.b3.B3FieldConstructor = views.html.b3.inline.fieldConstructor()

  def apply /*1.2*/ (
  /* Provides password strength UI
 */

      field: Field, options: (Symbol, Any)*)( /* 3.2 */ implicit messages: Messages /* 3.22 */ ):
          play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

        // data-pwd is put first, ahead of the caller's options, and the input group class is
        // fixed. The meter and paragraph are written empty under fixed ids, so nothing here fills
        // them in.
        Seq[Any](format.raw("""<section>
    """),
          // password field with the eye toggle
          /*3.55*/ _display_(eyePassword(field, (Symbol("data-pwd") -> "true") +: options: _*)('class -> "input-group input-group-lg")),
          format.raw("""
    """),
          // password strength meter and its text
          /*4.6*/ format.raw("""<meter max="4" id="password-strength-meter"></meter>
    <p id="password-strength-text"></p>
</section>"""))
      }
    }
  }

  /**
   * Spreads the options array as varargs and passes messages explicitly, instead of as an
   * implicit.
   */
  def render(field: Field, options: Array[(Symbol, Any)], messages: Messages): play.twirl.api.HtmlFormat.Appendable = apply /*1.2*/ (field, options: _*) /* 3.2 */ (messages)

  /**
   * Curried form of render, taking field and options first and then messages.
   */
  def f: ((Field, Array[(Symbol, Any)]) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (field, options) =>
    (messages) => apply /*1.2*/ (field, options: _*) /* 3.2 */ (messages)

  def ref: this.type = this

}
