/*
 * Renders one file field of a dynamic form as Bootstrap markup. When the field's value is a key in
 * attachments, it shows a static link to that file. Beside the link sit a hidden input that
 * resubmits the value and a trash link that asks for confirmation before calling removeFile. Any
 * other value, or no value, gives an upload control. render and f only forward to apply.
 */
package views.html.tags

import play.api.templates.PlayMagic._
import models._
import play.api.i18n._
import play.api.data.Field
import play.twirl.api.{Html, HtmlFormat}
import views.html.b3
import views.html.b3.B3FieldConstructor

object fileField extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[DynamicField,Map[String, Attachment],Boolean,String,Messages,B3FieldConstructor,play.twirl.api.HtmlFormat.Appendable] {

  def apply(df: DynamicField, attachments: Map[String, Attachment], template: Boolean = false, pageUrl: String)(implicit msg: Messages, fcon: B3FieldConstructor):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {

      // Inline forms show neither the label nor the help text
      def hideLabel = fcon.isInstanceOf[views.html.b3.custom.inline.InlineFieldConstructor]
      // The same inline check also drives '_help, which then gets None instead of the info text.
      def hideHelp = fcon.isInstanceOf[views.html.b3.custom.inline.InlineFieldConstructor]

        // Builds the upload control. A hidden input with an empty value shares the id and name of
        // the file input that follows it.
        def fileFieldWithHiddenField(field: Field, args: (Symbol, Any)*)(implicit fc: B3FieldConstructor, messages: MessagesProvider):play.twirl.api.HtmlFormat.Appendable = {
          _display_(Seq[Any](format.raw("""
    """),_display_(b3.inputFormGroup(field, true, true, args) { fieldInfo =>_display_(Seq[Any](format.raw("""
    """),format.raw("""<input type="hidden" id=""""),_display_(fieldInfo.id),format.raw("""" name=""""),_display_(fieldInfo.name),format.raw("""" value="" data-name=""""),_display_(df.name),format.raw("""">
    <input type="file" id=""""),_display_(fieldInfo.id),format.raw("""" name=""""),_display_(fieldInfo.name),format.raw("""" value=""""),_display_(fieldInfo.value),format.raw("""" """),_display_(toHtmlArgs(fieldInfo.innerArgsMap(fc))),format.raw(""">
    """)))}(fc, messages)),format.raw("""
""")))
        }

      Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),{
        // Inline forms get an empty label for the static attachment view too.
        val fLabel = if (hideLabel) "" else df.label

        val formField: Field = df.field(template)

        // Turns any value into text with String.valueOf, so null becomes "null", then HTML-escapes
        // it for use inside single-quoted attributes.
        def attr(s: Any): String = HtmlFormat.escape(String.valueOf(s)).body

        // Only a value that is a key of attachments picks the link view; a missing or unknown
        // value falls through to getOrElse.
        _display_(formField.value.flatMap(v => attachments.get(v).map { a =>
          b3.static(fLabel)(Html("<a href='" + attr(pageUrl + "/files/" + a.id) + "'>" + HtmlFormat.escape(a.filename.get).body + "</a><input type='hidden' name='" + attr(df.fieldName) + "' value='" + attr(v) + "' data-name='" + attr(df.name) + "'>" +
            "&nbsp;<a class='removefile' href='javascript:;' onclick='bootbox.confirm(\"" + msg("file.delete.confirm") + "\", function(result) { if(result) removeFile(" + attr(play.api.libs.json.Json.stringify(play.api.libs.json.JsString(df.fieldName))) + ") })'>" +
            "<span class='glyphicon glyphicon-trash'></span></a>"))
        }).getOrElse(fileFieldWithHiddenField(formField, '_label -> df.label, '_hideLabel -> hideLabel, '_help -> (if (!hideHelp) df.info.getOrElse("") else None), Symbol("data-name") -> df.name, Symbol("data-required") -> (template && df.required))))
      })
    }
  }

  def render(df:DynamicField,attachments:Map[String, Attachment],template:Boolean,pageUrl:String,msg:Messages,fcon:B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable = apply(df,attachments,template,pageUrl)(msg,fcon)

  /**
   * The curried form of apply, with the parameters first and the implicits second.
   */
  def f:((DynamicField,Map[String, Attachment],Boolean,String) => (Messages,B3FieldConstructor) => play.twirl.api.HtmlFormat.Appendable) = (df,attachments,template,pageUrl) => (msg,fcon) => apply(df,attachments,template,pageUrl)(msg,fcon)

  def ref: this.type = this
}
