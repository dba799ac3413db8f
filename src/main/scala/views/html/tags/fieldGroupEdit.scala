/*
 * Renders an editable field group as a div carrying its id, full name and repeat limit, wrapping a
 * fieldset with the title as legend and an optional help block. After the help block come any
 * extra fields, then the group's own contents, which one of three layout-specific templates
 * renders based on fgroup.layout. Extra fields use a field constructor picked from the same layout
 * value. The render and f members are the Twirl entry points and forward straight to apply.
 */
package views.html.tags

import models.{ Attachment, DynamicField, ViewFieldGroup }
import play.api.i18n.Messages
import views.UIContext
import views.html.b3.custom.helpBlock

object fieldGroupEdit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewFieldGroup, Map[String, Attachment], List[DynamicField], String, UIContext, Messages, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Render field group edit template, picking the layout specific
   * template from the field group's layout.
   *
   * @param fgroup the field group to render
   * @param attachments the attachments of the current form
   * @param extraFields additional fields rendered before the field group contents
   * @param pageUrl the URL to reach the current page
   */
  def apply(fgroup: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty, extraFields: List[DynamicField] = List.empty, pageUrl: String = "")(implicit uiContext: UIContext, msg: Messages): play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

        // Layout "H" gives a horizontal constructor with labels in col-md-3 and inputs in
        // col-md-9. Every other layout gets the vertical one. Being a def, it is built again for
        // each extra field.
        def implicitFieldConstructor = {

          if (fgroup.layout == "H") views.html.b3.custom.horizontal.fieldConstructor("col-md-3", "col-md-9") else views.html.b3.custom.vertical.fieldConstructor(false)
        }

        import play.twirl.api.TwirlHelperImports._;

        Seq[Any](format.raw("""
"""),
format.raw("""
"""),
format.raw("""

"""),
format.raw("""<div id=""""),
_display_(fgroup.htmlId),
format.raw("""" class="app-field-group" data-name=""""),
_display_(fgroup.fullName),
format.raw("""" data-repeat=""""),
_display_(fgroup.repeatLimit),
format.raw("""">

    <fieldset>
        <legend>
            <h3 class="small">"""),
_display_(fgroup.title),
format.raw("""</h3>
        </legend>

    """),
_display_(if(fgroup.info.nonEmpty) {_display_(Seq[Any](format.raw("""
        """),
_display_(helpBlock(s"fieldgroup_${fgroup.name}_info", fgroup.info)),
format.raw("""
    """)))}),
format.raw("""

    """),
_display_(extraFields.map { f =>
      // Each extra field gets its own row, with "form-horizontal" added only for layout "H"
      // because when yields an empty string otherwise. The field is rendered with no attachments
      // and an empty page URL, under the user variant of the UI context.
      _display_(Seq[Any](format.raw("""
        """),
format.raw("""<div class="fg-content-row"""),
_display_(" form-horizontal".when(fgroup.layout == "H")),
format.raw("""">
        """),
_display_(field(f, Map.empty, false, "")(msg, UIContext.Implicits.user(uiContext), implicitFieldConstructor)),
format.raw("""
        """),
format.raw("""</div>
    """)))
}),
format.raw("""

    """),
_display_(if(fgroup.layout == "V"){
        // Layout "V" goes to the vertical template and "I" to the inline one. Any other value,
        // including "H" or an unknown code, falls through to the horizontal template.
        fieldGroupVerticalEdit(fgroup, attachments, pageUrl)
    } else if (fgroup.layout == "I") {
        fieldGroupInlineEdit(fgroup, attachments, pageUrl)
    } else {
        fieldGroupHorizontalEdit(fgroup, attachments, pageUrl)
    }),
format.raw("""

    """),
format.raw("""</fieldset>
</div>"""))
      }
    }
  }

  /**
   * Positional entry point that passes the UI context and messages explicitly to apply.
   */
  def render(fgroup:ViewFieldGroup,attachments:Map[String, Attachment],extraFields:List[DynamicField],pageUrl:String,uiContext:UIContext,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(fgroup,attachments,extraFields,pageUrl)(uiContext,msg)

  /**
   * Curried form of apply, with the implicit arguments in the second list.
   */
  def f:((ViewFieldGroup,Map[String, Attachment],List[DynamicField],String) => (UIContext,Messages) => play.twirl.api.HtmlFormat.Appendable) = (fgroup,attachments,extraFields,pageUrl) => (uiContext,msg) => apply(fgroup,attachments,extraFields,pageUrl)(uiContext,msg)

  /**
   * Returns this object itself.
   */
  def ref: this.type = this

}
