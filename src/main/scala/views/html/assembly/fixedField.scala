/*
 * Renders one fixed form-builder field as an HTML list item, binding the title, identifier and
 * info inputs and the type, required and access controls to sub-fields of the given Play Field.
 * Choice lists for the selects come from the Read, Edit and FieldType enumerations, each paired
 * with a localized label. A defined strLang locks the required checkbox and both access selects.
 * The identifier and type controls are always read-only. Hidden inputs keep the unused option and
 * default values in the submitted data. The render and f entry points only forward to apply.
 */
package views.html.assembly

import models._
import play.api.data.Field
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.html.b3
import views.html.b3.vertical.fieldConstructor
//-----------------------------------------------------------
// This class represents non-editable fields.
// We still need to pass them through the builder so they are
// included in the model.
//-----------------------------------------------------------

object fixedField extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[Field,Option[String],Boolean,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Every helper call in apply picks up this vertical field constructor implicitly, so labels sit
   * above their inputs.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  /**
   * When isTemplate is true the wrapper gets the class "list-group-item frm-field template"; when
   * false it gets only "list-group-item frm-field". The wrapper's id and data-name come from the
   * field's id and name.
   */
  def apply/*5.2*/(field:Field,
             strLang : Option[String]=None,
             isTemplate:Boolean = false)(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // Joins the raw markup and each helper's output into one Appendable, which is the method's
    // result.
    _display_ {

      // Builds (value, label) pairs for the read-access select, e.g. value v with label
      // Messages("form.access.read." + v). Being a def, it is rebuilt on every render.
      def readAccessTypes = { Read.values.toSeq.map { v => (v.toString, Messages("form.access.read." + v)) } }

      // Same pairing for edit access under "form.access.edit."; the edit select also receives
      // Edit.Owner as its 'value option.
      def editAccessTypes = { Edit.values.toSeq.map { v => (v.toString, Messages("form.access.edit." + v)) } }

      // Pairs for the type select, labelled under "field.type."; the select is read-only, so users
      // see the kind but cannot change it.
      def fieldTypes = { FieldType.values.toSeq.map { v => (v.toString, Messages("field.type." + v)) } }

      def optionsTypes = { OptionsType.values.toSeq.map { v => (v.toString, Messages("formbuilder.field.choices.type." + v)) } }


// The required control has two branches. field("name").value is an Option, so contains("name")
// tests for the exact value "name", not a substring. In that case the checkbox is disabled and a
// hidden input sends required=true, because browsers do not submit disabled inputs. Otherwise the
// checkbox is disabled only when strLang is defined.
Seq[Any](format.raw/*1.1*/("""
"""),format.raw/*12.2*/("""
"""),format.raw/*61.2*/("""
"""),format.raw/*65.2*/("""
"""),format.raw/*69.2*/("""
"""),format.raw/*69.3*/("""

"""),format.raw/*71.3*/("""<div class="list-group-item frm-field"""),_display_(/*71.41*/" template".when(isTemplate)),format.raw/*71.66*/("""" id=""""),_display_(/*71.73*/field/*71.78*/.id),format.raw/*71.81*/("""" data-name=""""),_display_(/*71.95*/field/*71.100*/.name),format.raw/*71.105*/("""">
    <div class="row">
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-7">
                    """),_display_(/*76.22*/b3/*76.24*/.text(field("label"), '_label -> "formbuilder.field.title", 'placeholder -> "formbuilder.field.title.placeholder")),format.raw/*76.139*/("""
                """),format.raw/*77.17*/("""</div>
                <div class="col-xs-5">
                    """),_display_(/*79.22*/b3/*79.24*/.text(field("name"), '_label -> "formbuilder.field.id", 'placeholder -> "formbuilder.field.id.placeholder", 'readonly -> true)),format.raw/*79.153*/("""
                """),format.raw/*80.17*/("""</div>
            </div>
            <div class="row">
                <div class="col-xs-12">
                    """),_display_(/*84.22*/b3/*84.24*/.textarea(field("info"), '_label -> "formbuilder.field.info", 'placeholder -> "formbuilder.field.info.placeholder")),format.raw/*84.142*/("""
                """),format.raw/*85.17*/("""</div>
            </div>
        </div>
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-6">
                    """),_display_(/*91.22*/b3/*91.24*/.select(field("kind"), fieldTypes, '_label -> "formbuilder.field.type", 'readonly -> true)),format.raw/*91.115*/("""
                    """),format.raw/*92.21*/("""<label>"""),_display_(/*92.29*/Messages("formbuilder.field.options")),format.raw/*92.66*/("""</label>
                    """),_display_(/*93.22*/if(field("name").value.contains("name"))/*93.62*/ {_display_(Seq[Any](format.raw/*93.64*/("""
                        """),_display_(/*94.26*/b3/*94.28*/.checkbox(field("required"), '_text -> "formbuilder.field.required", 'disabled -> true)),format.raw/*94.118*/("""
                        """),_display_(/*95.26*/b3/*95.28*/.hidden(field("required").name, true)),format.raw/*95.65*/("""
                    """)))}/*96.23*/else/*96.28*/{_display_(Seq[Any](format.raw/*96.29*/("""
                        """),_display_(/*97.26*/b3/*97.28*/.checkbox(field("required"), '_text -> "formbuilder.field.required", 'disabled -> strLang.isDefined)),format.raw/*97.130*/("""
                    """)))}),format.raw/*98.22*/("""
                """),format.raw/*99.17*/("""</div>
                <div class="col-xs-6">
                    """),_display_(/*101.22*/b3/*101.24*/.select(field("access")("read"), readAccessTypes, '_label -> "formbuilder.field.access.read", Symbol("data-name") -> "access.read", 'readonly -> strLang.isDefined)),format.raw/*101.176*/("""
                    """),_display_(/*102.22*/b3/*102.24*/.select(field("access")("edit"), editAccessTypes, '_label -> "formbuilder.field.access.edit", 'value -> Edit.Owner, Symbol("data-name") -> "access.edit", 'readonly -> strLang.isDefined)),format.raw/*102.176*/("""
                    """),format.raw/*103.21*/("""<!-- Not used for fixed fields, but they are required still -->
                    """),_display_(/*104.22*/b3/*104.24*/.hidden(field("optionsType"))),format.raw/*104.53*/("""
                    """),_display_(/*105.22*/b3/*105.24*/.hidden(field("options"))),format.raw/*105.49*/("""
                    """),_display_(/*106.22*/b3/*106.24*/.hidden(field("default"))),format.raw/*106.49*/("""
                """),format.raw/*107.17*/("""</div>
            </div>
        </div>
    </div>

</div>"""))
    }
  }

  // Uncurried entry point taking Messages as a normal argument; it simply calls apply.
  def render(field:Field,strLang:Option[String],isTemplate:Boolean,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(field,strLang,isTemplate)(msg)

  // Curried function value over apply, so the template can be passed around as a function.
  def f:((Field,Option[String],Boolean) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (field,strLang,isTemplate) => (msg) => apply(field,strLang,isTemplate)(msg)

  // Returns this object itself.
  def ref: this.type = this

}
