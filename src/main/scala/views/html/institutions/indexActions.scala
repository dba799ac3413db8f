/*
 * Renders the action buttons shown above the institutions list as HTML. An admin user gets a link
 * to create an institution and an upload button; its onclick passes the JSON upload route and the
 * current CSRF token to the page's uploadDialog script. For anyone else, a link to create a
 * registration appears only when registration requests are enabled in the config. Otherwise only
 * whitespace is emitted.
 */
package views.html.institutions

import views.UIContext
import play.api.i18n._
import play.twirl.api.{BaseScalaTemplate, Format}
import views.html.helper._

object indexActions extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply/*1.2*/()(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {import UIContext.Implicits._

// With no user present, exists returns false, so a signed-out visitor falls through to the
// registration check rather than seeing admin buttons.
Seq(format.raw/*1.35*/("""
"""),format.raw/*3.1*/("""
"""),_display_(/*4.2*/if(user.exists(_.admin))/*4.25*/ {_display_(Seq(format.raw/*4.27*/("""
    """),format.raw/*5.5*/("""<a class="btn btn-sm btn-primary" id="add" href=""""),_display_(/*5.55*/controllers/*5.66*/.routes.InstitutionsController.create),format.raw/*5.103*/("""">
        <span class="glyphicon glyphicon-plus"></span> """),_display_(/*6.58*/Messages("institution.add")),format.raw/*6.85*/("""
    """),format.raw/*7.5*/("""</a>
    <a class="btn btn-sm btn-default" role="button" data-toggle="tooltip" data-placement="right" id="uploadFile" title=""""),_display_(/*8.121*/Messages("upload.single")),format.raw/*8.146*/(""""
        onclick="uploadDialog('Upload file', 'JSON file:', '"""),_display_(/*9.61*/controllers/*9.72*/.routes.InstitutionsController.jsonUpload),format.raw/*9.113*/("""', '"""),_display_(/*9.117*/CSRF/*9.121*/.getToken.value),format.raw/*9.136*/("""')">
        <span class="glyphicon glyphicon-upload"></span>
    </a>
""")))} else if(uiContext.config.isRegistrationRequestsEnabled) {_display_(Seq(format.raw/*13.53*/("""
    """),format.raw/*14.5*/("""<a class="btn btn-sm btn-primary" id="add" href=""""),_display_(/*14.55*/controllers/*14.66*/.routes.RegistrationsController.create),format.raw/*14.104*/("""">
        <span class="glyphicon glyphicon-plus"></span> """),_display_(/*15.58*/Messages("registration.add")),format.raw/*15.86*/("""
    """),format.raw/*16.5*/("""</a>
""")))}))
    }
  }

  def render(uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply()(uiContext)

  // Curried form for callers needing a function value, so f()(ctx) yields the same HTML as
  // apply()(ctx).
  def f:(() => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = () => (uiContext) => apply()(uiContext)

  def ref: this.type = this

}
