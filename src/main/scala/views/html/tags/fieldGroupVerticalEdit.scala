/*
 * Renders the editable, vertical form layout for a field group. Each content row becomes a div of
 * fields rendered through field with the given attachments. When the group repeats, each row also
 * gets a remove-row link. After the rows come a hidden template row, with id set to the group's
 * fullName plus "_template", and an add-row link. The template's fields are rendered with no
 * attachments and the flag set to true.
 */
package views.html.tags

import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import models._
import views._
import views.UIContext.Implicits.user
import views.html.b3._

object fieldGroupVerticalEdit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewFieldGroup, Map[String, Attachment], String, UIContext, Messages, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * pageUrl defaults to empty and is passed unchanged to every field call, in both the live rows
   * and the template row.
   */
  def apply/*1.2*/(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty, pageUrl: String = "")(implicit uiContext: UIContext, msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

      {


/**
 * Declared as an implicit so the b3 helpers used while rendering fields in this template resolve
 * to the vertical constructor, built with false.
 */
implicit def implicitFieldConstructor: B3FieldConstructor = vertical.fieldConstructor(false)

/**
 * Emits a right-floated trash link of class removeRow, with its tooltip text taken from the
 * forms.fieldgroup.remove message. It is placed in every live row of a repeating group and in the
 * hidden template row, so both carry the same remove control.
 */
def /*25.2*/removeRowAction/*25.16*/(): play.twirl.api.HtmlFormat.Appendable = {_display_(


Seq[Any](format.raw/*26.2*/("""
"""),format.raw/*27.1*/("""<div class="actions pull-right">
    <a class="removeRow" role="button" data-toggle="tooltip" data-placement="right" title='"""),_display_(/*28.96*/msg("forms.fieldgroup.remove")),format.raw/*28.126*/("""'>
        <span class="control-label glyphicon glyphicon-trash"></span>
    </a>
</div>
""")))}

// Only a repeating group gets the "repeating" row class, the per-row remove link, the hidden
// template and the add link; a non-repeating group renders just its rows.
Seq[Any](format.raw/*1.74*/("""
"""),format.raw/*6.30*/("""
"""),format.raw/*8.30*/("""

"""),format.raw/*23.2*/("""

"""),format.raw/*32.2*/("""
"""),_display_(/*33.2*/fgroup/*33.8*/.contents.map/*33.21*/ { fieldrow =>_display_(Seq[Any](format.raw/*33.34*/("""
"""),format.raw/*34.1*/("""<div class="fg-content-row form-vertical"""),_display_(/*34.42*/" repeating".when(fgroup.repeats)),format.raw/*34.72*/("""">
    """),_display_(/*35.6*/if(fgroup.repeats)/*35.24*/ {_display_(Seq[Any](format.raw/*35.26*/("""
        """),_display_(/*36.10*/removeRowAction()),format.raw/*36.27*/("""
    """)))}),format.raw/*37.6*/("""
    """),_display_(/*38.6*/fieldrow/*38.14*/.fields.map/*38.25*/ { sf =>_display_(Seq[Any](format.raw/*38.32*/("""
        """),_display_(/*39.10*/field(sf, attachments, false, pageUrl)),format.raw/*39.48*/("""
    """)))}),format.raw/*40.6*/("""
"""),format.raw/*41.1*/("""</div>
""")))}),format.raw/*42.2*/("""

"""),format.raw/*43.1*/("""
"""),_display_(/*44.2*/if(fgroup.repeats)/*44.20*/ {_display_(Seq[Any](format.raw/*44.22*/("""
"""),format.raw/*45.1*/("""<div id=""""),_display_(/*45.11*/fgroup/*45.17*/.fullName),format.raw/*45.26*/("""_template" class="fieldgroup-template hidden">
    <div class="fg-content-row form-vertical repeating">
        """),_display_(/*47.10*/removeRowAction()),format.raw/*47.27*/("""
        """),_display_(/*48.10*/fgroup/*48.16*/.template.fields.map/*48.36*/ { sf =>_display_(Seq[Any](format.raw/*48.43*/("""
            """),_display_(/*49.14*/field(sf, Map.empty, true, pageUrl)),format.raw/*49.49*/("""
        """)))}),format.raw/*50.10*/("""
    """),format.raw/*51.5*/("""</div>
</div>
<div class="actions">
    <div class="control-label">
        <a class="addRow" role="button" data-toggle="tooltip" data-placement="right" title='"""),_display_(/*55.96*/msg("forms.fieldgroup.add")),format.raw/*55.123*/("""'>
            <span class="glyphicon glyphicon-plus"></span>
        </a>
    </div>
</div>
""")))}),format.raw/*60.2*/("""
"""))}
    }
  }

  // Takes the context and messages as plain arguments and hands them to apply's implicit parameter
  // list.
  def render(fgroup:ViewFieldGroup,attachments:Map[String, Attachment],pageUrl:String,uiContext:UIContext,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,attachments,pageUrl)(uiContext,msg)

  // A curried form of apply: the group, attachments and page URL come first, then the context and
  // messages.
  def f:((ViewFieldGroup,Map[String, Attachment],String) => (UIContext,Messages) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,attachments,pageUrl) => (uiContext,msg) => apply(fgroup,attachments,pageUrl)(uiContext,msg)

  def ref: this.type = this

}
