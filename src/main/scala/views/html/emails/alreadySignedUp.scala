package views.html.emails

import models.User
import play.api.i18n.Messages

object alreadySignedUp extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[User,String,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Sent on a sign-up with an email or certificate that already has an account. The url is the link the user is asked to open.
   */
  def apply/*1.2*/(user: User, url: String)(implicit messages: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

Seq[Any](format.raw/*1.56*/("""
"""),format.raw/*2.1*/("""<html>
    <body>
        <p>"""),_display_(/*4.13*/Messages("email.hello", user.fullName.getOrElse(""))),format.raw/*4.65*/("""</p>
        <p>"""),_display_(/*5.13*/Messages("email.already.signed.up.text")),format.raw("""</p>
        <p><a href=""""),_display_(/*6.22*/url),format.raw/*6.25*/("""">"""),_display_(/*6.28*/url),format.raw/*6.31*/("""</a></p>
    </body>
</html>
"""))
      }
    }
  }

  def render(user:User,url:String,messages:Messages): play.twirl.api.HtmlFormat.Appendable = apply(user,url)(messages)

  def f:((User,String) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (user,url) => (messages) => apply(user,url)(messages)

  def ref: this.type = this

}
