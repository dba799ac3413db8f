/*
 * Renders a field group as an editable horizontal Bootstrap 3 form. Each content row becomes a div
 * whose fields are drawn by the field tag with template = false and the given attachments. When
 * the group repeats, each row gets a remove link. After the rows it adds a hidden div with id
 * fullName_template, holding the group's template fields drawn with template = true and no
 * attachments, followed by an add link.
 */
package views.html.tags

import play.twirl.api.{BaseScalaTemplate, Format}
import play.twirl.api.TwirlHelperImports._

import models._
import play.api.i18n._
import views.UIContext
import views.UIContext.Implicits.user
import views.html._

/**
 * Template5 fixes the parameter order used by render and f: group, attachments, page URL, then
 * UIContext and Messages.
 */
object fieldGroupHorizontalEdit extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewFieldGroup,Map[String, Attachment],String,UIContext,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /*  Template used for editing fields in a horizontal form
   *  
   *  @param fgroup the fields
   *  @param attachments the attachments of these fields
   */
  def apply/*6.2*/(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty[String, Attachment], pageUrl: String = "")(implicit uiContext: UIContext, msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // _display_ joins the raw HTML pieces and nested fragments into one HtmlFormat value.
    _display_ {
      {

        // Defined once and placed both in every repeating row and in the hidden template row, so
        // rows built from the template carry the same removeRow link; its tooltip comes from
        // forms.fieldgroup.remove.
        def /*10.2*/removeRowAction/*10.16*/ = {_display_(

Seq[Any](format.raw/*10.18*/("""
"""),format.raw/*11.1*/("""<div class="actions pull-right">
    <a class="removeRow" role="button" data-toggle="tooltip" data-placement="right" title='"""),_display_(/*12.93*/msg("forms.fieldgroup.remove")),format.raw/*12.123*/("""'>
        <span class="control-label glyphicon glyphicon-trash"></span>
    </a>
</div>
""")))};

        // horizontal layout: labels in col-md-3, inputs in col-md-9
        implicit def implicitFieldConstructor: b3.B3FieldConstructor = b3.custom.horizontal.fieldConstructor("col-md-3", "col-md-9")

// With empty contents no row divs appear, but a repeating group still outputs its hidden template
// and add link.
Seq[Any](format.raw/*1.99*/("""
"""),format.raw/*5.1*/("""
"""),format.raw/*6.150*/("""

"""),format.raw/*8.1*/("""

"""),format.raw/*17.3*/("""
"""),_display_(/*18.2*/fgroup/*18.8*/.contents.map/*18.21*/ { fieldrow =>_display_(Seq[Any](format.raw/*18.34*/("""
"""),format.raw/*19.1*/("""<div class="fg-content-row form-horizontal"""),_display_(/*19.44*/" repeating".when(fgroup.repeats)),format.raw/*19.77*/("""">
    """),_display_(/*20.6*/if(fgroup.repeats)/*20.24*/ {_display_(Seq[Any](format.raw/*20.26*/("""
        """),_display_(/*21.10*/removeRowAction),format.raw/*21.24*/("""
    """)))}),format.raw/*22.6*/("""
    """),_display_(/*23.6*/fieldrow/*23.14*/.fields.map/*23.25*/ { sf =>_display_(Seq[Any](format.raw/*23.33*/("""
        """),_display_(/*24.10*/field(sf, attachments, template = false, pageUrl = pageUrl)),format.raw/*24.67*/("""
    """)))}),format.raw/*25.6*/("""
"""),format.raw/*26.1*/("""</div>
""")))}),format.raw/*27.2*/("""

"""),format.raw/*29.1*/("""
"""),_display_(/*30.2*/if(fgroup.repeats)/*30.20*/ {_display_(Seq[Any](format.raw/*30.22*/("""
"""),format.raw/*31.1*/("""<div id=""""),_display_(/*31.12*/fgroup/*31.18*/.fullName),format.raw/*31.27*/("""_template" class="fieldgroup-template hidden">
    <div class="fg-content-row form-horizontal repeating">
        """),_display_(/*33.10*/removeRowAction),format.raw/*33.24*/("""
        """),_display_(/*34.10*/fgroup/*34.16*/.template.fields.map/*34.35*/ { sf =>_display_(Seq[Any](format.raw/*34.43*/("""
            """),_display_(/*35.14*/field(sf, Map.empty, template = true, pageUrl = pageUrl)),format.raw/*35.69*/("""
        """)))}),format.raw/*36.10*/("""
    """),format.raw/*37.5*/("""</div>
</div>
<div class="actions">
    <div class="control-label">
        <a class="addRow" role="button" data-toggle="tooltip" data-placement="right" title='"""),_display_(/*41.94*/msg("forms.fieldgroup.add")),format.raw/*41.121*/("""'>
            <span class="glyphicon glyphicon-plus"></span>
        </a>
    </div>
</div>
""")))}))}
    }
  }

  // Passes every argument explicitly, so apply's defaults for attachments and pageUrl never apply
  // on this path.
  def render(fgroup:ViewFieldGroup,attachments:Map[String, Attachment],pageUrl:String,uiContext:UIContext,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,attachments,pageUrl)(uiContext,msg)

  // Curried form: the three explicit arguments first, then the UIContext and Messages pair.
  def f:((ViewFieldGroup,Map[String, Attachment],String) => (UIContext,Messages) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,attachments,pageUrl) => (uiContext,msg) => apply(fgroup,attachments,pageUrl)(uiContext,msg)

  // Returns the template object itself.
  def ref: this.type = this

}
