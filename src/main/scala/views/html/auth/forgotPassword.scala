/*
 * Renders the forgot-password page inside the main layout. The page is a centred fieldset holding
 * a form that posts to ForgotPasswordController.submit with autocomplete off. The form contains an
 * info paragraph, a CSRF hidden field, an email input bound to the form's "email" field, and a
 * submit button. All visible text comes from message keys resolved through UIContext. The methods
 * apply, render and f are three entry points that all delegate to apply.
 */
package views.html.auth

import play.api.data._

import play.api.i18n.Messages
import controllers.routes
import views.html.helper.{CSRF, form}
import views.html.layout.main
import views.html.b3
import views.html.b3.inline.fieldConstructor

import views.UIContext

object forgotPassword extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Form[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Inline Bootstrap field constructor, picked up implicitly by b3.text so the email input gets
   * inline-style markup.
   */
  private implicit val fc: views.html.b3.B3FieldConstructor = views.html.b3.inline.fieldConstructor()

  def apply(
    forgotPasswordForm: Form[String]
  )(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

import UIContext.Implicits.{messages => m, request => r}

Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(main(Messages("forgot.password.title")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(Messages("forgot.password")),format.raw("""</legend>
            """),_display_(form(routes.ForgotPasswordController.submit, 'autocomplete -> "off"){_display_(Seq[Any](format.raw("""
            """),format.raw("""<p class="info">"""),_display_(Messages("forgot.password.info")),format.raw("""</p>
            """),_display_(CSRF.formField),format.raw("""
            """),_display_(b3.text( forgotPasswordForm("email"),
                '_hiddenLabel -> "email",
                'placeholder -> "email",
                'class -> "form-control input-lg")),format.raw("""
            """),format.raw("""<div class="form-group">
                <div>
                    <button id="submit" type="submit" value="submit" class="btn btn-lg btn-primary btn-block">"""),_display_(Messages("send")),format.raw("""</button>
                </div>
            </div>
            """)))}),format.raw("""
        """),format.raw("""</fieldset>
    </div>
""")))}))
      }
    }
  }

  // Same result as apply, but both arguments are passed in one list, with uiContext given
  // explicitly.
  def render(forgotPasswordForm:Form[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(forgotPasswordForm)(uiContext)

  // Curried function value; calling f(form)(ctx) gives the same HTML as apply(form)(ctx).
  def f:((Form[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (forgotPasswordForm) => (uiContext) => apply(forgotPasswordForm)(uiContext)

  def ref: this.type = this

}
