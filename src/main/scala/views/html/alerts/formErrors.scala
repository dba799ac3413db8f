/*
 * Renders a dismissible summary of a ViewForm's validation errors as a bulleted list. Each item
 * pairs a field's canonical title with its translated message. apply builds the markup, while
 * render and f pass their arguments through to it.
 */
package views.html.alerts

import models._

object formErrors extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[ViewForm,play.api.i18n.Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Outputs nothing when hasErrors is false. Otherwise it writes one list item per entry of
   * errors, in that order. Each item uses err.key to look up the field title and translates
   * err.message as a message key.
   */
  def apply(frm: ViewForm)(implicit messages: play.api.i18n.Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
import play.api.i18n.Messages


Seq[Any](format.raw("""
"""),_display_(if(frm.hasErrors) {_display_(Seq[Any](format.raw("""
"""),format.raw("""<div class="alert alert-danger alert-dismissible form-validation-errors">
    <button type="button" class="close" data-dismiss="alert" aria-label="Close">
        <span aria-hidden="true">&times;</span>
    </button>
    """),_display_(Messages("error.form.validation.failed")),format.raw("""
    """),format.raw("""<ul class="field-validation-errors">
    """),_display_(frm.errors.map{ err =>_display_(Seq[Any](format.raw("""
        """),format.raw("""<li>"""),_display_(frm.getFieldCanonicalTitle(err.key)),format.raw(""": """),_display_(Messages(err.message)),format.raw("""</li>
    """)))}),format.raw("""
    """),format.raw("""</ul>
</div>
""")))}),format.raw("""
"""))
      }
    }
  }

  // Non-implicit entry point that takes Messages as an ordinary argument.
  def render(frm:ViewForm,messages:play.api.i18n.Messages): play.twirl.api.HtmlFormat.Appendable = apply(frm)(messages)

  def f:((ViewForm) => (play.api.i18n.Messages) => play.twirl.api.HtmlFormat.Appendable) = (frm) => (messages) => apply(frm)(messages)

  def ref: this.type = this

}
