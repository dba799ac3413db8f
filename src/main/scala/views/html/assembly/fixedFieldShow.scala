/*
 * Renders a read-only summary of one form-field definition as a Bootstrap list-group item. It
 * reads the sub-fields label, name, info, kind, required, access.read and access.edit from a Play
 * form Field and shows each with a b3 static label/value helper. Kind and both access values are
 * not shown raw: they are appended to message-key prefixes and localised through Messages. The
 * render and f members reach the same markup through apply.
 */
package views.html.assembly

import play.api.i18n._
import play.api.data._
import play.twirl.api.{BaseScalaTemplate, Format}
import views.html._

object fixedFieldShow extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Field,Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Nested paths such as field("access")("read") resolve to the key access.read. If kind is
   * absent, getOrElse("") yields the key "field.type.", which is then passed to Messages.
   */
  def apply/*1.2*/(field: Field)(implicit Messages: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      import b3._; import b3.vertical.fieldConstructor
      // The b3 static helpers used below take this implicit constructor, so every label/value pair
      // is laid out in the vertical style.
      implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()

      {Seq(format.raw/*1.25*/("""

"""),format.raw/*3.1*/("""<div class="list-group-item frm-field">
    <div class="row">
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-7">
                    """),_display_(/*8.22*/static("formbuilder.field.title"){_display_(Seq(format.raw(""" """),_display_(field("label").value),format.raw(""" """)))}),format.raw("""
                """),format.raw("""</div>
                <div class="col-xs-5">
                    """),_display_(/*10.22*/static("formbuilder.field.id"){_display_(Seq(format.raw(""" """),_display_(field("name").value),format.raw(""" """)))}),format.raw("""
                """),format.raw("""</div>
            </div>
            <div class="row">
                <div class="col-xs-12">
                    """),_display_(/*15.22*/static("formbuilder.field.info"){_display_(Seq(format.raw(""" """),_display_(field("info").value),format.raw(""" """)))}),format.raw("""
                """),format.raw("""</div>
            </div>
        </div>
        <div class="col-xs-6">
            <div class="row">
                <div class="col-xs-6">
                    """),_display_(/*21.22*/static("formbuilder.field.type"){_display_(Seq(format.raw(""" """),_display_(Messages("field.type." + field("kind").value.getOrElse(""))),format.raw(""" """)))}),format.raw("""
                    """),_display_(/*22.22*/static("formbuilder.field.required"){_display_(Seq(format.raw(""" """),_display_(field("required").value),format.raw(""" """)))}),format.raw("""
                """),format.raw("""</div>
                <div class="col-xs-6">
                    """),_display_(/*25.22*/static("formbuilder.field.access.read"){_display_(Seq(format.raw(""" """),_display_(Messages("form.access.read." + field("access")("read").value.getOrElse(""))),format.raw(""" """)))}),format.raw("""
                    """),_display_(/*26.22*/static("formbuilder.field.access.edit"){_display_(Seq(format.raw(""" """),_display_(Messages("form.access.edit." + field("access")("edit").value.getOrElse(""))),format.raw(""" """)))}),format.raw("""
                """),format.raw("""</div>
            </div>
        </div>
    </div>
</div>"""))}
    }
  }

  /**
   * This is the uncurried entry point required by Template2. It passes the Messages argument
   * explicitly to apply.
   */
  def render(field:Field,Messages:Messages): play.twirl.api.HtmlFormat.Appendable = apply(field)(Messages)

  /**
   * Exposes the template as a curried function value, for callers that pass templates around as
   * functions.
   */
  def f:((Field) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (field) => (Messages) => apply(field)(Messages)

  /**
   * Returns this singleton with its precise type.
   */
  def ref: this.type = this

}
