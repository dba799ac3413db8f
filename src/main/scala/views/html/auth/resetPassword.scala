/*
 * Renders the password-reset page inside the main layout, which is given the title and two
 * password-strength scripts. The page holds a form that posts to the reset controller's submit
 * action for the given token, with a CSRF field, a strength-checked password field bound to the
 * form's "password" entry, and a submit button. apply builds the HTML, and the other entry points
 * forward to it.
 */
package views.html.auth

import controllers.routes
import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api._
import views.UIContext
import views.html.helper.CSRF
import views.html.layout.main

object resetPassword extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[Form[String],String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The token is only embedded in the action route, so the submit handler gets it back from the
   * URL rather than from a form field.
   */
  def apply(form: Form[String], token: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
        import UIContext.Implicits._

Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(main(Messages("reset.password.title"),"", List("zxcvbn.js", "zxcvbnShim.js")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(Messages("reset.password")),format.raw("""</legend>
            """),_display_(views.html.helper.form(routes.ResetPasswordController.submit(token), 'autocomplete -> "off") {_display_(Seq[Any](format.raw("""
            """),format.raw("""<p class="info">"""),_display_(Messages("strong.password.info")),format.raw("""</p>
            """),_display_(CSRF.formField),format.raw("""
            """),_display_(passwordStrength(form("password"), Symbol("_hiddenLabel") -> "password", Symbol("placeholder") -> "password")),format.raw("""
            """),format.raw("""<div class="form-group">
                <div>
                    <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(Messages("reset")),format.raw("""</button>
                </div>
            </div>
            """)))}),format.raw("""
        """),format.raw("""</fieldset>
    </div>
""")))}))
      }
    }
  }

  // Takes the context explicitly, matching the Template3 render signature.
  def render(form:Form[String],token:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(form,token)(uiContext)

  // Curried form: form and token first, then the context.
  def f:((Form[String],String) => UIContext => play.twirl.api.HtmlFormat.Appendable) = (form,token) => (uiContext) => apply(form,token)(uiContext)

  def ref: this.type = this

}
