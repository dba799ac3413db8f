/*
 * Renders the fixed top navigation bar as HTML from the current tab name and a UIContext. The left
 * part holds a brand link to the index page, one menu entry for each recognised name in
 * uiContext.enabledModules, and an administration dropdown shown only to admin users. The right
 * part holds either the signed-in user's menu or a sign-in link, followed by a language picker.
 * The tab string only chooses which entry carries the active CSS class. render and f both call
 * apply, which does all the work, and nothing is kept between calls.
 */
package views.html.layout

import java.util.Locale

import controllers.routes
import models.I18nText._
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.UIContext
import views.UIContext.Implicits._

/**
 * A template object with two parameter groups, a String and a UIContext, that produces
 * HtmlFormat.Appendable. Mixing in Template2 lets callers use it as a plain two-argument template
 * through render. The HtmlFormat passed to BaseScalaTemplate decides how fragments combine: text
 * given to format.raw is written out verbatim, while dynamic String values wrapped by _display_
 * are HTML-escaped. The Messages lookups, which return String, are escaped this way, so a label
 * that contains markup appears as text.
 */
object navbar extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Builds the whole navbar on each call. tab defaults to an empty string, which starts with none
   * of the module or admin prefixes and equals neither profile nor signin, so a call with no tab
   * marks no entry active. Module and admin entries match by prefix: a tab of systems.edit
   * activates the systems entry, and a tab of registrations activates the admin dropdown. The
   * profile and sign-in entries need an exact match. Because uiContext is implicit, apply(tab)
   * compiles wherever a UIContext is in implicit scope.
   */
  def apply/*3.2*/(tab: String = "")(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {


    // True only when a user is signed in and that user's admin flag is set; with no user the
    // Option is empty and exists yields false. Its one use decides whether the admin dropdown is
    // rendered at all. That dropdown holds fixed links to registrations and processes, then, after
    // a divider, to forms, views, users, roles, workflows, e-mail templates, classifiers and
    // access logs. It is marked active when tab starts with admin or registrations.
    def isAdminUser = uiContext.user.exists(u => u.admin)

    // Wraps everything into one Appendable; the block declares displayToggleLang and then the
    // fragment sequence that places it at the end of the right-hand list. The account entry before
    // it comes from uiContext.user. With a user, a dropdown shows the full name on extra-small and
    // large screens but only a user icon on small and medium ones, through the visible-sm,
    // visible-md, hidden-sm and hidden-md classes. It links to the profile page and to sign-out,
    // and is active when tab is exactly profile. With no user, getOrElse renders a sign-in link
    // instead, active when tab is exactly signin.
    _display_ {
      {

      // Builds the language picker, or nothing when uiContext.langs.availables is empty, because
      // the if has no else branch. The toggle label is the language code of the messages value in
      // scope, upper-cased, so en shows as EN. Each available language becomes a link to
      // ApplicationController.selectLang with its code. The link is labelled by
      // Locale.forLanguageTag(code).getDisplayLanguage, which names the language in the JVM's
      // default display locale, not the page's: with an English default, de is shown as German.
      // The current language is listed like any other, and being a def, the picker is built where
      // it is referenced.
      def /*22.2*/displayToggleLang/*22.19*/ = /*22.22*/ {_display_(Seq[Any](format.raw/*22.24*/(""" """),_display_(/*23.6*/if(uiContext.langs.availables.nonEmpty)/*23.45*/ {_display_(Seq[Any](format.raw/*23.47*/("""
    """),format.raw/*24.5*/("""<li class="language dropdown">
        <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">
            """),_display_(/*26.14*/messages/*26.38*/.lang.language.toUpperCase),format.raw/*26.64*/("""
            """),format.raw/*27.13*/("""<span class="caret"></span>
        </a>
        <ul class="dropdown-menu">
            """),_display_(/*30.14*/uiContext/*30.23*/.langs.availables.map/*30.44*/ { lang =>_display_(Seq[Any](format.raw/*30.54*/("""
                """),format.raw/*31.17*/("""<li>
                    <a href=""""),_display_(/*32.31*/routes/*32.37*/.ApplicationController.selectLang(lang.language)),format.raw/*32.85*/("""">
                        """),_display_(/*33.26*/Locale/*33.32*/.forLanguageTag(lang.language).getDisplayLanguage),format.raw/*33.81*/("""
                    """),format.raw/*34.21*/("""</a>
                </li>
            """)))}),format.raw/*36.14*/("""
        """),format.raw/*37.9*/("""</ul>
    </li>
    """)))}),format.raw/*39.6*/("""
""")))};
      // The main markup. Center entries follow the order of uiContext.enabledModules, and each
      // module string is compared with publicservices, institutions, systems, services and assets.
      // Any other name yields only whitespace and the five HTML comment markers, which are emitted
      // on every iteration. For a known module, the views named module.index decide the shape. Two
      // or more give a dropdown linking each view's title to that controller's index with the view
      // key. Exactly one gives a plain link carrying its title. None leaves headOption empty, so
      // getOrElse links to the unkeyed index with the module's navbar message.
      Seq[Any](format.raw/*1.27*/("""
"""),format.raw("""
"""),format.raw/*4.1*/("""

"""),format.raw/*20.4*/("""

"""),format.raw/*43.2*/("""<nav class="navbar navbar-default navbar-fixed-top">
    <div class="container">
        <div class="navbar-header">
            <button type="button" class="navbar-toggle" data-toggle="collapse" data-target=".navbar-collapse">
                <span class="sr-only">"""),_display_(/*47.40*/Messages("toggle.navigation")),format.raw/*47.68*/("""</span>
                <span class="icon-bar"></span>
                <span class="icon-bar"></span>
                <span class="icon-bar"></span>
            </button>
            <a class="navbar-brand" href=""""),_display_(/*52.44*/routes/*52.50*/.ApplicationController.index),format.raw/*52.77*/("""">
                <span class="helper"></span>
                <span class="navbar-brand-image"/>
                <span class="navbar-brand-text">"""),_display_(/*55.50*/Messages("application.name")),format.raw/*55.78*/("""</span>
            </a>
        </div>
        <div class="collapse navbar-collapse">
            <ul class="nav navbar-nav navbar-center">
                    """),_display_(/*60.22*/uiContext/*60.31*/.enabledModules.map/*60.50*/ { module =>_display_(Seq[Any](format.raw/*60.63*/("""

                        """),format.raw/*62.25*/("""<!-- Public services -->
                        """),_display_(/*63.26*/if(module == "publicservices")/*63.56*/{_display_(Seq[Any](format.raw/*63.57*/("""
                            """),_display_(/*64.30*/if(uiContext.views.count(_.name == "publicservices.index") > 1)/*64.92*/ {_display_(Seq[Any](format.raw/*64.94*/("""
                            """),format.raw/*65.29*/("""<li class="dropdown """),_display_(/*65.50*/("active").when(tab.startsWith("publicservices"))),format.raw/*65.99*/("""">
                                <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">"""),_display_(/*66.155*/Messages("navbar.publicservices")),format.raw/*66.188*/(""" """),format.raw/*66.189*/("""<span class="caret"></span></a>
                                <ul class="dropdown-menu">
                                    """),_display_(/*68.38*/uiContext/*68.47*/.views.filter(_.name == "publicservices.index").map/*68.97*/ { v =>_display_(Seq[Any](format.raw/*68.104*/("""
                                    """),format.raw/*69.37*/("""<li><a href=""""),_display_(/*69.51*/routes/*69.57*/.PublicServicesController.index(v.key)),format.raw/*69.95*/("""">"""),_display_(/*69.98*/v/*69.99*/.title),format.raw/*69.105*/("""</a></li>
                                    """)))}),format.raw/*70.38*/("""
                                """),format.raw/*71.33*/("""</ul>
                            </li>
                            """)))}/*73.31*/else/*73.36*/{_display_(Seq[Any](format.raw/*73.37*/("""
                                """),format.raw/*74.33*/("""<li class=""""),_display_(/*74.45*/("active").when(tab.startsWith("publicservices"))),format.raw/*74.94*/("""">
                                """),_display_(/*75.34*/uiContext/*75.43*/.views.filter(_.name == "publicservices.index").map/*75.93*/ { v =>_display_(Seq[Any](format.raw/*75.100*/("""
                                    """),format.raw/*76.37*/("""<a href=""""),_display_(/*76.47*/routes/*76.53*/.PublicServicesController.index(v.key)),format.raw/*76.91*/("""">"""),_display_(/*76.94*/v/*76.95*/.title),format.raw/*76.101*/("""</a>
                                """)))}.headOption.getOrElse/*77.46*/ {_display_(Seq[Any](format.raw/*77.48*/("""
                                    """),format.raw/*78.37*/("""<a href=""""),_display_(/*78.47*/routes/*78.53*/.PublicServicesController.index()),format.raw/*78.86*/("""">"""),_display_(/*78.89*/Messages("navbar.publicservices")),format.raw/*78.122*/("""</a>
                                """)))}),format.raw/*79.34*/("""
                                """),format.raw/*80.33*/("""</li>
                            """)))}),format.raw/*81.30*/("""
                        """)))}),format.raw/*82.26*/("""

                        """),format.raw/*84.25*/("""<!-- Institutions -->
                        """),_display_(/*85.26*/if(module == "institutions")/*85.54*/ {_display_(Seq[Any](format.raw/*85.56*/("""
                        """),_display_(/*86.26*/if(uiContext.views.filter(_.name == "institutions.index").size > 1)/*86.92*/{_display_(Seq[Any](format.raw/*86.93*/("""
                        """),format.raw/*87.25*/("""<li class="dropdown """),_display_(/*87.46*/("active").when(tab.startsWith("institutions"))),format.raw/*87.93*/("""">
                            <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">"""),_display_(/*88.144*/Messages("navbar.institutions")),format.raw/*88.175*/(""" """),format.raw/*88.176*/("""<span class="caret"></span></a>
                            <ul class="dropdown-menu">
                                """),_display_(/*90.34*/uiContext/*90.43*/.views.filter(_.name == "institutions.index").map/*90.92*/ { v =>_display_(Seq[Any](format.raw/*90.99*/("""
                                """),format.raw/*91.33*/("""<li><a href=""""),_display_(/*91.47*/routes/*91.53*/.InstitutionsController.index(v.key)),format.raw/*91.88*/("""">"""),_display_(/*91.91*/v/*91.92*/.title),format.raw/*91.98*/("""</a></li>
                                """)))}),format.raw/*92.34*/("""
                            """),format.raw/*93.29*/("""</ul>
                        </li>
                        """)))}/*95.27*/else/*95.32*/{_display_(Seq[Any](format.raw/*95.33*/("""
                            """),format.raw/*96.29*/("""<li class=""""),_display_(/*96.41*/("active").when(tab.startsWith("institutions"))),format.raw/*96.88*/("""">
                            """),_display_(/*97.30*/uiContext/*97.39*/.views.filter(_.name == "institutions.index").map/*97.89*/ { v =>_display_(Seq[Any](format.raw/*97.96*/("""
                                """),format.raw/*98.33*/("""<a href=""""),_display_(/*98.43*/routes/*98.49*/.InstitutionsController.index(v.key)),format.raw/*98.84*/("""">"""),_display_(/*98.87*/v/*98.88*/.title),format.raw/*98.94*/("""</a>
                            """)))}.headOption.getOrElse/*99.42*/ {_display_(Seq[Any](format.raw/*99.44*/("""
                                """),format.raw/*100.33*/("""<a href=""""),_display_(/*100.43*/routes/*100.49*/.InstitutionsController.index()),format.raw/*100.79*/("""">"""),_display_(/*100.82*/Messages("navbar.institutions")),format.raw/*100.113*/("""</a>
                            """)))}),format.raw/*101.30*/("""
                            """),format.raw/*102.29*/("""</li>
                        """)))})))}),format.raw/*104.26*/("""

                        """),format.raw/*106.25*/("""<!-- Systems -->
                        """),_display_(/*107.26*/if(module == "systems")/*107.49*/ {_display_(Seq[Any](format.raw/*107.51*/("""
                        """),_display_(/*108.26*/if(uiContext.views.filter(_.name == "systems.index").size > 1)/*108.88*/{_display_(Seq[Any](format.raw/*108.89*/("""
                        """),format.raw/*109.25*/("""<li class="dropdown """),_display_(/*109.46*/("active").when(tab.startsWith("systems"))),format.raw/*109.88*/("""">
                            <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">"""),_display_(/*110.144*/Messages("navbar.systems")),format.raw/*110.170*/(""" """),format.raw/*110.171*/("""<span class="caret"></span></a>
                            <ul class="dropdown-menu">
                                """),_display_(/*112.34*/uiContext/*112.43*/.views.filter(_.name == "systems.index").map/*112.86*/ { v =>_display_(Seq[Any](format.raw/*112.93*/("""
                                """),format.raw/*113.33*/("""<li><a href=""""),_display_(/*113.47*/routes/*113.53*/.InfoSystemsController.index(v.key)),format.raw/*113.87*/("""">"""),_display_(/*113.90*/v/*113.91*/.title),format.raw/*113.97*/("""</a></li>
                                """)))}),format.raw/*114.34*/("""
                            """),format.raw/*115.29*/("""</ul>
                        </li>
                        """)))}/*117.27*/else/*117.32*/{_display_(Seq[Any](format.raw/*117.33*/("""
                        """),format.raw/*118.25*/("""<li class=""""),_display_(/*118.37*/("active").when(tab.startsWith("systems"))),format.raw/*118.79*/("""">
                        """),_display_(/*119.26*/uiContext/*119.35*/.views.filter(_.name == "systems.index").map/*119.78*/ { v =>_display_(Seq[Any](format.raw/*119.85*/("""
                            """),format.raw/*120.29*/("""<a href=""""),_display_(/*120.39*/routes/*120.45*/.InfoSystemsController.index(v.key)),format.raw/*120.79*/("""">"""),_display_(/*120.82*/v/*120.83*/.title),format.raw/*120.89*/("""</a>
                        """)))}.headOption.getOrElse/*121.38*/ {_display_(Seq[Any](format.raw/*121.40*/("""
                            """),format.raw/*122.29*/("""<a href=""""),_display_(/*122.39*/routes/*122.45*/.InfoSystemsController.index()),format.raw/*122.74*/("""">"""),_display_(/*122.77*/Messages("navbar.systems")),format.raw/*122.103*/("""</a>
                        """)))}),format.raw/*123.26*/("""
                        """),format.raw/*124.25*/("""</li>
                        """)))})))}),format.raw/*126.26*/("""

                        """),format.raw/*128.25*/("""<!-- Services -->
                        """),_display_(/*129.26*/if(module == "services")/*129.50*/ {_display_(Seq[Any](format.raw/*129.52*/("""
                        """),_display_(/*130.26*/if(uiContext.views.filter(_.name == "services.index").size > 1)/*130.89*/{_display_(Seq[Any](format.raw/*130.90*/("""
                        """),format.raw/*131.25*/("""<li class="dropdown """),_display_(/*131.46*/("active").when(tab.startsWith("services"))),format.raw/*131.89*/("""">
                            <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">"""),_display_(/*132.144*/Messages("navbar.services")),format.raw/*132.171*/(""" """),format.raw/*132.172*/("""<span class="caret"></span></a>
                            <ul class="dropdown-menu">
                                """),_display_(/*134.34*/uiContext/*134.43*/.views.filter(_.name == "services.index").map/*134.88*/ { v =>_display_(Seq[Any](format.raw/*134.95*/("""
                                """),format.raw/*135.33*/("""<li><a href=""""),_display_(/*135.47*/routes/*135.53*/.InfoServicesController.index(v.key)),format.raw/*135.88*/("""">"""),_display_(/*135.91*/v/*135.92*/.title),format.raw/*135.98*/("""</a></li>
                                """)))}),format.raw/*136.34*/("""
                            """),format.raw/*137.29*/("""</ul>
                        </li>
                        """)))}/*139.27*/else/*139.32*/{_display_(Seq[Any](format.raw/*139.33*/("""
                        """),format.raw/*140.25*/("""<li class=""""),_display_(/*140.37*/("active").when(tab.startsWith("services"))),format.raw/*140.80*/("""">
                        """),_display_(/*141.26*/uiContext/*141.35*/.views.filter(_.name == "services.index").map/*141.80*/ { v =>_display_(Seq[Any](format.raw/*141.87*/("""
                            """),format.raw/*142.29*/("""<a href=""""),_display_(/*142.39*/routes/*142.45*/.InfoServicesController.index(v.key)),format.raw/*142.80*/("""">"""),_display_(/*142.83*/v/*142.84*/.title),format.raw/*142.90*/("""</a>
                        """)))}.headOption.getOrElse/*143.38*/ {_display_(Seq[Any](format.raw/*143.40*/("""
                            """),format.raw/*144.29*/("""<a href=""""),_display_(/*144.39*/routes/*144.45*/.InfoServicesController.index()),format.raw/*144.75*/("""">"""),_display_(/*144.78*/Messages("navbar.services")),format.raw/*144.105*/("""</a>
                        """)))}),format.raw/*145.26*/("""
                        """),format.raw/*146.25*/("""</li>
                        """)))})))}),format.raw/*148.26*/("""

                        """),format.raw/*150.25*/("""<!-- Assets -->
                        """),_display_(/*151.26*/if(module == "assets")/*151.48*/ {_display_(Seq[Any](format.raw/*151.50*/("""
                        """),_display_(/*152.26*/if(uiContext.views.filter(_.name == "assets.index").size > 1)/*152.86*/{_display_(Seq[Any](format.raw/*152.87*/("""
                        """),format.raw/*153.25*/("""<li class="dropdown """),_display_(/*153.46*/("active").when(tab.startsWith("assets"))),format.raw/*153.86*/("""">
                            <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">"""),_display_(/*154.144*/Messages("navbar.assets")),format.raw/*154.169*/(""" """),format.raw/*154.170*/("""<span class="caret"></span></a>
                            <ul class="dropdown-menu">
                                """),_display_(/*156.34*/uiContext/*156.43*/.views.filter(_.name == "assets.index").map/*156.85*/ { v =>_display_(Seq[Any](format.raw/*156.92*/("""
                                """),format.raw/*157.33*/("""<li><a href=""""),_display_(/*157.47*/routes/*157.53*/.InfoAssetsController.index(v.key)),format.raw/*157.87*/("""">"""),_display_(/*157.90*/v/*157.91*/.title),format.raw/*157.97*/("""</a></li>
                                """)))}),format.raw/*158.34*/("""
                            """),format.raw/*159.29*/("""</ul>
                        </li>
                        """)))}/*161.27*/else/*161.32*/{_display_(Seq[Any](format.raw/*161.33*/("""
                        """),format.raw/*162.25*/("""<li class=""""),_display_(/*162.37*/("active").when(tab.startsWith("assets"))),format.raw/*162.78*/("""">
                        """),_display_(/*163.26*/uiContext/*163.35*/.views.filter(_.name == "assets.index").map/*163.78*/ { v =>_display_(Seq[Any](format.raw/*163.85*/("""
                            """),format.raw/*164.29*/("""<a href=""""),_display_(/*164.39*/routes/*164.45*/.InfoAssetsController.index(v.key)),format.raw/*164.78*/("""">"""),_display_(/*164.81*/v/*164.82*/.title),format.raw/*164.88*/("""</a>
                        """)))}.headOption.getOrElse/*165.38*/ {_display_(Seq[Any](format.raw/*165.40*/("""
                            """),format.raw/*166.29*/("""<a href=""""),_display_(/*166.39*/routes/*166.45*/.InfoAssetsController.index()),format.raw/*166.73*/("""">"""),_display_(/*166.76*/Messages("navbar.assets")),format.raw/*166.101*/("""</a>
                        """)))}),format.raw/*167.26*/("""
                        """),format.raw/*168.25*/("""</li>
                        """)))})))}),format.raw/*170.26*/("""

                """)))}),format.raw/*172.18*/("""

                """),_display_(/*175.18*/if(isAdminUser)/*175.33*/ {_display_(Seq[Any](format.raw/*175.35*/("""
                """),format.raw/*176.17*/("""<li class="dropdown """),_display_(/*176.38*/("active").when(tab.startsWith("admin") || tab.startsWith("registrations"))),format.raw/*176.114*/("""">
                    <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">"""),_display_(/*177.132*/Messages("navbar.admin")),format.raw/*177.156*/(""" """),format.raw/*177.157*/("""<span class="caret"></span></a>
                    <ul class="dropdown-menu">
                        <li><a href=""""),_display_(/*179.39*/routes/*179.45*/.RegistrationsController.index()),format.raw/*179.77*/("""">"""),_display_(/*179.80*/Messages("navbar.admin.registrations")),format.raw/*179.118*/("""</a></li>
                        <li><a href=""""),_display_(/*180.39*/routes/*180.45*/.WorkflowProcessController.index()),format.raw/*180.79*/("""">"""),_display_(/*180.82*/Messages("navbar.admin.processes")),format.raw/*180.116*/("""</a></li>
                        <li role="separator" class="divider"></li>
                        <li><a href=""""),_display_(/*182.39*/routes/*182.45*/.FormsController.index()),format.raw/*182.69*/("""">"""),_display_(/*182.72*/Messages("navbar.admin.forms")),format.raw/*182.102*/("""</a></li>
                        <li><a href=""""),_display_(/*183.39*/routes/*183.45*/.ViewsController.index()),format.raw/*183.69*/("""">"""),_display_(/*183.72*/Messages("navbar.admin.views")),format.raw/*183.102*/("""</a></li>
                        <li><a href=""""),_display_(/*184.39*/routes/*184.45*/.UsersController.index()),format.raw/*184.69*/("""">"""),_display_(/*184.72*/Messages("navbar.admin.users")),format.raw/*184.102*/("""</a></li>
                        <li><a href=""""),_display_(/*185.39*/routes/*185.45*/.RolesController.index()),format.raw/*185.69*/("""">"""),_display_(/*185.72*/Messages("navbar.admin.roles")),format.raw/*185.102*/("""</a></li>
                        <li><a href=""""),_display_(/*186.39*/routes/*186.45*/.WorkflowsController.index()),format.raw/*186.73*/("""">"""),_display_(/*186.76*/Messages("navbar.admin.workflows")),format.raw/*186.110*/("""</a></li>
                        <li><a href=""""),_display_(/*187.39*/routes/*187.45*/.EmailTemplatesController.index()),format.raw/*187.78*/("""">"""),_display_(/*187.81*/Messages("navbar.admin.emailtemplates")),format.raw/*187.120*/("""</a></li>
                        <li><a href=""""),_display_(/*188.39*/routes/*188.45*/.ClassifiersController.index()),format.raw/*188.75*/("""">"""),_display_(/*188.78*/Messages("navbar.admin.classifiers")),format.raw/*188.114*/("""</a></li>
                        <li><a href=""""),_display_(/*189.39*/routes/*189.45*/.AccessLogsController.index()),format.raw/*189.74*/("""">"""),_display_(/*189.77*/Messages("navbar.admin.accesslog")),format.raw/*189.111*/("""</a></li>
                    </ul>
                </li>
                """)))}),format.raw/*192.18*/("""
            """),format.raw/*193.13*/("""</ul>
            <ul class="nav navbar-nav navbar-right">
                """),_display_(/*195.18*/uiContext/*195.27*/.user.map/*195.36*/ { u =>_display_(Seq[Any](format.raw/*195.43*/("""
                    """),format.raw/*196.21*/("""<li class="login dropdown """),_display_(/*196.48*/("active").when(tab == "profile")),format.raw/*196.81*/("""">
                        <a href="#" class="dropdown-toggle" data-toggle="dropdown" role="button" aria-haspopup="true" aria-expanded="false">
                            <div class="visible-sm visible-md">
                                <span class="glyphicon glyphicon-user"></span>
                                <span class="caret"></span>
                            </div>
                            <div class="hidden-sm hidden-md">
                                """),_display_(/*202.34*/u/*202.35*/.fullName),format.raw/*202.44*/("""<span class="caret"></span>
                            </div>
                        </a>
                        <ul class="dropdown-menu">
                            <li><a href=""""),_display_(/*206.43*/routes/*206.49*/.UsersController.profile),format.raw/*206.73*/("""">"""),_display_(/*206.76*/Messages("navbar.profile")),format.raw/*206.102*/("""</a></li>
                            <li><a href=""""),_display_(/*207.43*/routes/*207.49*/.ApplicationController.signOut),format.raw/*207.79*/("""">"""),_display_(/*207.82*/Messages("sign.out")),format.raw/*207.102*/("""</a></li>
                        </ul>
                    </li>
                """)))}.getOrElse/*210.18*/ {_display_(Seq[Any](format.raw/*210.20*/("""
                    """),format.raw/*211.21*/("""<li class="login """),_display_(/*211.39*/("active").when(tab == "signin")),format.raw/*211.71*/("""">
                        <a href=""""),_display_(/*212.35*/routes/*212.41*/.SignInController.view()),format.raw/*212.65*/("""">"""),_display_(/*212.68*/Messages("sign.in")),format.raw/*212.87*/("""
                            """),format.raw/*213.29*/("""<span class="glyphicon glyphicon-lock" aria-hidden="true"></span>
                        </a>
                    </li>
                """)))}),format.raw/*216.18*/("""
                """),_display_(/*217.18*/displayToggleLang),format.raw/*217.35*/("""
            """),format.raw/*218.13*/("""</ul>
        </div>
    </div>
</nav>
"""))}
    }
  }

  /**
   * Positional form of apply, used when the template is called through the Template2 interface.
   * Both arguments are explicit here, so tab has no default, and the UIContext is passed by hand
   * into the implicit parameter list.
   */
  def render(tab:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(tab)(uiContext)

  /**
   * apply as a curried function value: supplying a tab gives a function that waits for the
   * UIContext, and supplying that renders the navbar exactly as apply(tab)(uiContext) would.
   */
  def f:((String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (tab) => (uiContext) => apply(tab)(uiContext)

  /**
   * Returns this object typed as its own singleton type, giving a reference to the template itself
   * rather than a rendered result.
   */
  def ref: this.type = this

}
