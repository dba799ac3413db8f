/*
 * Renders an error page: the shared main layout, titled by the "error" message key, wraps a danger
 * alert that shows the given message looked up as a message key.
 */
package views.html.errors

import play.api.i18n.Messages
import views.UIContext
import views.html.layout.main

object error extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[String,UIContext,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Shows an error message.
   *
   * @param message the error message
   * @param msg the implicit messages
   * @param uiContext the UI context
   */
  def apply/*9.2*/(message: String)(implicit uiContext: UIContext, msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

// Raw markup and displayed values are joined in sequence order; the resolved message is displayed
// as a String, so HtmlFormat escapes any markup in it.
Seq[Any](format.raw/*13.2*/("""
"""),_display_(main(Messages("error"))/*15.7*/ {_display_(Seq(format.raw/*15.9*/("""
    """),format.raw/*16.5*/("""<div class="alert alert-danger">
        """),_display_(Messages(message) ),format.raw/*17.22*/("""
    """),format.raw/*18.5*/("""</div>
""")))}))
    }
  }

  // Uncurried form that Template3 requires; it passes uiContext and msg to apply's implicit list
  // in that order.
  def render(message:String,uiContext:UIContext,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(message)(uiContext,msg)

  def f:((String) => (UIContext,Messages) => play.twirl.api.HtmlFormat.Appendable) = (message) => (uiContext,msg) => apply(message)(uiContext,msg)

  def ref: this.type = this

}
