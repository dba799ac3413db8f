/*
 * Renders the HTML page that lists an institution's info assets. The page is wrapped in the main
 * layout and contains the institution header, an action bar, section tabs, a search form, the
 * paged asset table from embViewBody and the institution's history. apply builds the markup from
 * the form, institution, page, view, back link and implicit UIContext. render and f give the same
 * output through the Template6 call shapes, where the UIContext is passed explicitly. The search
 * form submits to the same assets route, so the submitted filter returns as currentPage.filter and
 * refills the search box.
 */
package views.html.institutions

import models.{ViewForm, View, InfoAsset, Institution, Page}
import play.api.i18n.Messages
import views.UIContext
import views.html.embViewBody
import views.html.layout.{history, main}
import controllers.routes
import models.I18nText

/**
 * Mixing in Template6 with these six type parameters lets Play call the template generically
 * through render with the UIContext as the sixth argument.
 */
object assets extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,Institution,Page[InfoAsset],View,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

/**
 * The opening import brings the UIContext implicits into scope, including the user value that the
 * upload button checks. The page title is the institution.title message filled with inst.name. The
 * main layout also receives uploads.js, which defines the uploadDialog handler that the upload
 * button calls.
 */
def apply(frm: ViewForm, inst: Institution, currentPage: Page[InfoAsset], view: View, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
_display_ {
import views.UIContext.Implicits._

import views.html.helper._

/**
 * Builds one table header cell that shows only the title. The chevron icon stays inside an HTML
 * comment, so it is never displayed.
 */
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(
Seq[Any](format.raw("""
"""),format.raw("""<th>
<!-- <span class="glyphicon glyphicon-chevron-down"></span> -->
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))}

// The add button appears only when inst.isEditable is true. The upload button appears only when
// the user is present and an admin. The upload button's onclick passes the jsonUpload URL and the
// current CSRF token to uploadDialog. Of the two functions given to embViewBody, the first builds
// the link for paging, sorting and searching. The second builds the detail link for each asset id.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("institution.title", inst.name), "institutions", List("uploads.js")) {_display_(Seq[Any](format.raw("""

"""),format.raw("""<!-- Begin page content -->
    <!-- Header -->
    """),_display_(views.html.institutions.header(inst)),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(backUrl),format.raw("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(Messages("back.to.list")),format.raw("""
            """),format.raw("""</a>
        </div>
        <div class="pull-right">
            """),_display_(if(inst.isEditable) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<a class="btn btn-sm btn-primary" id="add" href=""""),_display_(routes.InfoAssetsController.create(inst.id)),format.raw("""">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(Messages("asset.add")),format.raw("""
            """),format.raw("""</a>
            """)))}),format.raw("""
            """),_display_(if(user.exists(_.admin)) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<a class="btn btn-sm btn-default" role="button" data-toggle="tooltip" data-placement="right" id="uploadFile" title=""""),_display_(Messages("upload.single")),format.raw(""""
                onclick="uploadDialog('Upload file', 'JSON file:', '"""),_display_(routes.InfoAssetsController.jsonUpload(inst.id)),format.raw("""', '"""),_display_(CSRF.getToken.value),format.raw("""')">
                <span class="glyphicon glyphicon-upload"></span>
            </a>
            """)))}),format.raw("""
        """),format.raw("""</div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(frm, inst, "assets")),format.raw("""

    """),format.raw("""<div class="form-content">

        <p class="text-info">"""),_display_(I18nText.optI18nToString(view.info)),format.raw("""</p>

        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar clearfix">
                    """),_display_(form(routes.InstitutionsController.assets(inst.id), 'class -> "pull-left", 'role -> "search") {_display_(Seq[Any](format.raw("""
                    """),format.raw("""<div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(currentPage.filter),format.raw("""" placeholder=""""),_display_(Messages("institution.assets.search")),format.raw("""">
                            <span class="input-group-btn">
                                <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                    <span class="glyphicon glyphicon-search"></span> """),_display_(Messages("views.buttons.search")),format.raw("""
                                """),format.raw("""</button>
                            </span>
                    </div>
                    """)))}),format.raw("""
                """),format.raw("""</div>
            </div>
            <div class="col-sm-7"></div>
        </div>

        <!-- Systems list -->
        """),_display_(embViewBody(
            currentPage,
            inst.id,
            view,
            (id: String, start: Int, sort: Int, search: String) => routes.InstitutionsController.assets(id, start, sort, search),
            (id: String) => routes.InfoAssetsController.show(id)
        )),format.raw("""

    """),format.raw("""</div>
    """),_display_(history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))
}
  }

  // Calls apply with the same values, passing uiContext in the implicit slot. For example,
  // render(a, b, c, d, e, u) produces the same markup as apply(a, b, c, d, e)(u).
  def render(frm:ViewForm,inst:Institution,currentPage:Page[InfoAsset],view:View,backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,inst,currentPage,view,backUrl)(uiContext)

  // Curried form of apply: the five page arguments are supplied first, then a function that takes
  // the UIContext returns the HTML.
  def f:((ViewForm,Institution,Page[InfoAsset],View,String) => UIContext => play.twirl.api.HtmlFormat.Appendable) = (frm,inst,currentPage,view,backUrl) => (uiContext) => apply(frm,inst,currentPage,view,backUrl)(uiContext)

  // Returns this same singleton object, typed as its own singleton type.
  def ref: this.type = this

}
