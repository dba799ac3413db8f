/*
 * Renders a signed-in user's profile page as HTML inside the shared main layout. It shows the
 * name, an avatar that falls back to a bundled silhouette image, contact details, the preferred
 * language by its display name, parent institutions and, when present, the certificate DN. The
 * links at the bottom depend on authProviderId: a credentials login offers adding or removing a
 * certificate and changing the password, and a certificate login offers setting a password. apply
 * does the rendering, and render and f expose the same call in uncurried and function forms for
 * callers that need them.
 */
package views.html.users

import java.util.Locale

import authentication.CertificateAuthProvider
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import controllers.routes
import models.User
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.main

/**
 * Implements Template4 so the page can be called generically with its four inputs, the last being
 * the UI context.
 */
object myProfile extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[User,String,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * certprefix is joined to the relative addCertificate URL by plain string concatenation with no
   * separator, so for a prefix P and a route path /x the link is P/x. The implicit uiContext is
   * resolved from the caller's scope and is passed on to the main layout.
   */
  def apply/*1.2*/(user: User, authProviderId: String, certprefix: String)(implicit /*2.14*/uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Collects the markup pieces and escaped values below into one HTML result.
    _display_ {
      {


// An empty fullName still renders the welcome message, with an empty string. prefLang is turned
// into a language name with the JVM's default display locale, so under an English default the tag
// "de" shows as German. An empty institution list leaves its cell blank. The certificate row and
// the choice between the remove and add links both test whether certDN is non-empty, so a DN of
// Some("") counts as no certificate. The password links are an if / else-if on the provider id, so
// an id matching neither provider renders no action links at all.
Seq[Any](format.raw/*1.93*/("""
"""),format.raw/*7.3*/("""
"""),_display_(/*8.2*/main(Messages("home.title"), "profile")/*8.41*/ {_display_(Seq[Any](format.raw/*8.43*/("""
    """),format.raw/*9.5*/("""<div class="row">
        <div class="user col-md-6 col-md-offset-3">
            <div class="row"><hr/></div>
            <div class="row">
                <h4 class="col-md-8">"""),_display_(/*13.39*/Messages("welcome.signed.in", user.fullName.getOrElse(""))),format.raw/*13.98*/("""</h4>
                <div class="col-md-4 text-right">
                    <img src=""""),_display_(/*15.32*/user/*15.36*/.avatarURL.getOrElse(routes.Assets.versioned("images/silhouette.png"))),format.raw/*15.106*/("""" height="40px" />
                </div>
            </div>
            <div class="row"><hr/></div>
            <div class="row data">
                <div class="col-md-12">
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(/*21.54*/Messages("first.name")),format.raw/*21.76*/(""":</strong></p><p class="col-md-6">"""),_display_(/*21.112*/user/*21.116*/.firstName),format.raw/*21.126*/("""</p>
                    </div>
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(/*24.54*/Messages("last.name")),format.raw/*24.75*/(""":</strong></p><p class="col-md-6">"""),_display_(/*24.111*/user/*24.115*/.lastName),format.raw/*24.124*/("""</p>
                    </div>
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(/*27.54*/Messages("email")),format.raw/*27.71*/(""":</strong></p><p class="col-md-6">"""),_display_(/*27.107*/user/*27.111*/.email),format.raw/*27.117*/("""</p>
                    </div>
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(/*30.54*/Messages("phone")),format.raw/*30.71*/(""":</strong></p><p class="col-md-6">"""),_display_(/*30.107*/user/*30.111*/.phone),format.raw/*30.117*/("""</p>
                    </div>
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(/*33.54*/Messages("language")),format.raw/*33.74*/(""":</strong></p><p class="col-md-6">"""),_display_(/*33.110*/user/*33.114*/.prefLang.map(Locale.forLanguageTag(_).getDisplayLanguage())),format.raw/*33.175*/("""</p>
                    </div>
                    <div class="row">
                        <p class="col-md-6"><strong>"""),_display_(/*36.54*/Messages("institution")),format.raw/*36.77*/(""":</strong></p><p class="col-md-6">"""),_display_(/*36.113*/user/*36.117*/.parentInstitutionNames.mkString(", ")),format.raw/*36.155*/("""</p>
                    </div>
                    """),_display_(/*38.22*/if(user.certDN.getOrElse("").nonEmpty)/*38.60*/ {_display_(Seq[Any](format.raw/*38.62*/("""
                    """),format.raw/*39.21*/("""<div class="row">
                        <p class="col-md-6 text-muted"><strong>"""),_display_(/*40.65*/Messages("certificate.dn")),format.raw/*40.91*/(""":</strong></p><p class="col-md-6 text-muted">"""),_display_(/*40.137*/user/*40.141*/.certDN),format.raw/*40.148*/("""</p>
                    </div>
                    """)))}),format.raw/*42.22*/("""
                """),format.raw/*43.17*/("""</div>
                </div>
            </div>
            <div class="row"><hr/></div>
            <div class="row actions">
                <div class="col-xs-12 text-right">
                    """),_display_(/*49.22*/if(authProviderId == CredentialsProvider.ID)/*49.66*/ {_display_(Seq[Any](format.raw/*49.68*/("""
                        """),_display_(/*50.26*/if(user.certDN.getOrElse("").nonEmpty)/*50.64*/ {_display_(Seq[Any](format.raw/*50.66*/("""
                            """),format.raw/*51.29*/("""<a href=""""),_display_(/*51.39*/routes/*51.45*/.UsersController.removeCertificate),format.raw/*51.80*/("""">"""),_display_(/*51.83*/Messages("certificate.remove")),format.raw/*51.113*/("""</a> |
                        """)))}/*52.27*/else/*52.32*/{_display_(Seq[Any](format.raw/*52.33*/("""
                            """),format.raw/*53.29*/("""<a href=""""),_display_(/*53.39*/certprefix + routes.UsersController.addCertificate.url),format.raw/*53.89*/("""">"""),_display_(/*53.92*/Messages("certificate.add")),format.raw/*53.119*/("""</a> |
                        """)))}),format.raw/*54.26*/("""
                    """)))}),format.raw/*55.22*/("""
                    """),_display_(/*56.22*/if(authProviderId == CertificateAuthProvider.ID)/*56.70*/ {_display_(Seq[Any](format.raw/*56.72*/("""
                        """),format.raw/*57.25*/("""<a href=""""),_display_(/*57.35*/routes/*57.41*/.PasswordController.viewSet()),format.raw/*57.69*/("""">"""),_display_(/*57.72*/Messages("set.password")),format.raw/*57.96*/("""</a>
                    """)))}/*58.23*/else/*58.28*/ if(authProviderId == CredentialsProvider.ID)/*58.74*/ {_display_(Seq[Any](format.raw/*58.76*/("""
                        """),format.raw/*59.25*/("""<a href=""""),_display_(/*59.35*/routes/*59.41*/.PasswordController.viewChange()),format.raw/*59.73*/("""">"""),_display_(/*59.76*/Messages("change.password")),format.raw/*59.103*/("""</a>
                    """)))}),format.raw/*60.22*/("""
                """),format.raw/*61.17*/("""</div>
            </div>
        </div>
    </div>
""")))}),format.raw/*65.2*/("""
"""))
      }
    }
  }

  // Uncurried entry point required by Template4; it passes the context explicitly to apply.
  def render(user:User,authProviderId:String,certprefix:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(user,authProviderId,certprefix)(uiContext)

  // Returns apply as a curried function value, taking the three page arguments first and then the
  // context.
  def f:((User,String,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (user,authProviderId,certprefix) => (uiContext) => apply(user,authProviderId,certprefix)(uiContext)

  // Returns this singleton template object itself.
  def ref: this.type = this

}
