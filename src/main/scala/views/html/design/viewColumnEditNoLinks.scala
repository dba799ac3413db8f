/*
 * Renders one table row of a view-column editor as HTML. The row holds a title text input and a
 * select2 field picker that loads its options over ajax. A cell of insert, up, down and remove
 * buttons appears only when no language is given. The row carries the column field's id and name,
 * and templateRow adds the hidden and template classes. A defined strLang makes the field picker
 * readonly and drops the button cell.
 */
package views.html.design

import play.api.data.Field
import play.twirl.api.TwirlHelperImports._
import views.html._
import controllers._
import play.api.i18n.Messages

object viewColumnEditNoLinks extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template5[Field,Option[String],Boolean,Map[String, String],Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The select starts with a single option built from the field's current value. For example,
   * value "age" with fieldMap("age") -> "Age" gives the option "age" -> "Age". A missing value
   * gives "" paired with fieldMap's entry for "", or "" if there is none.
   */
  def apply/*1.2*/(column: Field, strLang: Option[String] = None, templateRow: Boolean = false, fieldMap: Map[String, String])(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

      {
import views.html.b3.vertical.fieldConstructor
/**
 * Puts the b3 vertical field constructor in implicit scope, which b3.text and b3.select need in
 * order to lay out their inputs.
 */
implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()


// The pieces are joined in order. The else branch yields Unit, which displays as nothing, so rows
// with a language have only two cells.
Seq[Any](format.raw/*1.110*/("""
"""),format.raw("""
"""),format.raw/*7.1*/("""
"""),format.raw/*9.1*/("""<tr class="view-column"""),_display_(/*9.23*/ (""" hidden template""").when(templateRow)),format.raw/*9.59*/("""" id=""""),_display_(/*9.66*/(column.id)),format.raw/*9.77*/("""" data-name=""""),_display_(/*9.91*/(column.name)),format.raw/*9.103*/("""">
    <td>
        """),_display_(/*11.10*/b3/*11.12*/.text( column("title"), '_hideLabel -> true, 'placeholder -> "viewbuilder.column.title.placeholder", Symbol("data-name") -> "title")),format.raw/*11.132*/("""
    """),format.raw/*12.5*/("""</td>
    <td>
        """),_display_(/*14.10*/b3/*14.12*/.select( column("field"),
            options = List(column("field").value.getOrElse("") -> fieldMap.getOrElse(column("field").value.getOrElse(""), "")),
            '_class -> "select2",
            '_hideLabel -> true,
            Symbol("data-name") -> "field",
            Symbol("data-ajax--url") -> routes.FormsController.fieldListJson(),
            'readonly -> strLang.isDefined
        )),format.raw/*20.10*/("""
    """),format.raw/*21.5*/("""</td>
    """),_display_(if(strLang.isEmpty) /*22.18*/{_display_(Seq[Any](format.raw/*22.19*/("""
        """),format.raw/*23.9*/("""<td class="text-right">
            <!-- Field actions -->
            <div class="btn-group btn-group-sm pull-right">
                <button type="button" class="insertColumn btn btn-default" title='"""),_display_(/*26.84*/Messages("viewbuilder.column.insert")),format.raw/*26.121*/("""'>
                    <span class="glyphicon glyphicon-plus text-muted"></span>
                </button>
                <button type="button" class="moveColumnUp btn btn-default" title='"""),_display_(/*29.84*/Messages("viewbuilder.column.up")),format.raw/*29.117*/("""'>
                    <span class="glyphicon glyphicon-arrow-up text-muted"></span>
                </button>
                <button type="button" class="moveColumnDown btn btn-default" title='"""),_display_(/*32.86*/Messages("viewbuilder.column.down")),format.raw/*32.121*/("""'>
                    <span class="glyphicon glyphicon-arrow-down text-muted"></span>
                </button>
                <button type="button" class="removeColumn btn btn-default" title='"""),_display_(/*35.84*/Messages("viewbuilder.column.remove")),format.raw/*35.121*/("""'>
                    <span class="glyphicon glyphicon-remove text-muted"></span>
                </button>
            </div>
        </td>
    """)))}/*39.7*/else/*39.11*/{()}),format.raw/*39.14*/("""
"""),format.raw/*40.1*/("""</tr>"""))
      }
    }
  }

  // Takes Messages as a plain last argument to match Template5, then passes it to apply's implicit
  // list.
  def render(column:Field,strLang:Option[String],template:Boolean,fieldMap:Map[String, String],msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(column,strLang,template,fieldMap)(msg)

  // Curried form of apply, with Messages supplied in a second step.
  def f:((Field,Option[String],Boolean,Map[String, String]) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (column,strLang,template,fieldMap) => (msg) => apply(column,strLang,template,fieldMap)(msg)

  // Returns this singleton template object.
  def ref: this.type = this

}
