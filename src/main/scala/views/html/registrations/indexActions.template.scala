/*
 * Renders the "add registration" button for the registrations index page, and only when the
 * current user exists and has its admin flag set. `apply` takes the UI context implicitly.
 * `render` and `f` produce the same markup, taking the context explicitly or as a curried
 * function.
 */
package views.html.registrations

import play.api.templates.PlayMagic._
import controllers._
import play.api.i18n._
import views.UIContext
import views.UIContext.Implicits._

object indexActions extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply/*2.2*/()(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// `uiContext.user.exists(_.admin)` is false both with no user and with a non-admin user, so only
// admins see the link. Its href is the reverse route to `RegistrationsController.create` and its
// label the "registration.add" message.
Seq[Any](format.raw/*2.25*/("""
"""),format.raw/*4.1*/("""
"""),_display_(if(uiContext.user.exists(_.admin)) {_display_(Seq[Any](format.raw/*5.35*/("""
    """),format.raw/*6.5*/("""<a class="btn btn-primary btn-sm pull-right" id="add" href=""""),_display_(/*6.66*/routes/*6.72*/.RegistrationsController.create()),format.raw/*6.104*/("""">
        <span class="glyphicon glyphicon-plus"></span> """),_display_(/*7.57*/Messages("registration.add")),format.raw/*7.85*/("""
    """),format.raw/*8.5*/("""</a>
""")))}),format.raw/*9.2*/("""
"""))}
    }
  }

  // This takes the context as an ordinary argument for callers that have no implicit `UIContext`
  // in scope, and then delegates to `apply`.
  def render(uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply()(uiContext)

  def f:(() => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = () => (uiContext) => apply()(uiContext)

  def ref: this.type = this

}
