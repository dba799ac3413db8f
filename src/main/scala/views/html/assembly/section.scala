/*
 * Renders one form section as HTML from a Play form Field. The output holds its title, name and
 * info inputs and each bound fieldgroup, rendered through fieldgroup. Only when no language is
 * given does it add the section's insert, move and remove buttons, a blank fieldgroup template and
 * an add button. strLang sets the editing mode: when it is defined, the name input is read-only
 * and every structural control is left out, so only text can change. apply builds the markup, and
 * render and f forward to it.
 */
package views.html.assembly

import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.html.{b3, helper}

/**
 * The Template4 parameters fix the argument order for every entry point: the section Field, the
 * optional language, the template flag, then Messages.
 */
object section extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[play.api.data.Field,Option[String],Boolean,Messages,play.twirl.api.HtmlFormat.Appendable] {

  import views.html.b3.vertical.fieldConstructor
  /**
   * Supplies the implicit field constructor that the text and textarea helper calls inside apply
   * pick up, so they need no explicit layout argument.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()

  /* SECTION VIEW / TEMPLATE.
* Use isTemplate to render the section as a template; the "template" class is added
* and the fieldgroup template is rendered with isTemplate set.
*/
  def apply/*7.2*/(section: play.api.data.Field, strLang: Option[String] = None, isTemplate: Boolean = false)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // Wraps the whole sequence of fragments into a single HTML Appendable, which becomes the
    // result of apply.
    _display_ {


// Fragments are emitted in order. The `when` helper yields " template" only if isTemplate is true,
// giving class="frm-section template", and otherwise an empty string. With strLang = Some("de"),
// the name input gets readonly and both if(strLang.isEmpty) blocks render nothing, leaving only
// title, info and the bound fieldgroups. In the body, repeat with min = 1 renders at least one
// fieldgroup even when none is bound. The template fieldgroup uses the literal key fieldgroups[x]
// instead of a numeric index, and it is the only nested group given isTemplate = true.
Seq[Any](format.raw/*7.90*/("""
"""),format.raw("""
"""),format.raw/*9.1*/("""<!-- SECTION -->
<div class="frm-section"""),_display_(" template".when(isTemplate)),format.raw/*10.50*/("""" id=""""),_display_(/*10.57*/section/*10.64*/.id),format.raw/*10.67*/("""" data-name=""""),_display_(/*10.81*/section/*10.88*/.name),format.raw/*10.93*/("""">
    <div class="page-header"><h1>"""),_display_(/*11.36*/Messages("formbuilder.section.header")),format.raw/*11.74*/("""</h1></div>
    <div class="panel panel-default">
        <!-- Section attributes in section block heading -->
        <div class="panel-heading section-properties">
            <!-- Section name and title -->
            <div class="row">
                <div class="col-xs-8">
                    """),_display_(/*18.22*/b3/*18.24*/.text(section("title"), '_label -> "formbuilder.section.title", 'placeholder -> "formbuilder.section.title.placeholder")),format.raw/*18.146*/("""
                """),format.raw/*19.17*/("""</div>
                <div class="col-xs-4">
                    """),_display_(/*21.22*/b3/*21.24*/.text(section("name"), '_label -> "formbuilder.section.id", 'placeholder -> "formbuilder.section.id.placeholder", 'readonly -> strLang.isDefined)),format.raw/*21.169*/("""
                """),format.raw/*22.17*/("""</div>
            </div>
            <!-- Section info text -->
            <div class="row">
                <div class="col-xs-12">
                    """),_display_(/*27.22*/views/*27.27*/.html.b3.textarea(section("info"), '_label -> "formbuilder.section.info", 'placeholder -> "formbuilder.section.info.placeholder")),format.raw/*27.153*/("""
                """),format.raw/*28.17*/("""</div>
            </div>
            """),_display_(if(strLang.isEmpty)/*30.30*/ {_display_(Seq[Any](format.raw/*30.32*/("""
                """),format.raw/*31.17*/("""<div class="btn-group-vertical btn-group-sm asm-btn-group">
                    <button type="button" class="insertSection btn btn-default" title='"""),_display_(/*32.89*/Messages("formbuilder.section.insert")),format.raw/*32.127*/("""'>
                        <span class="glyphicon glyphicon-plus text-muted"></span>
                    </button>
                    <button type="button" class="moveSectionUp btn btn-default" title='"""),_display_(/*35.89*/Messages("formbuilder.section.up")),format.raw/*35.123*/("""'>
                        <span class="glyphicon glyphicon-arrow-up text-muted"></span>
                    </button>
                    <button type="button" class="moveSectionDown btn btn-default" title='"""),_display_(/*38.89*/Messages("formbuilder.section.down")),format.raw/*38.125*/("""'>
                        <span class="glyphicon glyphicon-arrow-down text-muted"></span>
                    </button>
                    <button type="button" class="removeSection btn btn-default" title='"""),_display_(/*41.89*/Messages("formbuilder.section.remove")),format.raw/*41.127*/("""'>
                        <span class="glyphicon glyphicon-remove text-muted"></span>
                    </button>
                </div>
            """)))}),format.raw/*45.14*/("""
        """),format.raw/*46.9*/("""</div>

        <!-- Section block body -->
        <div class="panel-body">
            <!-- FieldGroups -->
            """),_display_(/*51.14*/helper/*51.20*/.repeat(section("fieldgroups"), min = 1)/*51.60*/ { fgroup =>_display_(Seq[Any](format.raw/*51.71*/(""" """),_display_(/*52.18*/fieldgroup(fgroup, strLang)),format.raw/*52.45*/(""" """)))}),format.raw/*53.14*/("""
            """),_display_(if(strLang.isEmpty)/*54.30*/ {_display_(Seq[Any](format.raw/*54.32*/("""
                """),format.raw/*55.17*/("""<!-- Fieldgroup template -->
                """),_display_(/*56.18*/fieldgroup(section("fieldgroups[x]"), isTemplate = true)),format.raw/*56.74*/("""
                """),format.raw/*57.17*/("""<!-- FieldGroups end -->
                <div class="text-right">
                    <button type="button" class="addFieldGroup btn btn-sm btn-default asm-btn" title='"""),_display_(/*59.104*/Messages("formbuilder.fieldgroup.add")),format.raw/*59.142*/("""'>
                        <span class="glyphicon glyphicon-plus text-muted"></span>
                    </button>
                </div>
            """)))}),format.raw/*63.14*/("""
        """),format.raw/*64.9*/("""</div>
    </div>

</div>

"""))}
  }

  // Non-curried entry point that takes Messages as an ordinary argument and forwards to apply, so
  // callers without an implicit Messages in scope can still render.
  def render(section:play.api.data.Field,strLang:Option[String],isTemplate:Boolean,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(section,strLang,isTemplate)(msg)

  // The same rendering exposed as a curried function value: the three section arguments first,
  // then Messages.
  def f:((play.api.data.Field,Option[String],Boolean) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (section,strLang,isTemplate) => (msg) => apply(section,strLang,isTemplate)(msg)

  // Returns this singleton template object itself.
  def ref: this.type = this

}
