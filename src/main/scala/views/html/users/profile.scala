/*
 * Renders one user's details page inside the main layout, titled with the user's full name under
 * the "admin" section. apply builds a header with the name and an avatar, then a column of label
 * and value rows through the local row helper, one row per detail. A missing optional value shows
 * as an empty string. render and f only forward to apply: render takes the context explicitly, and
 * f offers it as a curried function.
 */
package views.html.users

import java.util.Locale

import controllers.routes
import models.User
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.main

object profile extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[User,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Shows any user's details to a signed-in user; the signed-in user's own page, with the
   * account links, is myProfile.
   */
  def apply/*1.2*/(user: User)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

      // One row per detail, each a label and a value.
      def row(label: String, value: String) = _display_(Seq[Any](format.raw("""
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(Messages(label)),format.raw(""":</strong></p><p class="col-md-6">"""),_display_(value),format.raw("""</p>
                    </div>""")))

// The language row turns the stored tag into a language name through Locale; for example, a tag of
// "et" gives "Estonian" when the JVM's default locale is English. The institution row joins the
// parent institution names with ", ", so a user with no institutions gets an empty value. The
// avatar falls back to the bundled silhouette image when the user has no avatar URL.
Seq[Any](format.raw/*1.45*/("""
"""),_display_(/*3.2*/main(user.fullName.getOrElse(""), "admin")/*3.43*/ {_display_(Seq[Any](format.raw/*3.45*/("""
    """),format.raw/*4.5*/("""<div class="row">
        <div class="user col-md-6 col-md-offset-3">
            <div class="row"><hr/></div>
            <div class="row">
                <h4 class="col-md-8">"""),_display_(/*8.39*/user/*8.43*/.fullName.getOrElse("")),format.raw/*8.66*/("""</h4>
                <div class="col-md-4 text-right">
                    <img src=""""),_display_(/*10.32*/user/*10.36*/.avatarURL.getOrElse(routes.Assets.versioned("images/silhouette.png"))),format.raw/*10.106*/("""" height="40px" />
                </div>
            </div>
            <div class="row"><hr/></div>
            <div class="row data">
                <div class="col-md-12">"""),
  row("first.name", user.firstName.getOrElse("")),
  row("last.name", user.lastName.getOrElse("")),
  row("email", user.email.getOrElse("")),
  row("phone", user.phone.getOrElse("")),
  row("language", user.prefLang.map(Locale.forLanguageTag(_).getDisplayLanguage()).getOrElse("")),
  row("institution", user.parentInstitutionNames.mkString(", ")),format.raw("""
                </div>
            </div>
        </div>
    </div>
""")))}),format.raw("""
"""))
      }
    }
  }

  def render(user:User,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(user)(uiContext)

  def f:((User) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (user) => (uiContext) => apply(user)(uiContext)

  def ref: this.type = this

}
