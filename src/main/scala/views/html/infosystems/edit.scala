/*
 * Renders the edit page for one info system inside the main layout, under the "systems" section,
 * with the form script and the editor script loaded. The page shows a multipart form that posts to
 * the update route. The form carries a CSRF field, a cancel link back to backUrl, and one section
 * editor per form section. If the system is deletable, a separate delete form asks for
 * confirmation first, and the system's history follows at the end. render and f offer the same
 * call as apply for callers that pass UIContext explicitly.
 */
package views.html.infosystems

import controllers.routes
import models.{Attachment, InfoSystem, ViewForm}

import play.api.i18n.Messages
import views.UIContext
import views.html.{helper, tags}, views.html.alerts.formErrors, views.html.layout.{history, main}

/**
 * Implementing Template5 lets the framework call render with all five arguments in order.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,InfoSystem,Map[String, Attachment],String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
 * @param frm The system form
 * @param is The system being edited
 * @param attachments The map of attachment ids and attachments - default to empty.
 * @param backUrl The URL passed on to the view, as a return link. 
 */
def apply/*6.2*/(frm: ViewForm, is: InfoSystem, attachments: Map[String, Attachment] = Map.empty, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // helper._ makes form resolve to Play's form helper, which builds both the update and the
    // delete forms below.
    _display_ {import helper._

import views.UIContext.Implicits._

// The fragments are joined in order, and inserted values pass through HtmlFormat, so backUrl and
// messages are escaped. The multipart encoding lets any file fields from the section editors post
// with the form. The delete form shows only when is.isDeletable holds. Its button is type button,
// so pressing it does not submit. The bootbox callback submits #deleteForm only when result is
// true. The id deleteForm is used both on the form and in the script, so renaming one means
// renaming the other.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(/*15.2*/main(Messages("system.title", is.name),
        section = "systems",
        scripts = List("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js")) /*16.94*/{_display_(Seq[Any](format.raw/*16.95*/("""

"""),format.raw/*19.5*/("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*22.14*/Messages("system.header.edit")),format.raw/*22.44*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*26.6*/formErrors(frm)),format.raw/*26.21*/("""

    """),format.raw/*28.5*/("""<!-- Form -->
    """),_display_(/*29.6*/form(controllers.routes.InfoSystemsController.update(is.id), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*29.124*/ {_display_(Seq[Any](format.raw/*29.126*/("""
        """),_display_(/*30.10*/helper/*30.16*/.CSRF.formField),format.raw/*30.30*/("""

        """),format.raw/*32.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*35.27*/backUrl),format.raw/*35.34*/("""" class="btn btn-default">"""),_display_(/*35.61*/Messages("cancel")),format.raw/*35.78*/("""</a> """),_display_(/*35.83*/Messages("or")),format.raw/*35.97*/("""
                """),format.raw/*36.17*/("""<input type="submit" value='"""),_display_(/*36.46*/Messages("system.save")),format.raw/*36.69*/("""' class="btn btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*42.14*/for(s <- frm.sections) yield /*42.36*/ {_display_(Seq[Any](format.raw/*42.38*/("""
                """),_display_(/*43.18*/tags/*43.22*/.sectionEdit(frm, s, attachments, pageUrl(is))),format.raw/*43.68*/("""
            """)))}),format.raw/*44.14*/("""
        """),format.raw/*45.9*/("""</div>
    """)))}),format.raw/*46.6*/("""
    """),_display_(/*48.6*/if(is.isDeletable)/*48.24*/ {_display_(Seq[Any](format.raw/*48.26*/("""
        """),_display_(/*49.10*/form(controllers.routes.InfoSystemsController.delete(is.id), 'class -> "topRight", 'id -> "deleteForm")/*49.124*/ {_display_(Seq[Any](format.raw/*49.126*/("""
            """),_display_(/*50.14*/helper/*50.20*/.CSRF.formField),format.raw/*50.34*/("""
            """),format.raw/*51.13*/("""<input type="button" value=""""),_display_(/*51.42*/Messages("system.delete")),format.raw/*51.67*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*52.42*/("""{"""),format.raw/*52.43*/("""message: '"""),_display_(/*52.54*/Messages("system.delete.confirm")),format.raw/*52.87*/("""',
                    title: '"""),_display_(/*53.30*/Messages("delete.confirm.title")),format.raw/*53.62*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*54.48*/("""{"""),format.raw/*54.49*/(""" """),format.raw/*54.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*54.87*/("""}"""),format.raw/*54.88*/("""}"""),format.raw/*54.89*/(""")">
        """)))}),format.raw/*55.10*/("""
    """)))}),format.raw/*56.6*/("""
    """),_display_(/*57.6*/history(is.history)),format.raw/*57.24*/("""
""")))}),format.raw("""
"""))
      }
    
  }

  // render takes uiContext as an ordinary argument and hands it to apply's implicit list. Unlike
  // apply, attachments has no default here.
  def render(frm:ViewForm,is:InfoSystem,attachments:Map[String, Attachment],backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,attachments,backUrl)(uiContext)

  // The curried shape takes the four page arguments first and UIContext second, so the context can
  // be supplied later.
  def f:((ViewForm,InfoSystem,Map[String, Attachment],String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,attachments,backUrl) => (uiContext) => apply(frm,is,attachments,backUrl)(uiContext)

  def ref: this.type = this

  // Reverse-routes to the show page for is.id and returns its URL string; each sectionEdit call
  // receives this value.
  private def pageUrl(is: InfoSystem): String = routes.InfoSystemsController.show(is.id).url

}
