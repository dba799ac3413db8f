/*
 * Renders one editable field row of a form-builder assembly as HTML. Inputs for label, name, info,
 * kind, required flag, read and edit access, options type, choices and default are each bound to a
 * sub-key of the given Play form Field. When strLang is defined, the name, kind, access and
 * options-type inputs are readonly, required is disabled, and the action buttons are left out.
 * Each select gets its choices from the value sets of FieldType, Read, Edit and OptionsType,
 * paired with localized labels. render and f forward to apply.
 */
package views.html.assembly

import models._
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.html.b3._
import views.html.b3.vertical.fieldConstructor

/**
 * Declared as a four-argument template so callers can use render with the Messages passed
 * positionally, as well as apply with it implicit.
 */
object field extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[play.api.data.Field,Option[String],Boolean,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Every b3 helper below (text, textarea, select, checkbox) picks up this implicit constructor,
   * so all inputs get the vertical layout with the label above the control.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  /**
  * Form field in assembly
  */
  def apply/*5.2*/(field: play.api.data.Field, strLang: Option[String] = None, isTemplate: Boolean = false)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // Values are interpolated through _display_, so the field id and name are HTML-escaped before
    // they reach the id and data-name attributes.
    _display_ {
      {


/**
 * Defined inside apply so that Messages resolves labels with the caller's implicit msg on each
 * render. Each pair is (stored value, label). A value v is looked up under the key
 * form.access.read.v, and the order follows Read.values.
 */
def readAccessTypes: Seq[(String, String)] =
  Read.values.toSeq.map(v => v.toString -> Messages(s"form.access.read.$v"))

/**
 * Same shape as readAccessTypes, keyed under form.access.edit, used for the edit-access select.
 */
def editAccessTypes: Seq[(String, String)] =
  Edit.values.toSeq.map(v => v.toString -> Messages(s"form.access.edit.$v"))

/**
 * Choices for the kind select, labelled from field.type keys in FieldType.values order.
 */
def fieldTypes: Seq[(String, String)] =
  FieldType.values.toSeq.map(v => v.toString -> Messages(s"field.type.$v"))

/**
 * Choices for the optionsType select, labelled from formbuilder.field.choices.type keys.
 */
def optionsTypes: Seq[(String, String)] =
  OptionsType.values.toSeq.map(v => v.toString -> Messages(s"formbuilder.field.choices.type.$v"))

// " template".when(isTemplate) adds the class only when isTemplate is true, otherwise it adds an
// empty string. field("label") binds to the key "<field name>.label", and the nested
// field("access")("read") binds to "<field name>.access.read". The data-name attributes carry only
// the relative path, "access.read" or "access.edit". The edit-access select also receives
// Edit.Owner as its 'value argument. The button group is emitted only when strLang is empty, so
// rows rendered with a language have no insert, move or remove controls.
Seq[Any](format.raw/*5.55*/("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw/*20.1*/("""<div class="list-group-item frm-field"""),_display_(/*20.40*/" template".when(isTemplate)),format.raw/*20.77*/("""" id=""""),_display_(/*20.84*/field/*20.89*/.id),format.raw/*20.92*/("""" data-name=""""),_display_(/*20.107*/field/*20.112*/.name),format.raw/*20.117*/("""">
    <div class="row">
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-7">
                    """),_display_(/*25.22*/text(field("label"),
                        '_label -> "formbuilder.field.title",
                        'placeholder -> "formbuilder.field.title.placeholder")),format.raw/*27.77*/("""
                """),format.raw/*28.17*/("""</div>
                <div class="col-xs-5">
                    """),_display_(/*30.22*/text(field("name"),
                        '_label -> "formbuilder.field.id",
                        'placeholder -> "formbuilder.field.id.placeholder",
                        'readonly -> strLang.isDefined)),format.raw/*33.79*/("""
                """),format.raw/*34.17*/("""</div>
            </div>
            <div class="row">
                <div class="col-xs-12">
                    """),_display_(/*39.22*/textarea(field("info"),
                        '_label -> "formbuilder.field.info",
                        'placeholder -> "formbuilder.field.info.placeholder")),format.raw/*41.77*/("""
                """),format.raw/*42.17*/("""</div>
            </div>
        </div>
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-6">
                    """),_display_(/*48.22*/select(field("kind"), options = fieldTypes,
                        '_label -> "formbuilder.field.type",
                        'readonly -> strLang.isDefined)),format.raw/*50.78*/("""
                    """),format.raw/*51.21*/("""<label>"""),_display_(/*51.29*/Messages("formbuilder.field.options")),format.raw/*51.66*/("""</label>
                    """),_display_(/*52.22*/checkbox(field("required"),
                        '_text -> "formbuilder.field.required",
                        'disabled -> strLang.isDefined)),format.raw/*54.78*/("""
                    """),_display_(/*55.22*/select(field("access")("read"), options = readAccessTypes,
                        '_label -> "formbuilder.field.access.read",
                        Symbol("data-name") -> "access.read",
                        'readonly -> strLang.isDefined)),format.raw/*58.78*/("""
                    """),_display_(/*59.22*/select(field("access")("edit"), options = editAccessTypes,
                        '_label -> "formbuilder.field.access.edit",
                        'value -> Edit.Owner,
                        Symbol("data-name") -> "access.edit",
                        'readonly -> strLang.isDefined)),format.raw/*63.78*/("""
                """),format.raw/*64.17*/("""</div>
                <div class="col-xs-6">
                    """),_display_(/*66.22*/select(field("optionsType"), options = optionsTypes,
                        '_label -> "formbuilder.field.choices.type",
                        'readonly -> strLang.isDefined)),format.raw/*68.78*/("""
                    """),_display_(/*69.22*/textarea(field("options"),
                        '_label -> "formbuilder.field.choices",
                        'rows -> 5,
                        'placeholder -> "formbuilder.field.choices.placeholder")),format.raw/*72.77*/("""
                    """),_display_(/*73.22*/text(field("default"),
                        '_label -> "formbuilder.field.default",
                        'placeholder -> "formbuilder.field.default.placeholder")),format.raw/*75.77*/("""
                """),format.raw/*76.17*/("""</div>
            </div>
        </div>
    </div>

    """),_display_(/*81.6*/if(strLang.isEmpty)/*81.25*/ {_display_(Seq[Any](format.raw/*81.27*/("""
        """),format.raw/*82.9*/("""<!-- Field actions -->
        <div class="btn-group-vertical btn-group-sm asm-btn-group">
            <button type="button" class="insertField btn btn-default" title='"""),_display_(/*84.80*/Messages("formbuilder.field.insert")),format.raw/*84.116*/("""'>
                <span class="glyphicon glyphicon-plus text-muted"></span>
            </button>
            <button type="button" class="moveFieldUp btn btn-default" title='"""),_display_(/*87.79*/Messages("formbuilder.field.up")),format.raw/*87.111*/("""'>
                <span class="glyphicon glyphicon-arrow-up text-muted"></span>
            </button>
            <button type="button" class="moveFieldDown btn btn-default" title='"""),_display_(/*90.81*/Messages("formbuilder.field.down")),format.raw/*90.115*/("""'>
                <span class="glyphicon glyphicon-arrow-down text-muted"></span>
            </button>
            <button type="button" class="removeField btn btn-default" title='"""),_display_(/*93.79*/Messages("formbuilder.field.remove")),format.raw/*93.115*/("""'>
                <span class="glyphicon glyphicon-remove text-muted"></span>
            </button>
        </div>
    """)))}),format.raw/*97.6*/("""

"""),format.raw/*99.1*/("""</div>"""))
      }
    }
  }

  // Positional form of apply required by the four-argument template interface; msg is passed on
  // explicitly as the implicit list.
  def render(field:play.api.data.Field,strLang:Option[String],isTemplate:Boolean,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(field,strLang,isTemplate)(msg)

  // Curried function value of apply, taking the three field arguments first and the Messages
  // second.
  def f:((play.api.data.Field,Option[String],Boolean) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (field,strLang,isTemplate) => (msg) => apply(field,strLang,isTemplate)(msg)

  // Returns this same template object.
  def ref: this.type = this

}
