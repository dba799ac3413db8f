/*
 * Renders an institution's information-systems page inside the main layout. The page holds the
 * institution header, an action bar, section tabs, a search form, the paged list of systems and
 * the institution's history. apply builds one sequence of literal HTML fragments and displayed
 * values, and hands parts of the page to shared views such as tabs, embViewBody and history.
 * render and f only forward to apply. The action bar depends on the current user: editors get an
 * add control shaped by the "joined" feature flag, and admins also get a JSON upload button.
 */
package views.html.institutions

import controllers.routes
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.embViewBody
import views.html.helper.{CSRF, form}
import views.html.layout.{history, main}
import models.{Page, _}

/**
 * Template6 fixes the signature at five page arguments plus a UIContext; values passed through
 * _display_ are escaped by HtmlFormat, while format.raw fragments are written out unchanged.
 */
object systems extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,Institution,Page[InfoSystem],View,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * backUrl goes straight into the back link's href, and currentPage.filter refills the search
   * box, so a searched term stays visible after the form reloads this same systems route. The add
   * control appears only when inst.isEditable(user) holds. With the "joined" flag off, that
   * control is a single link to create. With it on, it is a dropdown offering create and
   * listSolutions. The upload button needs user to contain an admin; for an empty user the exists
   * check is false and no button is drawn.
   */
  def apply(frm: ViewForm, inst: Institution, currentPage: Page[InfoSystem], view: View, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // _display_ collapses the whole fragment sequence, the local header helper included, into one
    // Appendable that apply returns.
    _display_ {
      {
// Table header cell; not referenced by this template
def header(orderBy: Int)(title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq(format.raw("""
"""),format.raw("""<th>
<!-- <span class="glyphicon glyphicon-chevron-down"></span> -->
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))};

// main is given List("uploads.js") so the page can define uploadDialog, which the admin button
// calls with the jsonUpload route and the current CSRF token. embViewBody receives
// InstitutionsController.systems for paging and InfoSystemsController.show for opening a row.
Seq(format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("institution.title", inst.name), "institutions", List("uploads.js")) {_display_(Seq(format.raw("""
    """),format.raw("""<!-- Header -->
    """),_display_(views.html.institutions.header(inst)),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(backUrl),format.raw("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(Messages("back.to.list")),format.raw("""
            """),format.raw("""</a>
        </div>
        <div class="pull-right">
        """),_display_(if(inst.isEditable(user)) {_display_(Seq(format.raw("""
            """),_display_(if (uiContext.enabled("joined")) {_display_(Seq(format.raw("""
                """),format.raw("""<div class="btn-group btn-group-sm">
                    <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                        <span class="glyphicon glyphicon-plus"></span> """),_display_(Messages("system.add")),format.raw(""" """),format.raw("""<span class="caret"></span>
                    </button>
                    <ul class="dropdown-menu">
                        <li><a href=""""),_display_(routes.InfoSystemsController.create(inst.id)),format.raw("""">"""),_display_(Messages("system.add.new")),format.raw("""</a></li>
                        <li><a href=""""),_display_(routes.InfoSystemsController.listSolutions(inst.id)),format.raw("""">"""),_display_(Messages("system.add.join")),format.raw("""</a></li>
                            <!--                    <li><a href=""""),_display_(routes.InfoSystemsController.listXRoadSystems(inst.id)),format.raw("""">"""),_display_(Messages("system.add.xroad")),format.raw("""</a></li>
                        -->
                    </ul>
                </div>
            """)))}else{_display_(Seq(format.raw("""
                """),format.raw("""<a class="btn btn-sm btn-primary" id="add" href=""""),_display_(routes.InfoSystemsController.create(inst.id)),format.raw("""">
                    <span class="glyphicon glyphicon-plus"></span> """),_display_(Messages("system.add")),format.raw("""
                """),format.raw("""</a>
            """)))}),format.raw("""
        """)))}),format.raw("""
        """),_display_(if(user.exists(user => user.admin)) {_display_(Seq(format.raw("""
        """),format.raw("""<a class="btn btn-sm btn-default" role="button" data-toggle="tooltip" data-placement="right" id="uploadFile" title=""""),_display_(Messages("upload.single")),format.raw(""""
            onclick="uploadDialog('Upload file', 'JSON file:', '"""),_display_(routes.InfoSystemsController.jsonUpload(inst.id)),format.raw("""', '"""),_display_(CSRF.getToken.value),format.raw("""')">
            <span class="glyphicon glyphicon-upload"></span>
        </a>
        """)))}),format.raw("""
        """),format.raw("""</div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(frm, inst, "systems")),format.raw("""

    """),format.raw("""<div class="form-content">

        <p class="text-info">"""),_display_(view.info),format.raw("""</p>

        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar clearfix">
                    """),_display_(form(routes.InstitutionsController.systems(inst.id), 'class -> "pull-left", 'role -> "search") {_display_(Seq(format.raw("""
                        """),format.raw("""<div class="input-group">
                            <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(currentPage.filter),format.raw("""" placeholder=""""),_display_(Messages("institution.systems.search")),format.raw("""">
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
        """),_display_(embViewBody(currentPage, inst.id, view, routes.InstitutionsController.systems, routes.InfoSystemsController.show)),format.raw("""

    """),format.raw("""</div>
    """),_display_(history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))
      }
    }
  }

  // Same output as apply, but with UIContext taken as an ordinary argument for callers that use
  // the uniform render signature instead of an implicit.
  def render(frm:ViewForm,inst:Institution,currentPage:Page[InfoSystem],view:View,backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,inst,currentPage,view,backUrl)(uiContext)

  // Curried function value over apply: the five page arguments first, then the UIContext, so a
  // caller can fix the page data before the context is known.
  def f:((ViewForm,Institution,Page[InfoSystem],View,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,inst,currentPage,view,backUrl) => (uiContext) => apply(frm,inst,currentPage,view,backUrl)(uiContext)

  // Returns this object itself with its singleton type, so callers can pass the template around as
  // a value.
  def ref: this.type = this

}
