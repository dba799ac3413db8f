/*
 * Renders a read-only view of a field group in horizontal form. Each row of the group's contents
 * becomes a form-horizontal div, and each field in that row becomes a Bootstrap row with its label
 * in col-md-3. The value, formatted by showFieldValue, goes in col-md-9. Attachments and the page
 * URL are only passed through to showFieldValue, and an empty contents list renders nothing but
 * whitespace.
 */
package views.html.tags

import models.{ Attachment, ViewFieldGroup }
import play.api.i18n.Messages

object fieldGroupHorizontal extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewFieldGroup, Map[String, Attachment], String, Messages, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * @param fgroup The Field Group to display
   * @param attachments The attachments of the current form
   * @param pageUrl The URL of the current page
   * @param msg The current language
   */
  def apply(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty[String, Attachment], pageUrl: String)(implicit msg: Messages): play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


        import play.twirl.api.TwirlHelperImports._;

        Seq[Any](format.raw("""
"""),
format.raw("""
"""),
_display_(fgroup.contents.map { fieldrow =>
      // A "repeating" class is added to every row when the group repeats, since when yields an
      // empty string otherwise.
      _display_(Seq[Any](format.raw("""
"""),
format.raw("""<div class="fg-content-row form-horizontal"""),
_display_(" repeating".when(fgroup.repeats)),
format.raw("""">
    """),
_display_(fieldrow.fields.map { sf =>
      // The label and value of a field sit side by side in one row.
      _display_(Seq[Any](format.raw("""
    """),
format.raw("""<div class="row">
        <label class="control-label col-md-3">"""),
_display_(sf.label),
format.raw("""</label>
        <div class="col-md-9"><div class="form-control-static">"""),
_display_(showFieldValue(sf, attachments, pageUrl)),
format.raw("""</div></div>
    </div>
    """)))}),
format.raw("""
"""),
format.raw("""</div>
""")))}))
      }
    }
  }

  /**
   * Positional entry point that passes the messages explicitly to apply.
   */
  def render(fgroup:ViewFieldGroup,attachments:Map[String, Attachment],pageUrl:String,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,attachments,pageUrl)(msg)

  /**
   * Curried form of apply, with messages in the second list.
   */
  def f:((ViewFieldGroup,Map[String, Attachment],String) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,attachments,pageUrl) => (msg) => apply(fgroup,attachments,pageUrl)(msg)

  def ref: this.type = this

}
