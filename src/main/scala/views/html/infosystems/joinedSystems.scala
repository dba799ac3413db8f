/*
 * Renders the HTML page listing the information systems joined to one system, wrapped in the main
 * layout. apply emits, in order, the system header, a back button to backUrl, the section tabs
 * with "joined" selected, the view's info text, a search form, the paged list and the system's
 * history. The search form posts to the joinedSystems route for the same system id and pre-fills
 * the box with the page's current filter. render and f only forward to apply, passing the
 * UIContext explicitly instead of implicitly.
 */
package views.html.infosystems

import play.api.i18n.Messages
import controllers.routes
import models._
import views.UIContext
import views.UIContext.Implicits._
import views.html.embViewBody
import views.html.helper.form
import views.html.layout.{history, main}

/**
 * As a Template6 over five page values plus the UIContext, the object must supply a six-argument
 * render, which it does further down.
 */
object joinedSystems extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,InfoSystem,Page[InfoSystem],View,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Page listing the information systems joined to the current one.
   */
  def apply/*1.2*/(frm: ViewForm, is: InfoSystem, currentPage: Page[InfoSystem], view: View, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // _display_ joins the sequence into one HtmlFormat.Appendable; format.raw pieces go out
    // unescaped, while plain String values such as backUrl and currentPage.filter are HTML-escaped
    // by HtmlFormat.
    _display_ {
      // Fragment order here is output order. The search form and embViewBody both use the current
      // system's id, so paging and searching stay on the same system's joined list.
      Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("system.title", is.name), "systems")/*14.88*/ {_display_(Seq[Any](format.raw("""

<!-- Begin page content -->
    <!-- Header -->
    """),_display_(header(is)),format.raw("""

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(backUrl),format.raw("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(Messages("back.to.list")),format.raw("""
            </a>
        </div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(frm, is, "joined")),format.raw("""

    <div class="form-content">

        <p class="text-info">"""),_display_(I18nText.optI18nToString(view.info)),format.raw("""</p>

        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar">
                    """),_display_(form(routes.InfoSystemsController.joinedSystems(is.id), 'role -> "search")/*40.41*/ {_display_(Seq[Any](format.raw("""
                    <div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(currentPage.filter),format.raw("""" placeholder=""""),_display_(Messages("system.search")),format.raw("""">
                            <span class="input-group-btn">
                                <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                    <span class="glyphicon glyphicon-search"></span> """),_display_(Messages("views.buttons.search")),format.raw("""
                                </button>
                            </span>
                    </div>
                    """)))}),format.raw("""
                </div>
            </div>
            <div class="col-sm-7"></div>
        </div>

        <!-- Joined systems list -->
        """),_display_(embViewBody(currentPage, is.id, view, routes.InfoSystemsController.joinedSystems, routes.InfoSystemsController.show)),format.raw("""

    </div>
    """),_display_(history(is.history)),format.raw("""
""")))}))
    }
  }

  /**
   * Takes the UIContext as an ordinary sixth argument, matching Template6's render signature, then
   * calls apply with it in the implicit slot.
   */
  def render(frm:ViewForm,is:InfoSystem,currentPage:Page[InfoSystem],view:View,backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,currentPage,view,backUrl)(uiContext)

  /**
   * Curried form: the first five values yield a function still waiting for the UIContext, which
   * then runs apply.
   */
  def f:((ViewForm,InfoSystem,Page[InfoSystem],View,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,currentPage,view,backUrl) => (uiContext) => apply(frm,is,currentPage,view,backUrl)(uiContext)

  /**
   * Returns the template object itself.
   */
  def ref: this.type = this

  // Table header cell with the given title
  private def headerCell(orderBy: Int, title: String) = {_display_(Seq[Any](format.raw("""
"""),format.raw("""<th>
<!-- <span class="glyphicon glyphicon-chevron-down"></span> -->
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))}

}
