package views.html.tags

import play.twirl.api.{BaseScalaTemplate, Format}

import models._
import play.api.i18n._

/**
 * Twirl template for a table view. The implicits come in the order Messages, then Option[User].
 */
object fieldGroupInline extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewFieldGroup,Map[String, Attachment],String,Messages,Option[User],play.twirl.api.HtmlFormat.Appendable] {

  /*  Template used for displaying a field group in a table
   *  
   */
  def apply/*5.2*/(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty[String, Attachment], pageUrl: String)(implicit msg: Messages, user: Option[User]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// Header cells come only from template fields that isReadable allows for the user. Each body row
// has one cell per field of one content row that the same rule allows, rendered by showFieldValue.
// Empty contents still output the header with an empty body.
Seq[Any](format.raw/*5.127*/("""
"""),format.raw/*8.1*/("""
"""),format.raw/*9.1*/("""<table class="table table-condensed form-inline">
    <thead>
        <tr>
            """),_display_(/*12.14*/fgroup.template.fields.filter(_.isReadable(user)).map /*12.70*/ { sf =>_display_(Seq[Any](format.raw/*12.72*/("""
                """),format.raw/*13.17*/("""<th><label class="control-label">"""),_display_(/*13.52*/sf/*13.54*/.label),format.raw/*13.60*/("""</label></th>
            """)))}),format.raw/*14.14*/("""
        """),format.raw/*15.9*/("""</tr>
    </thead>
    <tbody>
        """),_display_(/*18.10*/for(content <- fgroup.contents) yield /*18.41*/ {_display_(Seq[Any](format.raw/*18.43*/("""
            """),format.raw/*19.13*/("""<tr>
                """),_display_(/*20.18*/for(sf <- content.fields.filter(_.isReadable(user))) yield /*20.43*/ {_display_(Seq[Any](format.raw/*20.45*/("""
                """),format.raw/*21.17*/("""<td>
                    """),_display_(/*22.22*/showFieldValue(sf, attachments, pageUrl)),format.raw/*22.62*/("""
                """),format.raw/*23.17*/("""</td>
                """)))}),format.raw/*24.18*/("""
            """),format.raw/*25.13*/("""</tr>
        """)))}),format.raw/*26.10*/("""
    """),format.raw/*27.5*/("""</tbody>
</table>"""))}
    }
  }

  // Positional form. pageUrl is required, as it is in apply.
  def render(fgroup:ViewFieldGroup,attachments:Map[String, Attachment],pageUrl:String,msg:Messages,user:Option[User]): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,attachments,pageUrl)(msg,user)

  def f:((ViewFieldGroup,Map[String, Attachment],String) => (Messages,Option[User]) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,attachments,pageUrl) => (msg,user) => apply(fgroup,attachments,pageUrl)(msg,user)

  def ref: this.type = this

}
