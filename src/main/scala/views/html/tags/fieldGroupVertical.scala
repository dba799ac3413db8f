package views.html.tags

import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import models._

object fieldGroupVertical extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewFieldGroup, Map[String, Attachment], String, Messages, play.twirl.api.HtmlFormat.Appendable] {

  def apply/*1.2*/(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty, pageUrl: String)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

      Seq[Any](format.raw/*1.74*/("""
"""),format.raw/*3.2*/("""
"""),_display_(/*5.2*/fgroup/*5.8*/.contents.map/*5.21*/ { fieldrow =>_display_(Seq[Any](format.raw/*5.34*/("""
"""),format.raw/*6.1*/("""<div class="fg-content-row form-vertical"""),_display_(/*6.42*/" repeating".when(fgroup.repeats)),format.raw/*6.72*/("""">
    """),_display_(/*7.6*/fieldrow/*7.14*/.fields.map/*7.25*/ { sf =>_display_(Seq[Any](format.raw/*7.32*/("""
    """),format.raw/*8.5*/("""<div class="form-group ">
        <label class="control-label">"""),_display_(/*9.39*/sf/*9.41*/.label),format.raw/*9.46*/("""</label>
        """),_display_(/*10.10*/sf/*10.12*/ match/*10.18*/ {/*11.10*/case tf: TextareaField =>/*11.35*/ {showFieldValue(sf, attachments, pageUrl)}/*11.88*/ 
/*12.13*/case tf: MarkdownField =>/*12.37*/ {showFieldValue(sf, attachments, pageUrl)}/*12.90*/ 
/*13.10*/case _ =>/*13.19*/ {<p>{showFieldValue(sf, attachments, pageUrl)}</p>}/*13.81*/}),format.raw/*14.7*/("""
    """),format.raw/*15.5*/("""</div>
    """)))}),format.raw/*16.6*/("""
"""),format.raw/*17.1*/("""</div>
""")))}))}
    }
  }

  def render(fgroup:ViewFieldGroup,attachments:Map[String, Attachment],pageUrl:String,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,attachments,pageUrl)(msg)

  def f:((ViewFieldGroup,Map[String, Attachment],String) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,attachments,pageUrl) => (msg) => apply(fgroup,attachments,pageUrl)(msg)

  def ref: this.type = this

}
