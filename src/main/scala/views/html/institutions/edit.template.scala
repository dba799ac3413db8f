/*
 * Renders the HTML page for editing an institution inside the main layout, which is told to load
 * the form scripts and the editor bundle. The body shows form errors, then a multipart form that
 * posts to the update route with a CSRF field, a cancel link back to backUrl, a save button and
 * one sectionEdit block for each section of the ViewForm. When the institution reports itself
 * deletable, a separate delete form follows, and the page ends with the institution's history.
 * render and f are other entry points that delegate to apply.
 */
package views.html.institutions

import play.twirl.api.{BaseScalaTemplate, Format}
import play.api.i18n.Messages
import models.{Attachment, Institution, ViewForm}
import _root_.views.UIContext
import _root_.views.UIContext.Implicits._
import _root_.views.html.helper
import _root_.views.html.helper.CSRF
import _root_.views.html.alerts
import _root_.views.html.layout.{history, main}
import _root_.views.html.tags.sectionEdit

/**
 * Template over five parameters whose output is appendable HTML; the UIContext, the fifth, is
 * taken implicitly by apply.
 */
object edit extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Institution,Map[String, Attachment],String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * attachments defaults to an empty map, but because backUrl comes after it, leaving attachments
   * out means passing backUrl by name. backUrl becomes the href of the cancel link.
   */
  def apply/*1.2*/(frm: ViewForm, inst: Institution, attachments: Map[String, Attachment] = Map.empty, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The page is built as a sequence of raw HTML fragments and displayed values, written out in
    // order.
    _display_ {
      {
        // Link to the institution's show page, built from its id by the reverse router; every
        // sectionEdit call gets this same URL.
        def pageUrl(inst: Institution): String = controllers.routes.InstitutionsController.show(inst.id).url

        // The delete form is written after the update form has closed, so it posts on its own to
        // the delete route. Its button is type button, so nothing is sent until the bootbox dialog
        // is confirmed and the callback submits the element with id deleteForm; that id and the
        // script must stay in step.
        Seq[Any](format.raw/*1.110*/("""

"""),format.raw/*3.1*/("""

"""),format.raw/*5.40*/("""
"""),_display_(/*6.2*/main(Messages("institution.title", inst.name), "institutions", List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*6.142*/ {_display_(Seq[Any](format.raw/*6.144*/("""

<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*11.14*/Messages("institution.header.edit")),format.raw/*11.49*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*15.6*/alerts/*15.12*/.formErrors(frm)),format.raw/*15.27*/("""

    """),format.raw/*17.5*/("""<!-- Form -->
    """),_display_(/*18.6*/helper/*18.12*/.form(action=controllers.routes.InstitutionsController.update(inst.id), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*18.138*/ {_display_(Seq[Any](format.raw/*18.140*/("""
        """),_display_(/*19.10*/CSRF/*19.14*/.formField),format.raw/*19.24*/("""

        """),format.raw/*21.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="pull-right">
                <div class="btn-group-sm">
                    <a href=""""),_display_(/*24.31*/backUrl),format.raw/*24.38*/("""" class="btn btn-default">"""),_display_(/*24.65*/Messages("cancel")),format.raw/*24.83*/("""</a> """),_display_(/*24.89*/Messages("or")),format.raw/*24.102*/("""
                    """),format.raw/*25.21*/("""<input type="submit" value='"""),_display_(/*25.51*/Messages("institution.save")),format.raw/*25.79*/("""' class="btn btn-primary">
                </div>
            </div>
        </div>

    <div class="form-content">
        <!-- Content sections -->
        """),_display_(/*32.10*/for(s <- frm.sections) yield {_display_(Seq[Any](format.raw/*32.32*/("""
            """),_display_(/*33.14*/sectionEdit(frm, s, attachments, pageUrl(inst))),format.raw/*33.61*/("""
        """)))}),format.raw/*34.10*/("""
    """),format.raw/*35.5*/("""</div>
    """)))}),format.raw/*36.6*/("""

    """),_display_(/*38.6*/if(inst.isDeletable)/*38.26*/ {_display_(Seq[Any](format.raw/*38.28*/("""
        """),_display_(/*39.10*/helper/*39.16*/.form(action=controllers.routes.InstitutionsController.delete(inst.id), 'class -> "topRight", 'id -> "deleteForm")/*39.131*/ {_display_(Seq[Any](format.raw/*39.133*/("""
            """),_display_(/*40.14*/CSRF/*40.18*/.formField),format.raw/*40.28*/("""
            """),format.raw/*41.13*/("""<input type="button" value=""""),_display_(/*41.42*/Messages("institution.delete")),format.raw/*41.72*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*42.42*/("""{"""),format.raw/*42.43*/("""message: '"""),_display_(/*42.54*/Messages("institution.delete.confirm")),format.raw/*42.92*/("""',
                    title: '"""),_display_(/*43.30*/Messages("delete.confirm.title")),format.raw/*43.62*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*44.48*/("""{"""),format.raw/*44.49*/(""" """),format.raw/*44.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*44.87*/("""}"""),format.raw/*44.88*/("""}"""),format.raw/*44.89*/(""")">
        """)))}),format.raw/*45.10*/("""
    """)))}),format.raw/*46.6*/("""

    """),_display_(/*48.6*/history(inst.history)),format.raw/*48.26*/("""
""")))}),format.raw/*49.2*/("""
"""))
      }
    }
  }

  /**
   * Same result as apply, with the context passed as an explicit argument.
   */
  def render(frm:ViewForm,inst:Institution,attachments:Map[String, Attachment],backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,inst,attachments,backUrl)(uiContext)

  /**
   * Curried form of apply: the four page arguments first, then the UIContext.
   */
  def f:((ViewForm,Institution,Map[String, Attachment],String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,inst,attachments,backUrl) => (uiContext) => apply(frm,inst,attachments,backUrl)(uiContext)

  /**
   * Returns the template object itself.
   */
  def ref: this.type = this

}
