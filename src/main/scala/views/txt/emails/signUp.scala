/*
 * Builds the plain-text body of the account activation mail: the greeting with the full name (or
 * an empty name), the sign-up message, and the URL passed in, each separated by a blank line.
 */
package views.txt.emails

import models.User
import play.api.i18n.Messages

object signUp extends play.twirl.api.BaseScalaTemplate[play.twirl.api.TxtFormat.Appendable,play.twirl.api.Format[play.twirl.api.TxtFormat.Appendable]](play.twirl.api.TxtFormat) with play.twirl.api.Template3[User,String,Messages,play.twirl.api.TxtFormat.Appendable] {

  /**
   * The activation email of a new account. The plain text part.
   */
  def apply/*1.2*/(user: User, url: String)(implicit messages: Messages):play.twirl.api.TxtFormat.Appendable = {
    _display_ {
      {

Seq[Any](format.raw/*1.56*/("""
"""),_display_(/*2.2*/Messages("email.hello", user.fullName.getOrElse(""))),format.raw/*2.54*/("""

"""),_display_(/*4.2*/Messages("email.sign.up.text")),format.raw("""

"""),_display_(/*6.2*/url),format.raw/*6.5*/("""
"""))
      }
    }
  }

  // Takes the Messages explicitly, for callers that go through the Template3 interface; f offers
  // the same as a curried function.
  def render(user:User,url:String,messages:Messages): play.twirl.api.TxtFormat.Appendable = apply(user,url)(messages)

  def f:((User,String) => (Messages) => play.twirl.api.TxtFormat.Appendable) = (user,url) => (messages) => apply(user,url)(messages)

  def ref: this.type = this

}
