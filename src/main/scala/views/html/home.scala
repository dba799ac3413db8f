/*
 * Builds the home page inside layout.main with isHome set to true. The page shows a localized
 * header, a row of statistic links, two intro paragraphs and a front image. Each statistic item
 * appears only when uiContext.enabled accepts its feature key. An enabled item links to that
 * section's index route and prints the matching count from Stats. All visible text comes from
 * Messages keys rather than literals.
 */
package views.html

import play.api.i18n.Messages
import views._

/**
 * Template2 over Stats and UIContext lets callers reach this page generically through render or f
 * as well as through apply.
 */
object home extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template2[Stats,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The result is one HtmlFormat value: the layout output wrapping the page markup, with raw
   * newlines before and after it.
   */
  def apply(stat: Stats)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // UIContext.Implicits is imported at the start of the body, ahead of every Messages lookup and
    // the layout call that depend on implicits in scope.
    _display_ {import UIContext.Implicits._

// Stat items follow a fixed order: publicservices, institutions, systems, services, assets. The
// keys systems, services and assets route to the InfoSystems, InfoServices and InfoAssets
// controllers. A disabled key emits nothing, so with every key off the ul is still written but
// stays empty. The front image comes from ExtAssets.image("front.png") and is hidden on
// extra-small screens through hidden-xs.
Seq[Any](format.raw("""
"""),format.raw("""
"""),_display_(layout.main(Messages("home.title"), isHome = true) {_display_(Seq[Any](format.raw("""

"""),format.raw("""<div id="home">
    <div class="page-header text-center">
        <h1>"""),_display_(Messages("home.header")),format.raw("""</h1>
    </div>
    <div class="h4 text-center">
        <ul class="home-stats list-inline">
        """),_display_(if(uiContext.enabled("publicservices")) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<li>
                <a class="text-info" href=""""),_display_(controllers.routes.PublicServicesController.index()),format.raw("""">
                    <span class="stat-text">"""),_display_(Messages("home.stat.publicservices")),format.raw("""</span>
                    <span class="stat-number">"""),_display_(stat.publicservices),format.raw("""</span>
                </a>
            </li>
        """)))} else {()}),format.raw("""
        """),_display_(if(uiContext.enabled("institutions")) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<li>
                <a class="text-info" href=""""),_display_(controllers.routes.InstitutionsController.index()),format.raw("""">
                    <span class="stat-text">"""),_display_(Messages("home.stat.institutions")),format.raw("""</span>
                    <span class="stat-number">"""),_display_(stat.institutions),format.raw("""</span>
                </a>
            </li>
        """)))} else {()}),format.raw("""
        """),_display_(if(uiContext.enabled("systems")) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<li>
                <a class="text-info" href=""""),_display_(controllers.routes.InfoSystemsController.index()),format.raw("""">
                    <span class="stat-text">"""),_display_(Messages("home.stat.systems")),format.raw("""</span>
                    <span class="stat-number">"""),_display_(stat.systems),format.raw("""</span>
                </a>
            </li>
        """)))} else {()}),format.raw("""
        """),_display_(if(uiContext.enabled("services")) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<li>
                <a class="text-info" href=""""),_display_(controllers.routes.InfoServicesController.index()),format.raw("""">
                    <span class="stat-text">"""),_display_(Messages("home.stat.services")),format.raw("""</span>
                    <span class="stat-number">"""),_display_(stat.services),format.raw("""</span>
                </a>
            </li>
        """)))} else {()}),format.raw("""
        """),_display_(if(uiContext.enabled("assets")) {_display_(Seq[Any](format.raw("""
            """),format.raw("""<li>
                <a class="text-info" href=""""),_display_(controllers.routes.InfoAssetsController.index()),format.raw("""">
                    <span class="stat-text">"""),_display_(Messages("home.stat.assets")),format.raw("""</span>
                    <span class="stat-number">"""),_display_(stat.assets),format.raw("""</span>
                </a>
            </li>
        """)))} else {()}),format.raw("""
        """),format.raw("""</ul>
    </div>
    <div class="row">
        <div class="col-xs-12 col-sm-5 col-md-5 col-sm-offset-1 col-md-offset-1 vcenter">
            <p> """),_display_(Messages("home.intro.p1")),format.raw(""" """),format.raw("""</p>
            <p> """),_display_(Messages("home.intro.p2")),format.raw(""" """),format.raw("""</p>
        </div>
        <div class="hidden-xs col-sm-5 col-md-5 vcenter">
            <img alt="" class="img-responsive" src=""""),_display_(controllers.routes.ExtAssets.image("front.png")),format.raw("""">
        </div>
    </div>
</div>
""")))}),format.raw("""
"""))}
  }

  // Uncurried entry point that passes the UI context explicitly.
  def render(stat: Stats,uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(stat)(uiContext)

  // Curried function form: supply stats first, then the UI context.
  def f:((Stats) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (stat) => (uiContext) => apply(stat)(uiContext)

  // Returns this same template object.
  def ref: this.type = this

}
