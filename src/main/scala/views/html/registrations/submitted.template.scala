/*
 * Renders the confirmation page shown for a submitted registration, wrapped in `layout.main` with
 * the "registrations" key and a title from the "registration.title" message filled with the
 * registration's name. The page body is one success alert. `render` and `f` delegate to `apply`,
 * taking the context explicitly or curried.
 */
package views.html.registrations

import play.api.templates.PlayMagic._
import models._
import play.api.i18n._
import views.html._
import views.UIContext
import views.UIContext.Implicits._

object submitted extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Registration,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply/*2.2*/(inst: Registration)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// The block after `layout.main(...)` is passed to it as the page content. The alert text is the
// "registration.submitted" message, filled with the name and whatever `getString("email")` returns
// for this registration.
Seq[Any](format.raw/*2.33*/("""
"""),format.raw/*4.1*/("""
"""),_display_(layout.main(Messages("registration.title", inst.name), "registrations")/*5.82*/ {_display_(Seq[Any](format.raw/*5.84*/("""
"""),format.raw("""<!-- Begin page content -->
    <div class="alert alert-success" role="alert">
        """),_display_(/*8.10*/Messages("registration.submitted", inst.name, inst.getString("email"))),format.raw/*8.80*/("""
    """),format.raw/*9.5*/("""</div>
""")))}))}
    }
  }

  // This gives the same result as `apply`, with the implicit context passed explicitly as a second
  // argument.
  def render(inst:Registration,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(inst)(uiContext)

  def f:((Registration) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (inst) => (uiContext) => apply(inst)(uiContext)

  def ref: this.type = this

}
