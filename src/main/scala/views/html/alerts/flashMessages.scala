/*
 * Turns the UI context's flash entries into dismissable alert boxes. It checks four keys, error,
 * warning, info and success, and shows them in that fixed order. Each flash value is treated as a
 * message key, so it is translated through Messages before it is written out. The caller's classes
 * string is added to the class attribute of every box. apply builds the markup, while render and f
 * call apply with the same arguments.
 */
package views.html.alerts

import views.UIContext

object flashMessages extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[String,UIContext,play.api.i18n.Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The default for classes is empty, which leaves only a trailing space in each class attribute.
   * When the flash is empty, the output is just whitespace. Each key that is present gives one
   * box, so a flash holding success and error produces two boxes, with the error box first.
   */
  def apply(classes: String = "")(implicit uiContext: UIContext, messages: play.api.i18n.Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
import play.api.i18n.Messages


// The info and success boxes render their heading inside an HTML comment, so it appears in the
// page source but not on screen. The error and warning boxes show their heading in bold.
Seq[Any](format.raw("""
"""),_display_(if(!uiContext.flash.isEmpty) {_display_(Seq[Any](format.raw("""
"""),_display_(uiContext.flash.get("error").map{msg =>_display_(Seq[Any](format.raw("""
"""),format.raw("""<div class="alert alert-dismissable alert-danger """),_display_(classes),format.raw("""" role="alert">
    <a href="#" class="close" data-dismiss="alert">&times;</a>
    <strong>"""),_display_(Messages("alert.error")),format.raw("""</strong> """),_display_(Messages(msg)),format.raw("""
"""),format.raw("""</div>
""")))}),format.raw("""

"""),_display_(uiContext.flash.get("warning").map{msg =>_display_(Seq[Any](format.raw("""
"""),format.raw("""<div class="alert alert-dismissable alert-warning """),_display_(classes),format.raw("""" role="alert">
    <a href="#" class="close" data-dismiss="alert">&times;</a>
    <strong>"""),_display_(Messages("alert.warning")),format.raw("""</strong> """),_display_(Messages(msg)),format.raw("""
"""),format.raw("""</div>
""")))}),format.raw("""

"""),_display_(uiContext.flash.get("info").map{ msg =>_display_(Seq[Any](format.raw("""
"""),format.raw("""<div class="alert alert-dismissable alert-info """),_display_(classes),format.raw("""" role="alert">
    <a href="#" class="close" data-dismiss="alert">&times;</a>
    <!-- <strong>"""),_display_(Messages("alert.info")),format.raw("""</strong>--> """),_display_(Messages(msg)),format.raw("""
"""),format.raw("""</div>
""")))}),format.raw("""

"""),_display_(uiContext.flash.get("success").map{ msg =>_display_(Seq[Any](format.raw("""
"""),format.raw("""<div class="alert alert-dismissable alert-success """),_display_(classes),format.raw("""" role="alert">
    <button type="button" class="close" data-dismiss="alert" aria-label="Close">
        <span aria-hidden="true">&times;</span>
    </button>
    <!-- <strong>"""),_display_(Messages("alert.success")),format.raw("""</strong>--> """),_display_(Messages(msg)),format.raw("""
"""),format.raw("""</div>
""")))}),format.raw("""
""")))}))
      }
    }
  }

  // Takes every argument explicitly, for callers that have no implicit UIContext or Messages in
  // scope.
  def render(classes:String,uiContext:UIContext,messages:play.api.i18n.Messages): play.twirl.api.HtmlFormat.Appendable = apply(classes)(uiContext,messages)

  // Curried form of apply, with classes first and then the context pair.
  def f:((String) => (UIContext,play.api.i18n.Messages) => play.twirl.api.HtmlFormat.Appendable) = (classes) => (uiContext,messages) => apply(classes)(uiContext,messages)

  def ref: this.type = this

}
