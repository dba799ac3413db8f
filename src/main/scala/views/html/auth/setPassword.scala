/*
 * Renders the page where a user sets a new password, inside the shared main layout with the
 * zxcvbn.js and zxcvbnShim.js scripts passed in. The form posts to PasswordController.submitSet
 * with autocomplete off and includes a CSRF token field. The form's "password" field is drawn by
 * the passwordStrength helper. render and f both delegate to apply, so every entry point yields
 * the same markup.
 */
package views.html.auth

import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format}
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper.{CSRF, form}
import views.html.layout.main

object setPassword extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Form[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * All visible text comes from message keys such as set.password.title and change, so the wording
   * depends on which Messages is resolved in scope.
   */
  def apply/*1.2*/(setPasswordForm: Form[String])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


Seq[Any](format.raw/*1.44*/("""
"""),format.raw/*3.1*/("""
"""),_display_(/*4.2*/main(Messages("set.password.title"), "", List("zxcvbn.js", "zxcvbnShim.js"))/*4.138*/ {_display_(Seq[Any](format.raw("""
    """),format.raw/*5.5*/("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(/*7.22*/Messages("set.password")),format.raw("""</legend>
            """),_display_(/*8.14*/form(controllers.routes.PasswordController.submitSet, 'autocomplete -> "off")/*8.91*/ {_display_(Seq[Any](format.raw("""
            """),format.raw/*9.13*/("""<p class="info">"""),_display_(/*9.30*/Messages("strong.password.info")),format.raw("""</p>
            """),_display_(/*10.14*/CSRF/*10.18*/.formField),format.raw("""

            """),_display_(/*12.14*/passwordStrength(setPasswordForm("password"), '_hiddenLabel -> "new.password", 'placeholder -> "new.password")),format.raw("""

            """),format.raw("""<div class="form-group">
                <div>
                    <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(/*17.113*/Messages("change")),format.raw("""</button>
                </div>
            </div>
            """)))}),format.raw("""
        """),format.raw("""</fieldset>
    </div>
""")))}))
      }
    }
  }

  // Takes both arguments in one parameter list to satisfy Template2, then forwards them to apply.
  def render(setPasswordForm: Form[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(setPasswordForm)(uiContext)

  // Curried form of render.
  def f:((Form[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (setPasswordForm) => (uiContext) => apply(setPasswordForm)(uiContext)

  // Returns this object.
  def ref: this.type = this

}
