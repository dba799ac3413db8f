/*
 * Renders the sign-in page as HTML, choosing which sign-in options to show from a list of method
 * names. apply builds the markup inside views.html.layout.main, titled from the message key
 * "sign.in.title". render and f are alternate entry points that forward to apply unchanged. The
 * password form posts to SignInController.submit with a CSRF field. The certificate button links
 * to certLogin with certprefix in front, and the sign-up and forgot-password links depend on
 * registrationEnabled and on the "password" method.
 */
package views.html.auth

import forms.SignInForm
import play.api.data.Form
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import controllers.routes
import views.html.b3
import views.html.helper.CSRF

object signIn extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[Form[SignInForm.Data],String,List[String],Boolean,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The b3 email, password and checkbox helpers in apply pick up this inline field constructor to
   * lay out each field.
   */
  private implicit val fc: views.html.b3.B3FieldConstructor = views.html.b3.inline.fieldConstructor()

  /**
   * Methods are matched by exact string membership. "password" adds the email, password and
   * remember-me form plus a rule, and "certificate" adds the certificate button plus its own rule.
   * An empty list leaves only the paragraph, which holds the sign-up link when registrationEnabled
   * is true.
   */
  def apply(signInForm: Form[SignInForm.Data], certprefix: String, enabledMethods: List[String], registrationEnabled: Boolean)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {import views.html.b3.inline.fieldConstructor


      // The "|" separator appears only when both the sign-up link and the forgot-password link are
      // output. For example, List("certificate") with registrationEnabled true shows the
      // certificate button and the sign-up link, but no separator and no forgot link. The
      // remember-me box is always pre-ticked. certprefix is joined directly to the certLogin URL
      // with no separator added.
      Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(views.html.layout.main(Messages("sign.in.title"), "signin") {_display_(Seq[Any](format.raw("""
    """),format.raw("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(Messages("sign.in.credentials")),format.raw("""</legend>
            """),_display_(if(enabledMethods.contains("password")) {_display_(Seq[Any](format.raw("""
            """),_display_(views.html.helper.form(routes.SignInController.submit) {_display_(Seq[Any](format.raw("""
                """),_display_(CSRF.formField),format.raw("""
                """),_display_(b3.email(signInForm("email"), '_hiddenLabel -> "email", 'placeholder -> "email", 'class -> "form-control input-lg")),format.raw("""
                """),_display_(b3.password(signInForm("password"), '_hiddenLabel -> "password", 'placeholder -> "password", 'class -> "form-control input-lg")),format.raw("""
                """),_display_(b3.checkbox(signInForm("rememberMe"), '_text -> "remember.me", 'checked -> true)),format.raw("""
                """),format.raw("""<div class="form-group">
                    <div>
                        <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(Messages("sign.in")),format.raw("""</button>
                    </div>
                </div>
            """)))}),format.raw("""
            """),format.raw("""<hr/>
            """)))}),format.raw("""
            """),_display_(if(enabledMethods.contains("certificate")) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<a href=""""),_display_(certprefix + routes.SignInController.certLogin.url),format.raw("""" class="btn btn-lg btn-primary btn-block">"""),_display_(Messages("sign.in.certificate")),format.raw("""</a>
            <hr/>
            """)))}),format.raw("""
            """),format.raw("""<div>
                <p class="not-a-member">
                    """),_display_(if(registrationEnabled) {_display_(Seq[Any](format.raw("""
                        """),_display_(Messages("not.a.member")),format.raw(""" """),format.raw("""<a href=""""),_display_(routes.SignUpController.view),format.raw("""">"""),_display_(Messages("sign.up.now")),format.raw("""</a>
                    """)))}),format.raw("""
                    """),_display_(if(registrationEnabled && enabledMethods.contains("password") ) {_display_(Seq[Any](format.raw("""
                        """),format.raw("""|
                    """)))}),format.raw("""
                    """),_display_(if(enabledMethods.contains("password")) {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<a href=""""),_display_(routes.ForgotPasswordController.view),format.raw("""" title=""""),_display_(Messages("forgot.your.password")),format.raw("""">"""),_display_(Messages("forgot.your.password")),format.raw("""</a>
                    """)))}),format.raw("""
                """),format.raw("""</p>
            </div>
        </fieldset>
    </div>
""")))}),format.raw("""
"""))}
    }
  }

  /**
   * Takes the UIContext as an ordinary fifth argument to fit the Template5 signature, then passes
   * it to apply's implicit parameter list.
   */
  def render(signInForm: Form[SignInForm.Data],certprefix: String,enabledMethods: List[String],registrationEnabled: Boolean,uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(signInForm,certprefix,enabledMethods,registrationEnabled)(uiContext)

  /**
   * A curried form of apply: the four page arguments first, then the UIContext.
   */
  def f:((Form[SignInForm.Data],String,List[String],Boolean) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (signInForm,certprefix,enabledMethods,registrationEnabled) => (uiContext) => apply(signInForm,certprefix,enabledMethods,registrationEnabled)(uiContext)

  /**
   * Returns this singleton template object itself.
   */
  def ref: this.type = this

}
