/*
 * Renders the page for editing one info asset inside the shared `main` layout. `apply` emits, in
 * order: a header, any form errors, a multipart update form, an optional delete form, and the
 * asset's history. The update form has a cancel link back to `backUrl` and one `tags.sectionEdit`
 * block per form section, each given the attachments and `pageUrl`. `render` and `f` only forward
 * to `apply`, for callers that pass the context explicitly or want a curried function.
 */
package views.html.infoassets

import models.InfoAsset
import models.Attachment
import play.api.i18n.Messages
import views.UIContext.Implicits._
import views.html._
import views.html.layout._

/**
 * Template over five inputs: the form, the asset, its attachments keyed by name, the return URL
 * and the UI context, which `apply` takes implicitly.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[models.ViewForm,InfoAsset,Map[String,Attachment],String,views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Edit infoasset template
   * @param frm InfoAsset form
   * @param is infoasset being edited
   * @param attachments infoasset's attachments
   * @param backUrl url of the previous page
   * @param uiContext The context
   */
  def apply/*4.2*/(frm: models.ViewForm, is: InfoAsset,
            attachments: Map[String, Attachment] = Map.empty, backUrl: String)(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // `_display_` joins the fragments below into one HTML value. Text from `format.raw` goes out
    // unescaped, while string values such as `backUrl` and the messages are HTML-escaped, because
    // the format is `HtmlFormat`.
    _display_ {
      {

/**
 * A `def`, so the URL of this asset's show page is rebuilt each time a section uses it.
 */
def /*11.2*/pageUrl/*11.10*/ = {{
  controllers.routes.InfoAssetsController.show(is.id).url
}};
// The delete form sits after the update form rather than inside it, because HTML forms cannot
// nest, so each form carries its own CSRF field. Its button has type "button", so a click only
// opens the bootbox dialog, and `#deleteForm` is submitted only when the callback gets a true
// result. The delete form is rendered only when `is.isDeletable` holds.
Seq[Any](format.raw/*4.113*/("""
"""),format.raw/*6.1*/("""
"""),format.raw/*9.1*/("""

"""),_display_(/*14.2*/main(Messages("asset.title",is.name), "assets", Seq("forms.js", "vendor/tui-editor/1.4.10/tui-editor-Editor-full.min.js"))/*14.122*/ {_display_(Seq[Any](format.raw/*14.124*/("""

    """),format.raw/*16.5*/("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*19.14*/Messages("asset.header.edit")),format.raw/*19.42*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*23.6*/alerts/*23.12*/.formErrors(frm)),format.raw/*23.28*/("""

    """),format.raw/*25.5*/("""<!-- Form -->
    """),_display_(/*26.6*/helper/*26.12*/.form(action = controllers.routes.InfoAssetsController.update(is.id), 'enctype -> "multipart/form-data", 'autocomplete -> "off")/*26.131*/ {_display_(Seq[Any](format.raw/*26.133*/("""
        """),_display_(/*27.10*/helper/*27.16*/.CSRF.formField),format.raw/*27.30*/("""

        """),format.raw/*29.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="pull-right">
                <a href=""""),_display_(/*32.27*/backUrl),format.raw/*32.34*/("""" class="btn btn-sm btn-default">"""),_display_(/*32.68*/Messages("cancel")),format.raw/*32.86*/("""</a> """),_display_(/*32.91*/Messages("or")),format.raw/*32.104*/("""
                """),format.raw/*33.17*/("""<input type="submit" value='"""),_display_(/*33.46*/Messages("asset.save")),format.raw/*33.68*/("""' class="btn btn-sm btn-primary">
            </div>
        </div>

        <div class="form-content">
            <!-- Content sections -->
            """),_display_(/*39.14*/for(s <- frm.sections) yield /*39.36*/ {_display_(Seq[Any](format.raw/*39.38*/("""
                """),_display_(/*40.18*/tags/*40.22*/.sectionEdit(frm, s, attachments, pageUrl)),format.raw/*40.64*/("""
            """)))}),format.raw/*41.14*/("""
        """),format.raw/*42.9*/("""</div>
    """)))}),format.raw/*43.6*/("""

    """),_display_(if(is.isDeletable) /*46.21*/ {_display_(Seq[Any](format.raw/*46.23*/("""
        """),_display_(/*47.10*/helper/*47.16*/.form(action=controllers.routes.InfoAssetsController.delete(is.id), 'class -> "topRight", 'id -> "deleteForm")/*47.141*/{_display_(Seq[Any](format.raw/*47.142*/("""
            """),_display_(/*48.14*/helper/*48.20*/.CSRF.formField),format.raw/*48.34*/("""
            """),format.raw/*49.13*/("""<input type="button" value=""""),_display_(/*49.42*/Messages("asset.delete")),format.raw/*49.66*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*50.42*/("""{"""),format.raw/*50.43*/("""message: '"""),_display_(/*50.54*/Messages("asset.delete.confirm")),format.raw/*50.86*/("""',
                    title: '"""),_display_(/*51.30*/Messages("delete.confirm.title")),format.raw/*51.62*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*52.48*/("""{"""),format.raw/*52.49*/(""" """),format.raw/*52.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*52.88*/("""}"""),format.raw/*52.89*/("""}"""),format.raw/*52.90*/(""")">
        """)))}),format.raw/*53.10*/("""
    """)))}),format.raw/*54.17*/("""
"""),_display_(/*56.2*/history(is.history)),format.raw/*56.20*/("""
""")))}),format.raw/*57.2*/("""
"""))
      }
    }
  }

  // Same output as `apply`, with `uiContext` as a plain argument. No default exists here, so
  // `attachments` must be given.
  def render(frm:models.ViewForm,is:InfoAsset,attachments:Map[String, Attachment],backUrl:String,uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,attachments,backUrl)(uiContext)

  // Curried form: the four page arguments first, then a function that takes the context and
  // renders.
  def f:((models.ViewForm,InfoAsset,Map[String, Attachment],String) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,attachments,backUrl) => (uiContext) => apply(frm,is,attachments,backUrl)(uiContext)

  // Returns this singleton template itself.
  def ref: this.type = this

}
