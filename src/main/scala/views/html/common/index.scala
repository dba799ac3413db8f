/*
 * Renders an entity list page inside the shared main layout: a heading from the view's title and
 * info, an optional side navigation column, a search box with caller-supplied action buttons, an
 * optional row of filter pills, and the entity list drawn by viewBody. The side navigation and the
 * top filter both come from a ViewFilter, and their links are built by navLink from the current
 * request. Each link rewrites one query parameter and drops paging and search, so choosing a
 * filter starts again from an unsearched first page. render and f both forward to apply, which
 * takes the UIContext implicitly.
 */
package views.html.common

import controllers.ControllerActions
import models._
import play.api.i18n.Messages
import play.twirl.api.Html
import play.twirl.api.TwirlHelperImports._
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper.form
import views.html.layout.main

/**
 * Template object taking six explicit arguments plus the UIContext, which apply receives as an
 * implicit and render and f receive as an ordinary argument.
 */
object index extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template7[QueryResults,View,ViewFilter,ViewFilter,ControllerActions,play.twirl.api.HtmlFormat.Appendable,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The UIContext supplies the request that navLink and the active-pill tests read, and it is also
   * in implicit scope for the layout and the form helper; indexActions is inserted unescaped into
   * the right-hand side of the action bar.
   */
  def apply/*1.2*/(queryResults: QueryResults, view: View, sideNav: ViewFilter, topFilter: ViewFilter, controllerActions: ControllerActions, indexActions: Html)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// Current path and query string with the given parameter replaced (or removed when the value is empty); paging and search are reset
def navLink(paramName: String, paramValue: String): String = {
          // Each pattern matches its parameter only at the start or after '&' or '?', so a name
          // that ends another name is not removed; deleting the first pair leaves a leading '&',
          // which dropWhile strips. Example: "status=open&start=20&search=foo" with paramName
          // "status" becomes "" after the three removals.
          val qs = uiContext.request.rawQueryString
            .replaceAll("(^|[\\?&])" + paramName + "=[^&]*", "")
            .replaceAll("(^|[\\?&])start=[^&]*", "")
            .replaceAll("(^|[\\?&])search=[^&]*", "")
            .dropWhile(_ == '&')
          // An empty value means "show all", so the parameter is simply left out rather than sent
          // with no value.
          val newQS = if (paramValue.nonEmpty) {
            // The '&' is only added when other parameters survived, so the string never starts
            // with a separator.
            val separator = if (qs.nonEmpty) "&" else ""
            val newParam = paramName + "=" + paramValue
            // Continuing the example, navLink("status", "closed") gives newQS "status=closed";
            // from "sort=name&status=open" with value "" the result is just "sort=name".
            qs + separator + newParam
          } else qs
          // The '?' is only added when something is left, so "show all" on a page whose only
          // parameter was the filter links to the bare path.
          uiContext.request.path + (if (newQS.nonEmpty) "?" + newQS else "")
        }

/**
 * optI18nToString is applied to both title and info, and the same title string is also passed to
 * the layout as the page title.
 */
def /*66.2*/pageheader/*66.12*/(view: View):play.twirl.api.HtmlFormat.Appendable = {
          _display_(Seq[Any](format.raw/*66.40*/("""
    """),format.raw/*67.5*/("""<h2>"""),_display_(/*67.10*/I18nText.optI18nToString(view.title)),format.raw/*67.19*/("""</h2>
    <p class="text-info">"""),_display_(/*68.26*/I18nText.optI18nToString(view.info)),format.raw/*68.35*/(""" """),format.raw/*68.36*/("""</p>
""")))
        }
    
        // The side navigation opens a row and a col-xs-9 column before the action bar and closes
        // them after the entity list, both under sideNav.isDefined, so the tags stay balanced
        // whichever way it goes. In both navigations "show all" is marked active when the field
        // has no values in the query string, and an option is marked active when its key, the
        // first element of the pair, is among those values. The search form posts the view key as
        // a hidden field and refills the box from queryResults.filter. viewBody gets
        // controllerActions.index with view.key already fixed, leaving four arguments for it to
        // supply.
        Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""<!-- Header -->
"""),format.raw("""

"""),format.raw("""

"""),format.raw("""<!-- Page content -->
"""),_display_(/*75.2*/main(I18nText.optI18nToString(view.title), view.name, Seq("uploads.js"))/*75.63*/ {_display_(Seq[Any](format.raw/*75.65*/("""

"""),format.raw/*77.1*/("""<div class="page-header">
    """),_display_(/*78.6*/pageheader(view)),format.raw/*78.22*/("""
"""),format.raw/*79.1*/("""</div>

"""),_display_(/*81.2*/if(sideNav.isDefined)/*81.25*/ {_display_(Seq[Any](format.raw/*81.27*/("""
    """),format.raw/*82.5*/("""<div class="row">
        <div class="sidebar col-xs-3">
            <h6 class="sidebar-heading text-muted">"""),_display_(/*84.53*/sideNav/*84.60*/.title),format.raw/*84.66*/("""</h6>
            <ul class="nav nav-pills nav-stacked">
                <li class="nav-item"""),_display_(/*86.37*/(" active").when(!uiContext.request.queryString.get(sideNav.field).exists(_.nonEmpty))),format.raw/*86.122*/("""">
                    <a class="nav-link" href=""""),_display_(/*87.48*/navLink(sideNav.field, "")),format.raw/*87.74*/("""">"""),_display_(/*87.77*/Messages("views.sidenav.showall")),format.raw/*87.110*/("""</a>
                </li>
                """),_display_(/*89.18*/sideNav/*89.25*/.options.map/*89.37*/ { fopt =>_display_(Seq[Any](format.raw/*89.47*/("""
                """),format.raw/*90.17*/("""<li class="nav-item"""),_display_(/*90.37*/(" active").when(uiContext.request.queryString.get(sideNav.field).exists(_.contains(fopt._1)))),format.raw/*90.133*/("""">
                    <a class="nav-link" href=""""),_display_(/*91.48*/navLink(sideNav.field, fopt._1)),format.raw/*91.79*/("""">"""),_display_(/*91.82*/fopt/*91.86*/._2),format.raw/*91.89*/("""</a>
                </li>
                """)))}),format.raw/*93.18*/("""
            """),format.raw/*94.13*/("""</ul>
        </div>
        <div class="col-xs-9">
""")))}),format.raw/*98.2*/("""

    """),format.raw/*100.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="row">
            <div class="col-sm-5">
                """),_display_(/*104.18*/form(controllerActions.search, 'role -> "search")/*104.67*/ {_display_(Seq[Any](format.raw/*104.69*/("""
                    """),format.raw/*105.21*/("""<input type="hidden" name="view" value=""""),_display_(/*105.63*/view/*105.67*/.key),format.raw/*105.71*/("""">
                    <!-- Expandi kaasa võtta otsingul ei saa, otsing ajab expandi sassi -->
                    <!-- <input type="hidden" name="e" value=""""),_display_(/*107.59*/queryResults/*107.71*/.expand),format.raw/*107.78*/(""""> -->
                    <div class="input-group ">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(/*109.116*/queryResults/*109.128*/.filter),format.raw/*109.135*/("""" placeholder=""""),_display_(/*109.152*/Messages(view.name + ".search")),format.raw/*109.183*/("""...">
                        <span class="input-group-btn">
                            <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                <span class="glyphicon glyphicon-search"></span> """),_display_(/*112.83*/Messages("views.buttons.search")),format.raw/*112.116*/("""
                            """),format.raw/*113.29*/("""</button>
                        </span>
                    </div>
                """)))}),format.raw/*116.18*/("""
            """),format.raw/*117.13*/("""</div>
            <!-- View actions -->
            <div class="col-sm-7 text-right">
                """),_display_(/*120.18*/indexActions),format.raw/*120.30*/("""
            """),format.raw/*121.13*/("""</div>
        </div>
    </div>

    <!-- Top filter, if defined -->
    """),_display_(/*126.6*/if(topFilter.isDefined)/*126.29*/ {_display_(Seq[Any](format.raw/*126.31*/("""
        """),format.raw/*127.9*/("""<div class="view-filter">
            <ul class="nav nav-pills">
                <li><span class="filter-label text-muted">"""),_display_(/*129.60*/topFilter/*129.69*/.title),format.raw/*129.75*/(""" """),format.raw/*129.76*/("""<span class="glyphicon glyphicon-filter"></span></span></li>
                <li class=""""),_display_(/*130.29*/(" active").when(!uiContext.request.queryString.get(topFilter.field).exists(_.nonEmpty))),format.raw/*130.115*/("""">
                    <a class="filter-link" href=""""),_display_(/*131.51*/navLink(topFilter.field, "")),format.raw/*131.79*/("""">"""),_display_(/*131.82*/Messages("views.topfilter.showall")),format.raw/*131.117*/("""</a>
                </li>
                """),_display_(/*133.18*/topFilter/*133.27*/.options.map/*133.39*/ { fopt =>_display_(Seq[Any](format.raw/*133.49*/("""
                    """),format.raw/*134.21*/("""<li class=""""),_display_(/*134.33*/(" active").when(uiContext.request.queryString.get(topFilter.field).exists(_.contains(fopt._1)))),format.raw/*134.129*/("""">
                        <a class="filter-link" href=""""),_display_(/*135.55*/navLink(topFilter.field, fopt._1)),format.raw/*135.87*/("""">"""),_display_(/*135.90*/fopt/*135.94*/._2),format.raw/*135.97*/("""</a>
                    </li>
                """)))}),format.raw/*137.18*/("""
            """),format.raw/*138.13*/("""</ul>
        </div>
    """)))}),format.raw/*140.6*/("""

    """),format.raw/*142.5*/("""<!-- Entity list -->
    """),_display_(/*143.6*/viewBody(queryResults, view, controllerActions.index(view.key, _, _, _, _), controllerActions.show)),format.raw/*143.94*/("""

"""),_display_(/*145.2*/if(sideNav.isDefined)/*145.23*/ {_display_(Seq[Any](format.raw/*145.25*/("""
        """),format.raw/*146.9*/("""</div>
    </div>
""")))}),format.raw/*148.2*/("""

""")))}),format.raw("""

"""))}
    }
  }

  // Same result as apply, with the UIContext passed explicitly.
  def render(queryResults:QueryResults,view:View,sideNav:ViewFilter,topFilter:ViewFilter,controllerActions:ControllerActions,indexActions:Html,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(queryResults,view,sideNav,topFilter,controllerActions,indexActions)(uiContext)

  // Curried form of apply: the six page arguments first, then the UIContext.
  def f:((QueryResults,View,ViewFilter,ViewFilter,ControllerActions,Html) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (queryResults,view,sideNav,topFilter,controllerActions,indexActions) => (uiContext) => apply(queryResults,view,sideNav,topFilter,controllerActions,indexActions)(uiContext)

  // Returns this object itself, typed as its singleton type.
  def ref: this.type = this

}
