/*
 * Renders the change-password page inside the main layout, which is also given zxcvbn.js,
 * zxcvbnShim.js and passwords.js. The page holds a form that posts to
 * PasswordController.submitChange with autocomplete off and a CSRF token field. Its two fields are
 * read from the form under the keys "current-password" and "new-password", so those keys must
 * match the form's mapping for values and errors to show. render and f forward to apply.
 */
package views.html.auth

import play.api.i18n.Messages
import controllers.routes
import play.api.data.Form
import views.UIContext.Implicits._
import views.html.helper.CSRF
import views.html.{b3, helper, layout}
import views.html.b3.inline.fieldConstructor

object changePassword extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template2[Form[(String, String)],views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Built once for this object and supplied implicitly to the b3 field helpers, so the
   * current-password input is laid out with the inline Bootstrap 3 style.
   */
  private implicit val fc: b3.B3FieldConstructor = b3.inline.fieldConstructor()

  /**
   * The form's (String, String) pair holds the current and new password. Only fields looked up by
   * the two keys used below are rendered, and any other fields in the mapping are not shown.
   */
  def apply/*1.48*/(changePasswordForm: Form[(String, String)])(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// CSRF.formField must stay inside the helper.form block so the token is posted with the passwords.
// The new-password field goes through passwordStrength instead of b3.password, and both fields use
// message keys as hidden labels and placeholders. The submit button carries id "submit".
Seq[Any](format.raw/*1.83*/("""
"""),format.raw/*5.1*/("""
"""),_display_(/*8.2*/layout/*8.8*/.main(Messages("change.password.title"), "", List("zxcvbn.js", "zxcvbnShim.js", "passwords.js"))/*8.104*/ {_display_(Seq[Any](format.raw/*8.106*/("""
    """),format.raw/*10.5*/("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(/*12.30*/Messages("change.password")),format.raw/*12.57*/("""</legend>
            """),_display_(/*13.14*/helper/*13.16*/.form(routes.PasswordController.submitChange(), 'autocomplete -> "off")/*13.87*/ {_display_(Seq[Any](format.raw/*13.89*/("""
            """),format.raw/*14.13*/("""<p class="info">"""),_display_(/*14.30*/Messages("strong.password.info")),format.raw/*14.62*/("""</p>
            """),_display_(/*15.14*/CSRF/*15.18*/.formField),format.raw/*15.28*/("""
            """),_display_(/*16.14*/b3/*16.16*/.password(changePasswordForm("current-password"), '_hiddenLabel -> "current.password", 'placeholder -> "current.password", 'class -> "form-control input-lg")),format.raw/*16.169*/("""
            """),_display_(/*17.14*/passwordStrength(
                changePasswordForm("new-password"),
                '_hiddenLabel -> "new.password", 'placeholder -> "new.password"
            )),format.raw/*19.14*/("""
            """),format.raw/*20.13*/("""<div class="form-group">
                <div>
                    <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(/*22.114*/Messages("change")),format.raw/*22.132*/("""</button>
                </div>
            </div>
            """)))}),format.raw/*25.14*/("""
        """),format.raw/*26.9*/("""</fieldset>
    </div>
""")))}))
      }
    }
  }

  // Takes the UI context as an ordinary argument instead of an implicit one, then calls apply.
  def render(changePasswordForm:Form[(String, String)],uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(changePasswordForm)(uiContext)

  // Curried function form of apply: the change-password form first, then the UI context.
  def f:((Form[(String, String)]) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (changePasswordForm) => (uiContext) => apply(changePasswordForm)(uiContext)

  def ref: this.type = this

}
