/*
 * Renders the page that tells a user their account still needs activating, inside the shared main
 * layout with "signin" as its second argument. apply builds the HTML from localized messages
 * around the given email address; render and f are other entry points that forward to apply with
 * the same two arguments.
 */
package views.html.auth

import play.api.mvc.Codec
import play.api.i18n.Messages
import play.twirl.api.Html
import controllers.routes
import views.UIContext.Implicits._
import views.html.{helper, layout}

object activateAccount extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template2[String,views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply/*1.2*/(email: String)(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


Seq[Any](format.raw/*1.30*/("""
"""),format.raw/*4.1*/("""
"""),_display_(/*7.2*/layout/*7.8*/.main(Messages("activate.account.title"), "signin")/*7.60*/ {_display_(Seq[Any](format.raw/*7.62*/("""
    """),format.raw/*9.5*/("""<div class="row">
        <fieldset class="col-md-6 col-md-offset-3 login">
            <legend>"""),_display_(/*11.30*/Messages("activate.account")),format.raw/*11.58*/("""</legend>
            <div class="info">
                <p>"""),_display_(/*13.21*/Messages("activate.account.text1")),format.raw/*13.55*/("""</p>
                <p><b>"""),_display_(/*14.23*/email),format.raw/*14.28*/("""</b></p>
                <p>"""),_display_(/*15.21*/Messages("activate.account.text2")),format.raw/*15.55*/("""</p>
                <p>"""),_display_(/*16.21*/Html(Messages("activate.account.text3", routes.ActivateAccountController.send(helper.urlEncode(email)(Codec.utf_8))))),format.raw/*16.168*/("""</p>
            </div>
        </fieldset>
    </div>
""")))}))
      }
    }
  }

  // Takes the UI context as an ordinary second argument rather than an implicit one, then calls
  // apply.
  def render(email:String,uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(email)(uiContext)

  // Curried function form of apply: the email first, then the UI context.
  def f:((String) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (email) => (uiContext) => apply(email)(uiContext)

  def ref: this.type = this

}
