/*
 * Renders one HTML table row for editing a single view column, built from a form Field through its
 * "title", "field" and "link" subfields. apply produces the markup, while render and f forward to
 * apply with the messages passed explicitly. The row's id and data-name come from the field
 * itself. When templateRow is true the row gets the "hidden template" classes, and when strLang is
 * set the field select is marked readonly and the action-button cell is left out.
 */
package views.html.design

import play.twirl.api.TwirlFeatureImports._
import play.twirl.api.TwirlHelperImports._
import controllers._
import play.api.i18n._
import views.html._
import views.html.b3.vertical.fieldConstructor
import play.api.templates.PlayMagic._
import play.api.data._
import scala.collection.JavaConverters._
import play.core.j.PlayFormsMagicForJava._

/**
 * Output is HTML-escaped through HtmlFormat, and the Template5 shape lets callers render the
 * template generically with the four arguments followed by the messages.
 */
object viewColumnEdit extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template5[Field,Option[String],Boolean,Map[String, String],Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * b3.text, b3.select and b3.checkbox below each take this implicit to lay out their controls
   * vertically; as a def it calls fieldConstructor() again on each lookup.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  /**
 * Template for displaying View's column edit.
 *
 * This template generates the layout to display a View's column edit.
 *
 * @param column Form field of the column
 * @param strLang Language code
 * @param template Whether or not this is a template (for cloning)
 * @param fieldMap Map from field codes to names
 * @param msg implicit messages
 */
  def apply/*8.2*/(column: Field, strLang: Option[String] = None, templateRow: Boolean = false, fieldMap: Map[String, String])(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // The three input cells tag their controls with data-name "title", "field" and "link",
    // matching the subfield each one reads from column.
    _display_ {


// The select is seeded with a single option: the current field value paired with its name from
// fieldMap. For example, a value "age" missing from fieldMap gives the option "age" -> "", and an
// empty value gives "" -> "". Further choices are left to select2 through the data-ajax--url
// attribute pointing at the fieldListJson route.
Seq[Any](format.raw/*8.151*/("""

"""),format.raw/*17.2*/("""

"""),format.raw/*32.2*/("""

"""),format.raw/*35.1*/("""<tr class="view-column"""),_display_(/*35.24*/(" hidden template".when(templateRow))),format.raw/*35.57*/("""" id=""""),_display_(/*35.64*/column/*35.70*/.id),format.raw/*35.73*/("""" data-name=""""),_display_(/*35.88*/column/*35.94*/.name),format.raw/*35.99*/("""">
    <td>
        """),_display_(/*37.10*/b3/*37.12*/.text( column("title"),
        '_hideLabel -> true,
        'placeholder -> "viewbuilder.column.title.placeholder",
        Symbol("data-name") -> "title"
        )),format.raw/*41.10*/("""
    """),format.raw/*42.5*/("""</td>
    <td>
        """),_display_(/*44.10*/b3/*44.12*/.select(
        column("field"),
        options = List(column("field").value.getOrElse("") -> fieldMap.getOrElse(column("field").value.getOrElse(""), "")),
        '_class -> "select2",
        '_hideLabel -> true,
        Symbol("data-name") -> "field",
        Symbol("data-ajax--url") -> routes.FormsController.fieldListJson(),
        'readonly -> strLang.isDefined
        )),format.raw/*52.10*/("""
    """),format.raw/*53.5*/("""</td>
    <td>
        """),_display_(/*55.10*/b3/*55.12*/.checkbox(column("link"),
            '_hideLabel -> true,
            'placeholder -> "viewbuilder.column.link.placeholder",
            Symbol("data-name") -> "link"
        )),format.raw/*59.10*/("""
    """),format.raw/*60.5*/("""</td>

    """),_display_(/*62.6*/if(strLang.isEmpty)/*62.25*/ {_display_(Seq[Any](format.raw/*62.27*/("""
        """),format.raw/*63.9*/("""<td class="text-right">
            <!-- Field actions -->
            <div class="btn-group btn-group-sm pull-right">
                <button type="button" class="insertColumn btn btn-default" title='"""),_display_(/*66.85*/Messages("viewbuilder.column.insert")),format.raw/*66.122*/("""'>
                    <span class="glyphicon glyphicon-plus text-muted"></span>
                </button>
                <button type="button" class="moveColumnUp btn btn-default" title='"""),_display_(/*69.85*/Messages("viewbuilder.column.up")),format.raw/*69.118*/("""'>
                    <span class="glyphicon glyphicon-arrow-up text-muted"></span>
                </button>
                <button type="button" class="moveColumnDown btn btn-default" title='"""),_display_(/*72.87*/Messages("viewbuilder.column.down")),format.raw/*72.122*/("""'>
                    <span class="glyphicon glyphicon-arrow-down text-muted"></span>
                </button>
                <button type="button" class="removeColumn btn btn-default" title='"""),_display_(/*75.84*/Messages("viewbuilder.column.remove")),format.raw/*75.121*/("""'>
                    <span class="glyphicon glyphicon-remove text-muted"></span>
                </button>
            </div>
        </td>
    """)))}),format.raw/*80.6*/("""
"""),format.raw/*81.1*/("""</tr>"""))}
  }

  // The boolean is passed positionally, so template here becomes templateRow in apply.
  def render(column:Field,strLang:Option[String],template:Boolean,fieldMap:Map[String, String],msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(column,strLang,template,fieldMap)(msg)

  // Curried form of render: the first call takes the four data arguments and the second supplies
  // the messages.
  def f:((Field,Option[String],Boolean,Map[String, String]) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (column,strLang,template,fieldMap) => (msg) => apply(column,strLang,template,fieldMap)(msg)

  // Returns this template object itself, typed as its singleton type.
  def ref: this.type = this

}
