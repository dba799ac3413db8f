/*
 * Turns one DynamicField into display markup, choosing the rendering by the field's concrete
 * subtype. Dates are formatted, option keys are mapped to labels, files and linked records become
 * anchors, and markdown and textarea fields are parsed to HTML. Attachments and pageUrl are used
 * only by the file case. The result is wrapped by _display_, which Twirl renders as empty when it
 * is None.
 */
package views.html.tags

import play.api.i18n._
import play.twirl.api.TwirlFeatureImports._
import play.twirl.api.TwirlHelperImports._
import play.twirl.api.Html
import play.twirl.api.HtmlFormat
import models._
import controllers._
import play.twirl.api.{BaseScalaTemplate, Format}
import views.html._

object showFieldValue extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[DynamicField,Map[String, Attachment],String,Messages,play.twirl.api.HtmlFormat.Appendable] {

  def apply(df: DynamicField, attachments: Map[String, Attachment] = Map.empty, pageUrl: String = "")(implicit msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(
        df match {
          case d: IntField => d.field.value
          case d: DateField => d.value.map {
            case Some(s) => {
              import org.joda.time.format.DateTimeFormat
              // Medium date style with the Estonian locale, so the output follows that locale's
              // medium pattern rather than the server default.
              val fmt = DateTimeFormat.mediumDate.withLocale(new java.util.Locale("et", "EE"))
              fmt.print(s)
            }
            case _ => ""
          }
          // The field value is an attachment key. For example, with pageUrl "/p/5" and attachment
          // id 7 the link is "/p/5/files/7". An unknown key gives None, so nothing is shown.
          case d: FileField => d.field.value.flatMap { v =>
                attachments.get(v).map { a =>
                  Html(s"<a href='$pageUrl/files/${a.id}'>${HtmlFormat.escape(a.filename.get)}</a>")
                }
             }
          // Option keys are looked up in df.options, and the key itself is shown when it has no
          // label.
          case d: SelectField => d.value.map(fv => df.options.toMap.getOrElse(fv, fv))

          case d: SelectsField => d.value.map { fv => fv.map { v => df.options.toMap.getOrElse(v, v)}.mkString(", ") }
          // The message key is built from the value, for example "boolean.true".
          case d: BooleanField => d.value.map { fv => Messages("boolean." + fv) }
          case d: CheckboxField => d.value.map { fv => fv.map { v => df.options.toMap.getOrElse(v, v)}.mkString(", ") }
          case d: UrlField => utils.linkify(d.field.value.getOrElse(""), d.linkText)
          case d: TextareaField => {
            // The parsed markdown is wrapped in Html without escaping.
            val result = utils.parseMarkdown(d)
            Html(result)
          }
          case d: MarkdownField => Html(utils.parseMarkdown(d))

          // Each reference field links to its record only when an id is set. Without an id it
          // falls to the last case, which shows the raw value.
          case d: InstitutionField if d.field("id").value.isDefined => {
            Html(s"<a href='${routes.InstitutionsController.show(d.field("id").value.get)}'>${HtmlFormat.escape(d.field("name").value.get)}</a>")
          }
          case d: SystemField if d.field("id").value.isDefined => {
            Html(s"<a href='${routes.InfoSystemsController.show(d.field("id").value.get)}'>${HtmlFormat.escape(d.field("name").value.get)}</a>")
          }
          case d: ServiceField if d.field("id").value.isDefined => {
            Html(s"<a href='${routes.InfoServicesController.show(d.field("id").value.get)}'>${HtmlFormat.escape(d.field("name").value.get)}</a>")
          }
          case d: PublicServiceField if d.field("id").value.isDefined => {
            Html(s"<a href='${routes.PublicServicesController.show(d.field("id").value.get)}'>${HtmlFormat.escape(d.field("name").value.get)}</a>")
          }
          case d: AssetField if d.field("id").value.isDefined => {
            Html(s"<a href='${routes.InfoAssetsController.show(d.field("id").value.get)}'>${HtmlFormat.escape(d.field("name").value.get)}</a>")
          }
          case _ => df.field.value
        }
      ),format.raw("""
"""))
    }
  }

  /**
   * Takes Messages as a plain argument so the Template4 signature can call apply.
   */
  def render(df:DynamicField,attachments:Map[String, Attachment],pageUrl:String,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(df,attachments,pageUrl)(msg)

  def f:((DynamicField,Map[String, Attachment],String) => (Messages) => play.twirl.api.HtmlFormat.Appendable) = (df,attachments,pageUrl) => (msg) => apply(df,attachments,pageUrl)(msg)

  def ref: this.type = this

}
