/*
 * Renders the HTML sign-up page for the auth views as a Twirl template. apply wraps the content in
 * the main layout and shows a dismissible alert when the request's flash holds an "error" value.
 * It then offers only the sign-up methods named in enabledMethods: a password form posting to
 * SignUpController.submit, a certificate sign-up link, or both. render and f are alternative entry
 * points that delegate to apply, so the output depends only on the form, the prefix, the method
 * list and the UI context.
 */
package views.html.auth

import play.api.data.Form
import play.api.i18n.Messages

import forms.SignUpForm
import controllers.routes
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.main
import views.html.helper.{CSRF, form}
import views.html.b3
import views.html.b3.inline.fieldConstructor

/**
 * Template4 fixes the four inputs as form, certificate prefix, method list and UIContext. The
 * object is a singleton, so its one field is shared by every render.
 */
object signUp extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[Form[SignUpForm.Data],String,java.util.List[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Inline Bootstrap 3 field constructor picked up implicitly by the b3.text calls, so the first
   * name, last name and email fields render in the inline field layout.
   */
  private implicit val fc: views.html.b3.B3FieldConstructor = views.html.b3.inline.fieldConstructor()

  /**
   * The sign up page.
   *
   * @param signInForm The form
   * @param certprefix The prefix put before the certificate sign up URL
   * @param enabledMethods The enabled sign up methods
   * @param uiContext The UI context
   */
  def apply/*15.2*/(signInForm: Form[SignUpForm.Data], certprefix: String, enabledMethods: java.util.List[String])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The page is built as a sequence of raw HTML fragments and dynamic values that _display_
    // joins into one HtmlFormat result. Literal markup passes through unchanged, while String
    // values such as the flash message are escaped.
    _display_ {
      {

      // The main layout gets its title from the sign.up.title message, the page key "signup" and
      // three extra scripts. The error alert appears once when the flash has an "error" entry and
      // not at all otherwise, because Option.map yields nothing for None. The password block is
      // emitted only when enabledMethods contains exactly "password". It starts with the CSRF
      // token field plus a hidden text input and a hidden password input. The certificate link
      // appears only for "certificate". Its href is certprefix joined directly to the certSignUp
      // route URL with no separator. With neither method listed, only the sign-in link remains.
      Seq[Any](format.raw/*15.134*/("""
"""),format.raw/*18.1*/("""
"""),_display_(/*20.2*/main(Messages("sign.up.title"), "signup", Seq("zxcvbn.js", "zxcvbnShim.js", "passwords.js"))/*20.125*/ {_display_(Seq[Any](format.raw/*20.127*/("""

    """),_display_(/*22.6*/request/*22.13*/.flash.get("error").map/*22.36*/ { msg =>_display_(Seq[Any](format.raw/*22.45*/("""
    """),format.raw/*23.5*/("""<div class="col-md-6 col-md-offset-3 alert alert-danger alert-error">
        <a href="#" class="close" data-dismiss="alert">&times;</a>
        <strong>"""),_display_(/*25.18*/Messages("error")),format.raw/*25.35*/("""</strong> """),_display_(/*25.46*/msg),format.raw/*25.49*/("""
    """),format.raw/*26.5*/("""</div>
    """)))}),format.raw/*27.6*/("""

    """),format.raw/*29.5*/("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(/*31.22*/Messages("sign.up.account")),format.raw/*31.49*/("""</legend>
            """),_display_(/*32.14*/if(enabledMethods.contains("password"))/*32.53*/ {_display_(Seq[Any](format.raw/*32.55*/("""
            """),_display_(/*33.14*/form(routes.SignUpController.submit())/*33.52*/ {_display_(Seq[Any](format.raw/*33.54*/("""
                """),_display_(/*34.18*/CSRF/*34.22*/.formField(request)),format.raw/*34.40*/("""
                """),format.raw/*35.17*/("""<input type="text" style="display:none"><input type="password" style="display:none">
                """),_display_(/*36.18*/b3/*36.20*/.text(signInForm("firstName"), '_hiddenLabel -> "first.name", 'placeholder -> "first.name", 'class -> "input-lg")),format.raw/*36.138*/("""
                """),_display_(/*37.18*/b3/*37.20*/.text(signInForm("lastName"), '_hiddenLabel -> "last.name", 'placeholder -> "last.name", 'class -> "input-lg")),format.raw/*37.137*/("""
                """),_display_(/*38.18*/b3/*38.20*/.text(signInForm("email"), '_hiddenLabel -> "email", 'placeholder -> "email", 'class -> "input-lg")),format.raw/*38.120*/("""

                """),_display_(/*40.18*/passwordStrength(signInForm("password"), '_hiddenLabel -> "password", 'placeholder -> "password")),format.raw/*40.115*/("""

                """),format.raw/*42.17*/("""<div class="form-group">
                    <div>
                        <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(/*44.117*/Messages("sign.up")),format.raw/*44.136*/("""</button>
                    </div>
                </div>
            """)))}),format.raw/*47.14*/("""
            """),format.raw/*48.13*/("""<hr/>
            """)))}),format.raw/*49.14*/("""
            """),_display_(/*50.14*/if(enabledMethods.contains("certificate"))/*50.56*/ {_display_(Seq[Any](format.raw/*50.58*/("""
            """),format.raw/*51.13*/("""<a href=""""),_display_(/*51.23*/certprefix/*51.33*/ + routes.SignUpController.certSignUp().url),format.raw/*51.87*/("""" class="btn btn-lg btn-primary btn-block">"""),_display_(/*51.131*/Messages("sign.up.certificate")),format.raw/*51.162*/("""</a>
            <hr/>
            """)))}),format.raw/*53.14*/("""
            """),format.raw/*54.13*/("""<div class="sign-in-now">
                <p>"""),_display_(/*55.21*/Messages("already.a.member")),format.raw/*55.49*/(""" """),format.raw/*55.50*/("""<a href=""""),_display_(/*55.60*/routes/*55.66*/.SignInController.view),format.raw/*55.87*/("""">"""),_display_(/*55.90*/Messages("sign.in.now")),format.raw/*55.113*/("""</a></p>
            </div>

        </fieldset>
    </div>
""")))}/*59.2*/),format.raw/*60.1*/("""
"""))
      }
    }
  }

  /**
   * Takes the UI context as an ordinary argument instead of an implicit one, so callers using the
   * Template4 interface can pass all four inputs at once.
   */
  def render(signInForm:Form[SignUpForm.Data],certprefix:String,enabledMethods:java.util.List[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(signInForm,certprefix,enabledMethods)(uiContext)

  /**
   * Curried form: the first call fixes the form, prefix and methods, and the second supplies the
   * UIContext and renders.
   */
  def f:((Form[SignUpForm.Data],String,java.util.List[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (signInForm,certprefix,enabledMethods) => (uiContext) => apply(signInForm,certprefix,enabledMethods)(uiContext)

  /**
   * Returns the singleton itself, typed as this.type.
   */
  def ref: this.type = this

}
