/*
 * Twirl template for the certificate sign-up page, rendered inside the main layout with the
 * "signup" id. It shows a fieldset with a title and info text, then a form posting to
 * SignUpController.certSubmit with a CSRF token, first name, last name and email inputs, and a
 * submit button. apply does the rendering. render and f are the Template2 entry points and forward
 * to it.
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

object signUpCert extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Form[SignUpForm.Data],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Every b3 tag in apply picks up this field constructor implicitly, so each input's layout is
   * decided here rather than per call.
   */
  private implicit val fc: views.html.b3.B3FieldConstructor = views.html.b3.inline.fieldConstructor()

  /**
   * The details form of a sign up with a client certificate, which stands in for the password.
   * The form posts to the same host, so the certificate is checked again on submit.
   *
   * @param signUpForm The form
   * @param uiContext The UI context
   */
  def apply/*1.2*/(signUpForm: Form[SignUpForm.Data])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Output is built as a sequence of raw markup and escaped values. Message lookups and form
    // fields go through _display_, so their text is HTML-escaped.
    _display_ {
      {

      // Each input is looked up by field name in signUpForm, so a form bound with errors shows the
      // submitted values and errors again. Labels are hidden and the message keys serve as
      // placeholders.
      Seq[Any](format.raw/*1.70*/("""
"""),_display_(/*3.2*/main(Messages("sign.up.title"), "signup")/*3.42*/ {_display_(Seq[Any](format.raw/*3.44*/("""
    """),format.raw/*4.5*/("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(/*6.22*/Messages("sign.up.certificate")),format.raw/*6.53*/("""</legend>
            <p class="info">"""),_display_(/*7.30*/Messages("sign.up.certificate.info")),format.raw/*7.66*/("""</p>
            """),_display_(/*8.14*/form(routes.SignUpController.certSubmit())/*8.56*/ {_display_(Seq[Any](format.raw/*8.58*/("""
                """),_display_(/*9.18*/CSRF/*9.22*/.formField(request)),format.raw/*9.40*/("""
                """),_display_(/*10.18*/b3/*10.20*/.text(signUpForm("firstName"), '_hiddenLabel -> "first.name", 'placeholder -> "first.name", 'class -> "input-lg")),format.raw/*10.138*/("""
                """),_display_(/*11.18*/b3/*11.20*/.text(signUpForm("lastName"), '_hiddenLabel -> "last.name", 'placeholder -> "last.name", 'class -> "input-lg")),format.raw/*11.137*/("""
                """),_display_(/*12.18*/b3/*12.20*/.text(signUpForm("email"), '_hiddenLabel -> "email", 'placeholder -> "email", 'class -> "input-lg")),format.raw/*12.120*/("""
                """),format.raw/*13.17*/("""<div class="form-group">
                    <div>
                        <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(/*15.117*/Messages("sign.up")),format.raw/*15.136*/("""</button>
                    </div>
                </div>
            """)))}),format.raw/*18.14*/("""
        """),format.raw/*19.9*/("""</fieldset>
    </div>
""")))}/*21.2*/),format.raw/*21.3*/("""
"""))
      }
    }
  }

  /**
   * Flat-argument form required by Template2.
   */
  def render(signUpForm:Form[SignUpForm.Data],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(signUpForm)(uiContext)

  /**
   * Curried function form of apply, for callers that pass the template as a value.
   */
  def f:((Form[SignUpForm.Data]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (signUpForm) => (uiContext) => apply(signUpForm)(uiContext)

  /**
   * Returns the template object itself.
   */
  def ref: this.type = this

}
