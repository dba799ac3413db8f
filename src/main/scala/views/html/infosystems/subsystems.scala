/*
 * Renders an information system's subsystem list page as HTML. apply wraps everything in the main
 * layout, titled with the system name and the "systems" section. Inside it places the header, an
 * action bar, the section tabs with the subsystems tab marked, the view's info text, a search
 * form, the paged list drawn by embViewBody and the system's history. The action bar holds a back
 * link and, only when is.isEditable(user) holds, an add-subsystem button. render and f call the
 * same apply, passing the UI context as an ordinary argument or curried.
 */
package views.html.infosystems

import play.twirl.api.Html
import play.api.i18n.Messages

import views.UIContext
import views.UIContext.Implicits._
import models._
import I18nText.optI18nToString

/**
 * The page takes five arguments plus the UI context. apply receives that context implicitly, while
 * Template6 counts it as the sixth parameter, which render and f supply explicitly.
 */
object subsystems extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm, InfoSystem, Page[InfoSystem], View, String, UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import views.html.layout.main
  import views.html.layout.history
  import views.html.embViewBody
  import views.html.helper
  import controllers.routes

  /**
   * Information systems / Subsystems list
   *
   * @param frm    View metadata form
   * @param is     Information system
   * @param currentPage Current view data page
   * @param view   Current view
   * @param backUrl Back to list URL
   */
  def apply(frm: ViewForm, is: InfoSystem, currentPage: Page[InfoSystem], view: View, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // embViewBody gets two URL builders so the shared list body can make links without knowing
    // this controller. The first maps a system id, start offset, sort column and search text to
    // the subSystems route, so paging, sorting and searching stay on this page; for example
    // (is.id, 20, 1, "x") gives the subSystems URL with those values. The second maps a row id to
    // InfoSystemsController.show. The search form submits to subSystems with only is.id.
    _display_(Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("system.title", is.name), "systems") {_display_(Seq[Any](format.raw("""

"""),format.raw("""<!-- Begin page content -->
    <!-- Header -->
    """),_display_(header(is)),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(backUrl),format.raw("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(Messages("back.to.list")),format.raw("""
            """),format.raw("""</a>
        </div>
        <div class="pull-right">
            """),_display_(if(is.isEditable(user)) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<a class="btn btn-sm btn-primary" id="add" href=""""),_display_(routes.InfoSystemsController.createSubSystem(is.id)),format.raw("""">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(Messages("subsystem.add")),format.raw("""
            """),format.raw("""</a>
            """)))}),format.raw("""
        """),format.raw("""</div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(frm, is, "subsystems")),format.raw("""

    """),format.raw("""<div class="form-content">

        <p class="text-info">"""),_display_(optI18nToString(view.info)),format.raw("""</p>

        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar">
                    """),_display_(helper.form(routes.InfoSystemsController.subSystems(is.id), 'role -> "search") {_display_(Seq[Any](format.raw("""
                    """),format.raw("""<div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(()),format.raw("""" placeholder=""""),_display_(Messages("system.subsystems.search")),format.raw("""">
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

        <!-- Subsystems list -->
        """),_display_(embViewBody(currentPage, is.id, view,
            (id: String, start: Int, sort: Int, search: String) => routes.InfoSystemsController.subSystems(id, start, sort, search),
            (id: String) => routes.InfoSystemsController.show(id))),format.raw("""

    """),format.raw("""</div>
    """),_display_(history(is.history)),format.raw("""
""")))})))
  }

  /**
   * Gives the same HTML as apply, but with the UI context as a plain sixth argument instead of an
   * implicit.
   */
  def render(frm:ViewForm,is:InfoSystem,currentPage:Page[InfoSystem],view:View,backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,currentPage,view,backUrl)(uiContext)

  /**
   * Curried form of apply: the five page arguments come first and the UI context second, as in
   * f(frm, is, page, view, url)(ctx).
   */
  def f:((ViewForm,InfoSystem,Page[InfoSystem],View,String) => UIContext => play.twirl.api.HtmlFormat.Appendable) = (frm,is,currentPage,view,backUrl) => (uiContext) => apply(frm,is,currentPage,view,backUrl)(uiContext)

  /**
   * Returns this template object typed as its own singleton type.
   */
  def ref: this.type = this

  /**
   * Builds one table header cell containing the given title.
   */
  private def columnHeader(orderBy: Int, title: String): Html = {
    _display_(Seq[Any](format.raw("""
"""),format.raw("""<th>
<!-- <span class="glyphicon glyphicon-chevron-down"></span> -->
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))
  }

}
