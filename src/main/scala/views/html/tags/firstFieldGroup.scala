/*
 * Renders one field group as an HTML fieldset. The group title goes in the legend, and each extra
 * dynamic field becomes a read-only label and value row. The group's own fields are then drawn by
 * a vertical, inline or horizontal sub-template chosen from the layout code. apply builds the
 * markup, while render and f only forward their arguments to it.
 */
package views.html.tags

import models._

object firstFieldGroup extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewFieldGroup,Map[String, Attachment],List[DynamicField],String,play.api.i18n.Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  def apply(fg: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty, extraFields: List[DynamicField] = List.empty, pageUrl: String = "")(implicit msg: play.api.i18n.Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {
/**
 * Declared inside apply so that any call in this body that needs an implicit Bootstrap 3 field
 * constructor gets a horizontal one. Its widths, col-md-3 for labels and col-md-9 for inputs,
 * match the column classes hard-coded in the extra-field rows below.
 */
implicit def implicitFieldConstructor = views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9")

_display_(Seq[Any](format.raw("""
"""),format.raw("""

"""),format.raw("""<fieldset>
    <legend><h3 class="small">"""),_display_(fg.title),format.raw("""</h3></legend>
    <div class="form-horizontal">
        """),_display_(extraFields.map { ef =>
            // Builds one row per extra field, in list order, so an empty list leaves the
            // form-horizontal div empty. Each value is formatted by showFieldValue with the same
            // attachments and page URL that the layout sub-template receives.
            _display_(Seq(format.raw("""
            """),format.raw("""<div class="row">
                <label class="control-label col-md-3">
                    """),_display_(ef.label),format.raw("""
                """),format.raw("""</label>
                <div class="col-md-9">
                    <p class="form-control-static">
                        """),_display_(showFieldValue(ef, attachments, pageUrl)),format.raw("""
                    """),format.raw("""</p>
                </div>
            </div>
        """)))
        }),format.raw("""
    """),format.raw("""</div>
    """),
    // "V" is vertical, "I" inline, anything else horizontal
    _display_(fg.layout match {case "V" => {fieldGroupVertical(fg, attachments, pageUrl)}case "I" => {fieldGroupInline(fg, attachments, pageUrl)} case other => {fieldGroupHorizontal(fg, attachments, pageUrl)}}),format.raw("""
"""),format.raw("""</fieldset>""")))
}

  // Positional form of apply, where the messages and the user are passed as plain arguments
  // instead of being found implicitly.
  def render(fg:ViewFieldGroup,attachments:Map[String, Attachment],extraFields:List[DynamicField],pageUrl:String,msg:play.api.i18n.Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(fg,attachments,extraFields,pageUrl)(msg,user)

  def f:((ViewFieldGroup,Map[String, Attachment],List[DynamicField],String) => (play.api.i18n.Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (fg,attachments,extraFields,pageUrl) => (msg,user) => apply(fg,attachments,extraFields,pageUrl)(msg,user)

  def ref: this.type = this

}
