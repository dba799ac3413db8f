/*
 * Turns a Play form's validation errors into a dismissible Bootstrap danger alert and renders
 * nothing when the form has no errors. Inside the alert, each error appears as its field key, a
 * colon and its message, followed by a line break. If the error list is empty, the alert instead
 * shows a fixed "No error returned." text. apply does the rendering, and render and f wrap it with
 * different parameter shapes.
 */
package views.html.alerts

import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format}

object apiFormErrors extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Form[_],Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Messages is taken implicitly and is not used in the body, so error keys and messages are
   * printed exactly as the form holds them, not translated.
   */
  def apply/*1.2*/(frm: Form[_])(implicit messages: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// With two errors, for example, the output is two lines of the form "key : message" inside a
// single alert.
Seq[Any](format.raw/*1.34*/("""

"""),format.raw/*4.1*/("""
"""),_display_(/*5.2*/if(frm.hasErrors)/*5.19*/ {_display_(Seq[Any](format.raw/*5.21*/("""
    """),format.raw/*6.5*/("""<div class="alert alert-danger alert-dismissible">
        <button type="button" class="close" data-dismiss="alert" aria-label="Close">
            <span aria-hidden="true">&times;</span>
        </button>
        """),_display_(/*10.10*/if(frm.errors.nonEmpty)/*10.33*/ {_display_(Seq[Any](format.raw/*10.35*/("""
            """),_display_(/*11.14*/frm/*11.17*/.errors.map/*11.28*/ { err =>_display_(Seq[Any](format.raw/*11.36*/("""
                """),_display_(/*12.18*/err/*12.21*/.key),format.raw/*12.25*/(""" """),format.raw/*12.26*/(""": """),_display_(/*12.29*/err/*12.32*/.message),format.raw/*12.40*/(""" """),format.raw/*12.41*/("""<br/>
            """)))}),format.raw/*13.14*/("""
        """)))}/*14.11*/else/*14.16*/{_display_(Seq[Any](format.raw/*14.17*/(""" """),format.raw/*14.18*/("""No error returned. """)))}),format.raw/*14.39*/("""
    """),format.raw/*15.5*/("""</div>
""")))}),format.raw/*16.2*/("""
"""))
      }
    }
  }

  // Uncurried form of apply that passes Messages explicitly.
  def render(frm:Form[_],messages:Messages): play.twirl.api.HtmlFormat.Appendable = apply(frm)(messages)

  // Curried function value that takes the form first and Messages second, then calls apply.
  def f:((Form[_]) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (frm) => (messages) => apply(frm)(messages)

  def ref: this.type = this

}
