/*
 * Renders one form-builder section as a read-only Bootstrap 3 panel, taking the section as a Play
 * form field and the messages for localized labels. The panel heading shows the section's title,
 * name and info as static labelled values, and the body renders each entry under "fieldgroups"
 * through fieldgroupShow. The render and f members are alternative entry points that all delegate
 * to apply.
 */
package views.html.assembly

import play.api.i18n.Messages
import views.html._
import views.html.b3.vertical.fieldConstructor

object sectionShow extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[play.api.data.Field,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Supplies the vertical Bootstrap layout that every b3.static call below picks up implicitly.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  def apply/*1.2*/(section: play.api.data.Field)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// Each static value falls back to an empty string when the sub-field has no value, so a blank form
// still renders. helper.repeat visits one fieldgroups[i] sub-field per index present in the data.
Seq[Any](format.raw/*1.50*/("""
"""),format.raw("""
"""),format.raw/*4.1*/("""<!-- SECTION -->
<div class="page-header"><h1>"""),_display_(/*6.31*/msg("formbuilder.section.header")),format.raw/*6.64*/("""</h1></div>
<div class="panel panel-default">
    <!-- Section attributes in section block heading -->
    <div class="panel-heading">
        <!-- Section name and title -->
        <div class="row">
            <div class="col-xs-8">
                """),_display_(/*13.18*/b3/*13.20*/.static("formbuilder.section.title")/*13.56*/ {_display_(Seq[Any](format.raw/*13.58*/(""" """),_display_(/*13.60*/section("title")/*13.76*/.value.getOrElse("")),format.raw/*13.96*/(""" """)))}),format.raw/*13.98*/("""
            """),format.raw/*14.13*/("""</div>
            <div class="col-xs-4">
                """),_display_(/*16.18*/b3/*16.20*/.static("formbuilder.section.id")/*16.54*/ {_display_(Seq[Any](format.raw/*16.56*/(""" """),_display_(/*16.58*/section("name")/*16.73*/.value.getOrElse("")),format.raw/*16.93*/(""" """)))}),format.raw/*16.95*/("""
            """),format.raw/*17.13*/("""</div>
        </div>
        <!-- Section info text -->
        <div class="row">
            <div class="col-xs-12">
                """),_display_(/*22.18*/b3/*22.20*/.static("formbuilder.section.info")/*22.55*/ {_display_(Seq[Any](format.raw/*22.57*/(""" """),_display_(/*22.59*/section("info")/*22.74*/.value.getOrElse("")),format.raw/*22.94*/(""" """)))}),format.raw/*22.96*/("""
            """),format.raw/*23.13*/("""</div>
        </div>
    </div>

    <!-- Section block body -->
    <div class="panel-body">
        """),_display_(/*29.10*/helper/*29.16*/.repeat(section("fieldgroups"))/*29.48*/ { fgroup =>_display_(Seq[Any](format.raw/*29.60*/(""" """),_display_(/*29.62*/fieldgroupShow(fgroup)),format.raw/*29.84*/(""" """)))}),format.raw/*29.86*/("""
    """),format.raw/*30.5*/("""</div>
</div>
"""))}
    }
  }
    
    // Takes both arguments explicitly to satisfy the Template2 interface, then forwards to the
    // curried apply.
    def render(section:play.api.data.Field,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(section)(msg)
    
    // Curried function form of apply.
    def f:((play.api.data.Field) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (section) => (msg) => apply(section)(msg)
    
    // Returns this same singleton template object.
    def ref: this.type = this

}
