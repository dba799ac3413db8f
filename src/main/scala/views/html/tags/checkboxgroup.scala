/*
 * Renders one multi-choice field as a Bootstrap form group holding one checkbox per option, and
 * pre-checks the options whose values are already present in the bound field. apply builds the
 * markup from the CheckboxField together with the implicit Messages and field constructor. render
 * and f make the same call, uncurried or as a function value. An inline field constructor
 * suppresses both the side label and the info text.
 */
package views.html.tags

import play.api.i18n.Messages
import play.twirl.api.TwirlFeatureImports._
import play.twirl.api.TwirlHelperImports._

import views.html.b3.B3FieldConstructor

import models._

object checkboxgroup extends play.twirl.api.BaseScalaTemplate[play.twirl.api.Html,play.twirl.api.Format[play.twirl.api.Html]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[CheckboxField,Boolean,Messages,B3FieldConstructor,play.twirl.api.Html] {

  /**
   * The group gets the has-error class and an error span only when df.errors is non-empty. The
   * error texts themselves come from df.field.errors, and each one is looked up through Messages
   * with its arguments.
   */
  def apply(df: CheckboxField, template: Boolean = false)(implicit msg: Messages, fcon: B3FieldConstructor):play.twirl.api.Html = {
    _display_ {
      {
      // The template flag goes straight to df.field, and every id and name below comes from the
      // field it returns. Because this is a def, it is fetched again on each use.
      def formField = {{ df.field(template) }};

// Checked values come from the indexed subfields: indexes 0 and 1 holding "red" and "blue" give
// okVals Set(red, blue), and flatMap drops an index with no value. Each checkbox id appends the
// option value with every non-alphanumeric character replaced by an underscore, so "dark red"
// under field id colors becomes colors_dark_red. The name ends in [] so that all ticked boxes post
// under one list name.
Seq[Any](format.raw("""
"""),format.raw("""

"""),format.raw("""<div class="form-group"""),_display_(" has-error".when(df.errors.nonEmpty)),format.raw("""" id=""""),_display_(formField.id),format.raw("""_field">
    """),_display_(if(!(fcon.isInstanceOf[views.html.b3.custom.inline.InlineFieldConstructor])) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<label class="control-label col-md-3">"""),_display_(df.label),format.raw("""</label>
    """)))}),format.raw("""
    """),format.raw("""<div class="col-md-9">
        <div class="multi-checkbox-list inline">
            """),_display_(defining(formField.indexes.flatMap(i => formField("[%s]".format(i)).value).toSet) { okVals =>_display_(Seq[Any](format.raw("""
            """),_display_(df.options.map { case(optionVal, optionText) =>_display_(Seq[Any](format.raw("""
            """),format.raw("""<div class="checkbox">
                <label for=""""),_display_(formField.id),format.raw("""_"""),_display_(optionVal.replaceAll("[^a-zA-Z0-9]", "_")),format.raw("""">
                    <input type="checkbox" id=""""),_display_(formField.id),format.raw("""_"""),_display_(optionVal.replaceAll("[^a-zA-Z0-9]", "_")),format.raw("""" name=""""),_display_(formField.name),format.raw("""[]" data-name=""""),_display_(df.name),format.raw("""[]" value=""""),_display_(optionVal),format.raw("""" """),_display_(if( okVals.contains(optionVal)  ) {_display_(Seq[Any](format.raw("""checked="checked"""")))}),format.raw(""">
                    """),_display_(optionText),format.raw("""
                """),format.raw("""</label>
            </div>
            """)))}),format.raw("""
            """)))}),format.raw("""
        """),format.raw("""</div>
        """),_display_(if(df.errors.nonEmpty) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<span id=""""),_display_(formField.id),format.raw("""_error_0" class="help-block">
                """),_display_(for(error <- df.field.errors) yield {_display_(Seq[Any](format.raw("""
                    """),format.raw("""<p>"""),_display_(Messages(error.messages, error.args: _*)),format.raw("""</p>
                """)))}),format.raw("""
            """),format.raw("""</span>
        """)))}),format.raw("""
        """),_display_(if( df.info.isDefined && !(fcon.isInstanceOf[views.html.b3.custom.inline.InlineFieldConstructor])  ) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<span id=""""),_display_(formField.id),format.raw("""_info_0" class="help-block">"""),_display_(df.info),format.raw("""</span>
        """)))}),format.raw("""
    """),format.raw("""</div>
</div>
"""))
      }
    }
  }

  // Uncurried entry point that takes the implicit arguments explicitly and forwards everything to
  // apply.
  def render(df:CheckboxField,template:Boolean,msg:Messages,fcon:B3FieldConstructor): play.twirl.api.Html = apply(df,template)(msg,fcon)

  // Returns apply as a curried function value, taking the field and flag first, then the messages
  // and constructor.
  def f:((CheckboxField,Boolean) => (Messages,B3FieldConstructor) => play.twirl.api.Html) = (df,template) => (msg,fcon) => apply(df,template)(msg,fcon)

  def ref: this.type = this

}
