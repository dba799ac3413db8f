/*
 * Renders one form section as a fieldset with its title as a legend, a help block keyed by the
 * section name, and one block per field group, or emits nothing when the section has no field
 * groups. Each group goes to fieldGroupEdit when editable and to firstFieldGroup otherwise. The
 * form's own fields are handed down only for the first group of the first section, so they appear
 * once.
 */
package views.html.tags

import models._
import views.UIContext
import views.UIContext.Implicits.user
import views.html.b3.custom.helpBlock
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template6}

object sectionEdit extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](HtmlFormat) with Template6[ViewForm, ViewSection, Map[String, Attachment], String, UIContext, Messages, play.twirl.api.HtmlFormat.Appendable] {

   /**
    * The attachments and pageUrl defaults, an empty map and an empty string, are passed unchanged
    * to every group renderer.
    */
   def apply(frm: ViewForm,
             sec: ViewSection,
             attachments: Map[String, Attachment] = Map.empty,
             pageUrl: String = "")(implicit uiContext: UIContext, msg: Messages):play.twirl.api.HtmlFormat.Appendable  = {
      _display_(Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(if(sec.fieldgroups.nonEmpty) {_display_(Seq[Any](format.raw("""
"""),format.raw("""<fieldset>
    <legend>
        <h3>"""),_display_(sec.title),format.raw("""</h3>
    </legend>
    """),_display_(helpBlock("section_"+sec.name+"_info",sec.info)),format.raw("""
    """),_display_(for(fgroup <- sec.fieldgroups) yield {_display_(Seq[Any](format.raw("""
        """),_display_(
            // The form's top-level fields are shown with the first field group of the first section
            if(sec == frm.sections.head && fgroup == sec.fieldgroups.head) {_display_(Seq[Any](format.raw("""
            """),_display_(if(fgroup.isEditable) {_display_(Seq[Any](format.raw("""
                """),_display_(fieldGroupEdit(fgroup, attachments, frm.fields, pageUrl)),format.raw("""
            """)))} else {_display_(Seq[Any](format.raw("""
                """),_display_(firstFieldGroup(fgroup, attachments, frm.fields, pageUrl)),format.raw("""
            """)))}),format.raw("""
        """)))} else {_display_(Seq[Any](format.raw("""
            """),_display_(if(fgroup.isEditable) {_display_(Seq[Any](format.raw("""
                """),_display_(fieldGroupEdit(fgroup, attachments, List.empty, pageUrl)),format.raw("""
            """)))} else {_display_(Seq[Any](format.raw("""
                """),_display_(firstFieldGroup(fgroup, attachments, List.empty, pageUrl)),format.raw("""
            """)))}),format.raw("""
        """)))}),format.raw("""
    """)))}),format.raw("""
"""),format.raw("""</fieldset>
""")))})))}

    // Supplies the implicit context and messages explicitly, for callers that cannot provide
    // implicits.
    def render(frm:ViewForm,sec:ViewSection,attachments:Map[String, Attachment],pageUrl:String,uiContext:UIContext,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(frm,sec,attachments,pageUrl)(uiContext,msg)

    // Curried function form of apply.
    def f:((ViewForm,ViewSection,Map[String, Attachment],String) => (UIContext,Messages) => play.twirl.api.HtmlFormat.Appendable) = (frm,sec,attachments,pageUrl) => (uiContext,msg) => apply(frm,sec,attachments,pageUrl)(uiContext,msg)

    def ref: this.type = this

}
