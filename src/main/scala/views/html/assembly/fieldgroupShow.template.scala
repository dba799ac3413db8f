/*
 * Renders a read-only Bootstrap panel describing one field group of a form definition, taking a
 * Play form Field and Messages. apply reads the group's subfields and shows each through the b3
 * static helper inside a grid of rows and columns. Coded values such as layout and access levels
 * are turned into translated labels through small lookup tables. Each entry of the nested "fields"
 * list is then rendered by fieldShow. render and f offer the same apply in uncurried and function
 * form.
 */
package views.html.assembly

import models._
import play.api.data.Field
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template2}
import views.html.b3._
import views.html.b3.vertical.fieldConstructor
import views.html.helper._

/**
  * Displays a given field group (read only)
  */
object fieldgroupShow extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template2[Field, Messages, HtmlFormat.Appendable] {

  /**
   * Each call builds a new vertical field constructor, which every static(...) call below picks up
   * implicitly to decide its markup.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  def apply(fgroup: Field)(implicit msg: Messages): HtmlFormat.Appendable = {
    _display_ {

      // Maps stored layout codes to translated labels, so a layout value of "V" is shown as the
      // translated vertical label.
      def layoutTypes: Seq[(String, String)] = {
        List(
          "H" -> Messages("formbuilder.fieldgroup.layout.horizontal"),
          "V" -> Messages("formbuilder.fieldgroup.layout.vertical"),
          "I" -> Messages("formbuilder.fieldgroup.layout.inline")
        )
      }

      def readAccessTypes: Seq[(String, String)] = {
        // Keys are each enumeration value's toString, so a stored access string must match it
        // exactly to be found; after toMap the reversed order has no effect on lookups.
        Read.values.toSeq.reverse.map(v => (v.toString, Messages(s"form.access.read.$v")))
      }

      def editAccessTypes: Seq[(String, String)] = {
        Edit.values.toSeq.reverse.map(v => (v.toString, Messages(s"form.access.edit.$v")))
      }

      Seq[Any](
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n\n"),
        format.raw("<!-- FIELD GROUP -->\n<h3>"),
        _display_(Messages("formbuilder.fieldgroup.header")),
        format.raw("</h3>\n<div class=\"panel panel-default\">\n    <div class=\"panel-heading\">\n        <div class=\"row\">\n            <div class=\"col-xs-5\">\n                "),
        _display_(static("formbuilder.fieldgroup.title") {
          // A missing title renders as an empty string instead of failing.
          _display_(Seq[Any](format.raw(" "), _display_(fgroup("title").value.getOrElse("")), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n            <div class=\"col-xs-3\">\n                "),
        _display_(static("formbuilder.fieldgroup.id") {
          _display_(Seq[Any](format.raw(" "), _display_(fgroup("name").value.getOrElse("")), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n            <div class=\"col-xs-2\">\n                "),
        _display_(static("formbuilder.fieldgroup.repeat") {
          _display_(Seq[Any](format.raw(" "), _display_(fgroup("repeatlimit").value.getOrElse("")), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n            <div class=\"col-xs-2\">\n                "),
        _display_(static("formbuilder.fieldgroup.layout") {
          // toMap.get gives an Option, and Twirl displays None as nothing, so an empty or unknown
          // layout code leaves this cell blank instead of showing the raw code.
          _display_(Seq[Any](format.raw(" "), _display_(layoutTypes.toMap.get(fgroup("layout").value.getOrElse(""))), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n        </div>\n        <div class=\"row\">\n            <div class=\"col-xs-8\">\n                "),
        _display_(static("formbuilder.fieldgroup.info") {
          _display_(Seq[Any](format.raw(" "), _display_(fgroup("info").value.getOrElse("")), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n            <div class=\"col-xs-2\">\n                "),
        _display_(static("formbuilder.fieldgroup.access.read") {
          // access is itself a nested field, so the read code comes from the "access.read"
          // subfield and is translated the same way as layout.
          _display_(Seq[Any](format.raw(" "), _display_(readAccessTypes.toMap.get(fgroup("access")("read").value.getOrElse(""))), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n            <div class=\"col-xs-2\">\n                "),
        _display_(static("formbuilder.fieldgroup.access.edit") {
          _display_(Seq[Any](format.raw(" "), _display_(editAccessTypes.toMap.get(fgroup("access")("edit").value.getOrElse(""))), format.raw(" ")))
        }),
        format.raw("\n            "),
        format.raw("</div>\n        </div>\n    </div>\n\n    <div class=\"list-group\">\n        <div class=\"list-group-item\">\n            <h4>"),
        _display_(Messages("formbuilder.fields.header")),
        format.raw("</h4>\n        </div>\n        <!-- Fields repeat -->\n        "),
        _display_(repeat(fgroup("fields")) { f =>
          // repeat walks the indexed entries of "fields" (fields[0], fields[1], ...), and each one
          // is rendered by fieldShow with the implicit Messages in scope.
          _display_(Seq[Any](format.raw(" "), _display_(fieldShow(f)), format.raw(" ")))
        }),
        format.raw("\n        "),
        format.raw("<!-- Fields End -->\n    </div>\n\n</div>")
      )
    }
  }

  /**
   * Uncurried entry point required by Template2; it passes msg explicitly to the curried apply.
   */
  def render(fgroup: Field, msg: Messages): HtmlFormat.Appendable = apply(fgroup)(msg)

  /**
   * Exposes apply as a curried function value, Field then Messages.
   */
  def f: Field => (Messages => HtmlFormat.Appendable) = {
    (fgroup: Field) => (msg: Messages) => apply(fgroup)(msg)
  }

  /**
   * Returns this template object itself.
   */
  def ref: this.type = this

}
