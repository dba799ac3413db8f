/*
 * Renders the editing block for one field group of a form builder as HTML: a properties panel
 * bound to the group's title, name, repeat limit, layout, info and read and edit access subfields,
 * then the list of the group's fields. The strLang argument picks the mode. When it is empty, the
 * block adds insert, move and remove buttons, a field template row and an add-field button. When
 * it holds a value, those controls are left out and the name, repeat limit, layout and access
 * inputs are marked read-only, while title and info stay editable. apply builds the markup, and
 * render and f offer the same call in other shapes.
 */
package views.html.assembly

import models.{Edit, Read}
import play.api.data._
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.html.b3
import views.html.b3.vertical.fieldConstructor
import views.html.helper.repeat

/**
 * Extending Template4 over Field, Option[String], Boolean and Messages lets callers use this
 * object as a four-argument HTML template.
 */
object fieldgroup extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[play.api.data.Field,Option[String],Boolean,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Every b3.text, b3.number, b3.select and b3.textarea call below takes this vertical field
   * constructor implicitly, so changing it changes the layout of all inputs in the block.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  /**
   * With the defaults, strLang None gives the fully editable mode and isTemplate false gives a
   * normal group; msg supplies every localized label and option text.
   */
  def apply/*1.2*/(fgroup: Field, strLang: Option[String] = None, isTemplate: Boolean = false)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // Wraps the whole sequence into one HtmlFormat value; interpolated strings such as fgroup.id
    // are HTML-escaped, raw fragments are not.
    _display_ {
      {

        // Each pair holds the stored code and its localized label, so the layout subfield ends up
        // holding "H", "V" or "I"; being a def, it is rebuilt on each use with the current
        // Messages.
        def layoutTypes = Seq("H" -> Messages("formbuilder.fieldgroup.layout.horizontal"),
                                                   "V" -> Messages("formbuilder.fieldgroup.layout.vertical"),
                                                   "I" -> Messages("formbuilder.fieldgroup.layout.inline"))

        // Option values come from each Read value's toString, and the label key appends that same
        // string to "form.access.read.", so both stay in step with the enumeration.
        def readAccessTypes = Read.values.toSeq.map(v => v.toString -> Messages("form.access.read." + v))

        // Built like readAccessTypes, but from the Edit enumeration and under the
        // "form.access.edit." key prefix.
        def editAccessTypes = Edit.values.toSeq.map(v => v.toString -> Messages("form.access.edit." + v))

// The class becomes "frm-fieldgroup template" only when isTemplate is true. repeat with min = 1
// renders at least one field row: a group bound with no fields still gets fields[0], and three
// fields give three rows. The template row is bound to "fields[x]", not a numeric index, so it
// never matches a repeated row.
Seq[Any](format.raw/*10.2*/("""
"""),format.raw("""
"""),format.raw/*12.1*/("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw/*15.1*/("""<!-- FIELD GROUP -->
<div class="frm-fieldgroup"""),_display_(/*16.28*/" template".when(isTemplate)),format.raw/*16.67*/("""" id=""""),_display_(/*16.74*/fgroup/*16.80*/.id),format.raw/*16.83*/("""" data-name=""""),_display_(/*16.97*/fgroup/*16.103*/.name),format.raw/*16.108*/("""">
<h3>"""),_display_(/*17.6*/Messages("formbuilder.fieldgroup.header")),format.raw/*17.47*/("""</h3>
<div class="panel panel-default">
    <div class="panel-heading fieldgroup-properties">
        <div class="row">
            <div class="col-xs-5">
                """),_display_(/*23.18*/b3/*23.20*/.text(fgroup("title"), '_label -> "formbuilder.fieldgroup.title", 'placeholder -> "formbuilder.fieldgroup.title.placeholder")),format.raw/*23.151*/("""
            """),format.raw/*24.13*/("""</div>
            <div class="col-xs-3">
                """),_display_(/*27.18*/b3/*27.20*/.text(fgroup("name"), '_label -> "formbuilder.fieldgroup.id", 'placeholder -> "formbuilder.fieldgroup.id.placeholder", 'readonly -> strLang.isDefined)),format.raw/*27.169*/("""
            """),format.raw/*28.13*/("""</div>
            <div class="col-xs-2">
                """),_display_(/*31.18*/b3/*31.20*/.number(fgroup("repeatlimit"), '_label -> "formbuilder.fieldgroup.repeat", 'placeholder -> "formbuilder.fieldgroup.repeat.placeholder", 'readonly -> strLang.isDefined)),format.raw/*31.176*/("""
            """),format.raw/*32.13*/("""</div>
            <div class="col-xs-2">
                """),_display_(/*36.18*/b3/*36.20*/.select(fgroup("layout"), options = layoutTypes, '_label -> "formbuilder.fieldgroup.layout", 'readonly -> strLang.isDefined)),format.raw/*36.147*/("""
            """),format.raw/*37.13*/("""</div>
        </div>
        <div class="row">
            <div class="col-xs-8">
                """),_display_(/*42.18*/b3/*42.20*/.textarea(fgroup("info"), '_label -> "formbuilder.fieldgroup.info", 'placeholder -> "formbuilder.fieldgroup.info.placeholder")),format.raw/*42.146*/("""
            """),format.raw/*43.13*/("""</div>
            <div class="col-xs-2">
                """),_display_(/*46.18*/b3/*46.20*/.select(fgroup("access")("read"), options = readAccessTypes, '_label -> "formbuilder.fieldgroup.access.read", Symbol("data-name") -> "access.read", 'readonly -> strLang.isDefined)),format.raw/*46.179*/("""
            """),format.raw/*47.13*/("""</div>
            <div class="col-xs-2">
                """),_display_(/*50.18*/b3/*50.20*/.select(fgroup("access")("edit"), options = editAccessTypes, '_label -> "formbuilder.fieldgroup.access.edit", 'value -> Edit.Owner, Symbol("data-name") -> "access.edit", 'readonly -> strLang.isDefined)),format.raw/*50.178*/("""
            """),format.raw/*51.13*/("""</div>
        </div>
        """),_display_(if (strLang.isEmpty) {_display_(Seq[Any](format.raw/*54.27*/("""
            """),format.raw/*55.13*/("""<div class="btn-group-vertical btn-group-sm asm-btn-group">
                <button type="button" class="insertFieldGroup btn btn-default" title='"""),_display_(/*56.88*/Messages("formbuilder.fieldgroup.insert")),format.raw/*56.129*/("""'>
                    <span class="glyphicon glyphicon-plus text-muted"></span>
                </button>
                <button type="button" class="moveFieldGroupUp btn btn-default" title='"""),_display_(/*59.88*/Messages("formbuilder.fieldgroup.up")),format.raw/*59.125*/("""'>
                    <span class="glyphicon glyphicon-arrow-up text-muted"></span>
                </button>
                <button type="button" class="moveFieldGroupDown btn btn-default" title='"""),_display_(/*62.90*/Messages("formbuilder.fieldgroup.down")),format.raw/*62.129*/("""'>
                    <span class="glyphicon glyphicon-arrow-down text-muted"></span>
                </button>
                <button type="button" class="removeFieldGroup btn btn-default" title='"""),_display_(/*65.88*/Messages("formbuilder.fieldgroup.remove")),format.raw/*65.129*/("""'>
                    <span class="glyphicon glyphicon-remove text-muted"></span>
                </button>
            </div>
        """)))}),format.raw/*69.39*/("""
    """),format.raw/*70.5*/("""</div>

    <!-- <div class="panel-body"> -->
    <div class="list-group">
        <div class="list-group-item">
            <h4>"""),_display_(/*75.18*/Messages("formbuilder.fields.header")),format.raw/*75.55*/("""</h4>
        </div>
        <!-- Fields repeat -->
        """),_display_(/*78.10*/repeat(fgroup("fields"), min = 1)/*78.45*/ { f =>_display_(Seq[Any](format.raw/*78.52*/(""" """),_display_(/*78.54*/field(f, strLang)),format.raw/*78.71*/(""" """)))}),format.raw/*78.73*/("""
        """),_display_(if (strLang.isEmpty) {_display_(Seq[Any](format.raw/*79.27*/("""
            """),format.raw/*80.13*/("""<!-- Field template -->
            """),_display_(/*81.14*/field(fgroup("fields[x]"), isTemplate = true)),format.raw/*81.58*/("""
            """),format.raw/*82.13*/("""<!-- Fields End -->
            <!-- Add new field button -->
            <div class="list-group-item text-right">
                <button type="button" class="addField btn btn-sm btn-default asm-btn" title='"""),_display_(/*85.95*/Messages("formbuilder.field.add")),format.raw/*85.129*/("""'>
                    <span class="glyphicon glyphicon-plus text-muted"></span>
                </button>
            </div>
        """)))}),format.raw/*88.39*/("""
    """),format.raw/*89.5*/("""</div>
    <!-- </div> -->
</div>

</div>
"""))}
    }
  }
    
    // Same result as apply, with Messages passed explicitly instead of implicitly, fitting
    // Template4's four-parameter render.
    def render(fgroup:Field,strLang:Option[String],isTemplate:Boolean,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,strLang,isTemplate)(msg)
    
    // Curried form of apply: the first call fixes the field, language and template flag, and the
    // second supplies Messages and renders.
    def f:((Field,Option[String],Boolean) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,strLang,isTemplate) => (msg) => apply(fgroup,strLang,isTemplate)(msg)
    
    // Returns this same object, typed as its singleton type.
    def ref: this.type = this
    
}
