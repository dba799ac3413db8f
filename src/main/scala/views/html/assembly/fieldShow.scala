/*
 * Renders one form-builder field as a read-only HTML list-group item, split into two Bootstrap
 * columns of b3.static entries. Label, name, info, required and default are shown as their stored
 * values. Kind, read access, edit access and options type are instead turned into message keys and
 * translated through the implicit Messages. The options text is escaped and its newlines become
 * line breaks. render and f both call apply, so all output comes from one place.
 */
package views.html.assembly

import play.twirl.api._
import play.api.data._
import play.api.i18n._
import views.html._

/**
 * Takes a Field and a Messages and yields HtmlFormat.Appendable, so values passed to _display_ are
 * HTML-escaped unless they are already Html.
 */
object fieldShow extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Field,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Messages is implicit so the b3 helpers and the explicit Messages(...) lookups below can share
   * it; callers in scope of an implicit Messages need only pass the field.
   */
  def apply/*1.2*/(field: Field)(implicit Messages: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
// vertical Bootstrap 3 layout for the static fields below
import views.html.b3.vertical.fieldConstructor
/**
 * Each b3.static call below needs an implicit B3FieldConstructor, and this def supplies it.
 */
implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()

// The output is a sequence of fixed markup pieces interleaved with displayed values, joined in
// order. Keys are built by appending the value, or an empty string if it is missing: kind "text"
// looks up "field.type.text", and no kind looks up "field.type.". Options are escaped before "\n"
// becomes "<br/>", so "a<b\nc" yields "a&lt;b<br/>c". Wrapping that in Html keeps the inserted
// breaks from being escaped again.
Seq[Any](format.raw/*1.33*/("""
"""),format.raw/*3.1*/("""
"""),format.raw/*4.1*/("""<div class="list-group-item frm-field">
    <div class="row">
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-7">
                    """),_display_(/*9.22*/b3/*9.24*/.static(label = "formbuilder.field.title")/*9.67*/ {_display_(Seq[Any](format.raw/*9.69*/(""" """),_display_(/*9.71*/field("label").value),format.raw/*9.91*/(""" """)))}),format.raw/*9.94*/("""
                """),format.raw/*10.17*/("""</div>
                <div class="col-xs-5">
                    """),_display_(/*12.22*/b3/*12.24*/.static(label = "formbuilder.field.id")/*12.63*/ {_display_(Seq[Any](format.raw/*12.65*/(""" """),_display_(/*12.67*/field("name").value),format.raw/*12.86*/(""" """)))}),format.raw/*12.89*/("""
                """),format.raw/*13.17*/("""</div>
            </div>
            <div class="row">
                <div class="col-xs-12">
                    """),_display_(/*17.22*/b3/*17.24*/.static(label = "formbuilder.field.info")/*17.66*/ {_display_(Seq[Any](format.raw/*17.68*/(""" """),_display_(/*17.70*/field("info").value),format.raw/*17.89*/(""" """)))}),format.raw/*17.92*/("""
                """),format.raw/*18.17*/("""</div>
            </div>
        </div>
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-6">
                    """),_display_(/*24.22*/b3/*24.24*/.static(label = "formbuilder.field.type")/*24.65*/ {_display_(Seq[Any](format.raw/*24.67*/(""" """),_display_(/*24.69*/Messages("field.type."+(field("kind").value.getOrElse("")))),format.raw/*24.128*/(""" """)))}),format.raw/*24.131*/("""
                    """),_display_(/*25.22*/b3/*25.24*/.static(label = "formbuilder.field.required")/*25.70*/ {_display_(Seq[Any](format.raw/*25.72*/(""" """),_display_(/*25.74*/field("required").value),format.raw/*25.97*/(""" """)))}),format.raw/*25.100*/("""
                    """),_display_(/*26.22*/b3/*26.24*/.static(label = "formbuilder.field.access.read")/*26.73*/ {_display_(Seq[Any](format.raw/*26.75*/(""" """),_display_(/*26.77*/Messages("form.access.read."+(field("access")("read").value.getOrElse("")))),format.raw/*26.153*/(""" """)))}),format.raw/*26.156*/("""
                    """),_display_(/*27.22*/b3/*27.24*/.static(label = "formbuilder.field.access.edit")/*27.73*/ {_display_(Seq[Any](format.raw/*27.75*/(""" """),_display_(/*27.77*/Messages("form.access.edit."+(field("access")("edit").value.getOrElse("")))),format.raw/*27.153*/(""" """)))}),format.raw/*27.156*/("""
                """),format.raw/*28.17*/("""</div>
                <div class="col-xs-6">
                    """),_display_(/*30.22*/b3/*30.24*/.static(label = "formbuilder.field.choices.type")/*30.73*/ {_display_(Seq[Any](format.raw/*30.75*/(""" """),_display_(/*30.77*/Messages("formbuilder.field.choices.type."+(field("optionsType").value.getOrElse("")))),format.raw/*30.163*/(""" """)))}),format.raw/*30.166*/("""
                    """),_display_(/*31.22*/b3/*31.24*/.static(label = "formbuilder.field.choices")/*31.68*/ {_display_(Seq[Any](format.raw/*31.70*/(""" """),_display_(/*31.72*/Html(HtmlFormat.escape(field("options").value.getOrElse("")).toString.replace("\n","<br/>"))),format.raw/*31.165*/(""" """)))}),format.raw/*31.168*/("""
                    """),_display_(/*32.22*/b3/*32.24*/.static(label = "formbuilder.field.default")/*32.69*/ {_display_(Seq[Any](format.raw/*32.71*/(""" """),_display_(/*32.73*/field("default").value),format.raw/*32.95*/(""" """)))}),format.raw/*32.98*/("""
                """),format.raw/*33.17*/("""</div>
            </div>
        </div>
    </div>
</div>"""))
      }
    }
  }

  // Takes both arguments in one parameter list and passes Messages explicitly to apply.
  def render(field:Field,Messages:Messages): play.twirl.api.HtmlFormat.Appendable = apply(field)(Messages)

  // Curried form of apply, taking the field first and then the Messages.
  def f:((Field) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (field) => (Messages) => apply(field)(Messages)

  // Returns this singleton template object itself.
  def ref: this.type = this

}
