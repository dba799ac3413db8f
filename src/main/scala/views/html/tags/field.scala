/*
 * Renders one dynamic form field as Bootstrap 3 HTML for a page. The apply method first decides,
 * from the implicit field constructor, whether labels and help text are hidden. It then either
 * wraps the field's shown value in a static control when the field is not editable, or matches on
 * the field's runtime type to choose an input helper. The render and f members are other ways to
 * call apply with the same arguments.
 */
package views.html.tags

import models.Attachment
import play.api.i18n.Messages
import play.twirl.api.BaseScalaTemplate
import play.twirl.api.Format
import play.twirl.api.HtmlFormat
import play.twirl.api.Template7
import models._
import views.html.b3.{B3FieldConstructor, date, email, number, static, text, textarea}
import views.html.b3.custom.inline.InlineFieldConstructor

object field extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](HtmlFormat)
  with Template7[DynamicField, Map[String,Attachment], Boolean, String, Messages, Option[User], B3FieldConstructor, play.twirl.api.HtmlFormat.Appendable] {

  def apply(df: DynamicField, attachments: Map[String,Attachment]=Map.empty,
            template: Boolean = false, pageUrl: String)(implicit msg: Messages, user: Option[User], fcon: B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      Seq[Any](format.raw("\n"),
      _display_ {

    // Both flags are true only for the inline field constructor, so inline layouts lose the label
    // and the help text.
    val hideLabel = fcon.isInstanceOf[InlineFieldConstructor]
    val hideHelp = fcon.isInstanceOf[InlineFieldConstructor]

    // A non-editable field gets only label, hideLabel and optional help, and shows its value
    // through showFieldValue.
    val html =  if (!df.isEditable) {
        // For static fields do not use field helper
        val attribs: Seq[(Symbol,Any)] = List(
          '_label -> df.label,
          '_hideLabel -> hideLabel
        ) ++
        (if (hideHelp) None else df.info.map(t => ('_help -> t)))

        static(df.label, attribs :_*) {
          showFieldValue(df, attachments, pageUrl)(msg)
        }
      } else {
        // Help is added only when df.info is defined and help is not hidden. data-required is true
        // only in template mode for a required field, so a required field rendered with
        // template=false gets false.
        val attribs: Seq[(Symbol,Any)] = List(
          '_label -> df.label,
          '_hideLabel -> hideLabel,
          Symbol("data-name") -> df.name,
          Symbol("data-required") -> (template && df.required),
          Symbol("data-default") -> df.properties.default
        ) ++
        (if (hideHelp) None else df.info.map(t => ('_help -> t)))

        // Built with the template flag and passed to the generic text, textarea, number, date and
        // email helpers; the other cases receive the typed field itself.
        val formField = df.field(template)

        df match {
          case d:TextField     => text(formField, attribs :_*)
          // Same attributes as a text input, plus a fixed height of five rows.
          case d:TextareaField => textarea(formField, (attribs :+ ('rows -> 5)) :_*)

          case d:MarkdownField => markdown(d, template, attribs)
          case d:IntField      => number(formField, attribs :_*)
          case d:DateField     => date(formField, attribs :_*)

          case d:BooleanField  => checkbox(d, template)
          case d:CheckboxField => checkboxgroup(d, template)
          case d:SelectField   => select(d, template = template)
          case d:SelectsField  => select(d, multiple = true, template = template)

          case d:EmailField    => email(formField, attribs :_*)
          case d:FileField     => fileField(d, attachments, template, pageUrl)

          // Each reference type passes the same false argument, differing only in the JSON index
          // route given to selectReference.
          case d:InstitutionField  => selectReference(d, false, template, controllers.routes.InstitutionsController.jsonIndex())
          case d:SystemField       => selectReference(d, false, template, controllers.routes.InfoSystemsController.jsonIndex())
          case d:ServiceField      => selectReference(d, false, template, controllers.routes.InfoServicesController.jsonIndex())
          case d:PublicServiceField => selectReference(d, false, template, controllers.routes.PublicServicesController.jsonIndex())
          case d:AssetField        => selectReference(d, false, template, controllers.routes.InfoAssetsController.jsonIndex())

          // Any other field subtype falls back to a plain text input.
          case _ =>
            text(formField, attribs :_*)
        }
      }

    html

      },
      format.raw("\n\n"))
    }
  }

  /**
   * Takes the implicit values as plain parameters to meet the Template7 signature.
   */
  def render(df: DynamicField, attachments: Map[String,Attachment], template: Boolean, pageUrl: String,
             msg: Messages, user: Option[User], fcon: B3FieldConstructor): play.twirl.api.HtmlFormat.Appendable =
    apply(df, attachments, template, pageUrl)(msg, user, fcon)

  /**
   * Curried form of the same call: field arguments first, then the implicit values.
   */
  def f: (DynamicField, Map[String,Attachment], Boolean, String) => (Messages, Option[User], B3FieldConstructor) => play.twirl.api.HtmlFormat.Appendable =
    (df, attachments, template, pageUrl) => (msg, user, fcon) => apply(df, attachments, template, pageUrl)(msg, user, fcon)

  def ref: this.type = this

}
