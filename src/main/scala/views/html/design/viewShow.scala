/*
 * Renders a read-only HTML details page for a view definition, filling it from a bound Form and
 * the View itself. apply wraps the page in the main layout and builds, in order, a header with the
 * view name and active badge, an action bar, a properties fieldset and four tables listing
 * columns, category columns, side-nav columns and top-filter columns. The action bar has a
 * language dropdown, an edit button and a JSON download link. strLang decides whether the edit
 * button targets the default or a language-specific edit route, and whether a language name
 * follows the type field. render and f forward to apply, giving callers an uncurried method and a
 * curried function value over the same output.
 */
package views.html.design

import java.util.Locale

import constants.ViewTypes
import controllers.routes
import models.View
import play.api.data._
import play.api.i18n._
import play.twirl.api.TwirlFeatureImports._

import views.UIContext
import views.html.layout._
import views.html.b3._
import views.html.helper._

/**
 * Template object over HtmlFormat, so strings passed to _display_ are HTML-escaped while
 * format.raw segments are emitted as-is; Template5 fixes the four data parameters plus UIContext
 * as the render signature.
 */
object viewShow extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[Form[View],View,String,Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
 * View details page.
 *
 * @param frm Form containing the view properties
 * @param view the view
 * @param id view id
 * @param uiContext the ui context
 */
  def apply/*8.2*/(frm: Form[View], view: View, id: String, strLang: Option[String] = None)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The local definitions below are in scope only for this rendering; the Seq that follows is
    // folded by _display_ into one HTML fragment. displayLang uses getDisplayLanguage with no
    // locale argument, so the language name is spelled in the JVM default locale, not the UI
    // language. For example, with strLang Some("fr") on an English JVM it yields " (French)". With
    // None it stays None and the type field shows no suffix.
    _display_ {

import UIContext.Implicits._

// Display name of the selected language, e.g. " (English)"
def /*10.2*/displayLang/*10.13*/ = {{ strLang.map(lng => " (" + Locale.forLanguageTag(lng).getDisplayLanguage + ")") }};

/**
 * Declared implicit so the b3 helpers called below, such as static, pick up a horizontal layout:
 * the label takes 3 of 12 grid columns and the value takes the remaining 9.
 */
implicit def /*12.2*/implicitFieldConstructor/*12.26*/ = {{ views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9") }};

Seq[Any](format.raw/*8.87*/("""
"""),format.raw/*10.1*/("""
"""),format.raw/*11.1*/("""

"""),format.raw/*13.1*/("""

"""),_display_(/*15.2*/main(Messages("view.header.view"), "views")/*15.36*/ {_display_(Seq[Any](format.raw/*15.38*/("""

"""),format.raw/*17.1*/("""<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*20.14*/Messages("viewbuilder.header.view", Messages("view."+view.name))),format.raw/*20.77*/("""&nbsp;<small>"""),_display_(/*20.91*/if(view.isActive)/*20.108*/ { Messages("viewbuilder.header.active") }),format.raw/*20.161*/("""</small></h2>
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-right">
            """),_display_(/*26.14*/if(uiContext.langs.availables.nonEmpty)/*26.53*/{_display_(Seq[Any](format.raw/*26.54*/("""
            """),format.raw/*27.13*/("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-flag"></span> """),_display_(/*29.69*/Messages("languages")),format.raw/*29.90*/(""" """),format.raw/*29.91*/("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*32.36*/routes/*32.42*/.ViewsController.show(id)),format.raw/*32.67*/("""">"""),_display_(/*32.70*/Messages("languages.default")),format.raw/*32.99*/("""</a></li>
                    <li role="separator" class="divider"></li>
                    """),_display_(/*34.22*/uiContext/*34.31*/.langs.availables.map/*34.52*/ { lng =>_display_(Seq[Any](format.raw/*34.61*/("""
                        """),format.raw/*35.25*/("""<li>
                            <a href='"""),_display_(/*36.39*/routes/*36.45*/.ViewsController.showLang(id, lng.language)),format.raw/*36.88*/("""'>
                                """),_display_(/*37.34*/Messages("languages.show", lng.toLocale.getDisplayLanguage)),format.raw/*37.92*/("""
                            """),format.raw/*38.29*/("""</a>
                        </li>
                    """)))}),format.raw/*40.22*/("""
                """),format.raw/*41.17*/("""</ul>
            </div>
            """)))}),format.raw/*43.14*/("""
            """),format.raw/*44.13*/("""<div class="btn-group btn-group-sm">
                """),_display_(/*45.18*/if(strLang.isEmpty)/*45.37*/ {_display_(Seq[Any](format.raw/*45.39*/("""
                """),format.raw/*46.17*/("""<a href=""""),_display_(/*46.27*/routes/*46.33*/.ViewsController.edit(id)),format.raw/*46.58*/("""" class="btn btn-primary">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(/*47.69*/Messages("viewbuilder.view.edit")),format.raw/*47.102*/("""
                """),format.raw/*48.17*/("""</a>
                """)))} else {_display_(Seq[Any](format.raw("""
                """),format.raw("""<a href=""""),_display_(routes.ViewsController.editLang(id, strLang.get)),format.raw("""" class="btn btn-primary">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(Messages("viewbuilder.view.edit")),format.raw("""
                """),format.raw("""</a>
                """)))}),format.raw/*49.18*/("""
            """),format.raw/*50.13*/("""</div>
            <div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-default dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-download-alt"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*56.35*/routes/*56.41*/.ViewsController.download(id)),format.raw/*56.69*/("""">"""),_display_(/*56.72*/Messages("download.asjson")),format.raw/*56.99*/("""</a></li>
                </ul>
            </div>
        </div>
    </div>

    <!-- View content -->
    <div class="form-content">
        <fieldset class="form-horizontal">
            <legend>"""),_display_(/*65.22*/Messages("viewbuilder.view.properties")),format.raw/*65.61*/("""</legend>
            """),_display_(/*66.14*/static("viewbuilder.view.type")/*66.45*/ {_display_(Seq[Any](format.raw/*66.47*/(""" """),_display_(/*66.49*/ViewTypes(frm("name").value.getOrElse(""))),format.raw/*66.92*/(""" """),_display_(/*66.94*/displayLang),format.raw/*66.114*/(""" """)))}),format.raw/*66.116*/("""
            """),_display_(/*67.14*/static("viewbuilder.view.key")/*67.44*/ {_display_(Seq[Any](format.raw/*67.46*/(""" """),_display_(/*67.48*/frm("key").value.getOrElse("")),format.raw/*67.79*/(""" """)))}),format.raw/*67.81*/("""
            """),_display_(/*68.14*/static("viewbuilder.view.presentation")/*68.53*/ {_display_(Seq[Any](format.raw/*68.55*/(""" """),_display_(/*68.57*/Messages(frm("presentation").value.map("viewbuilder.view.presentation."+_).getOrElse(""))),format.raw/*68.141*/(""" """)))}),format.raw/*68.143*/("""
            """),_display_(/*69.14*/static("viewbuilder.view.title")/*69.46*/ {_display_(Seq[Any](format.raw/*69.48*/(""" """),_display_(/*69.50*/frm("title").value.getOrElse("")),format.raw/*69.82*/(""" """)))}),format.raw/*69.84*/("""
            """),_display_(/*70.14*/static("viewbuilder.view.comment")/*70.48*/ {_display_(Seq[Any](format.raw/*70.50*/(""" """),_display_(/*70.52*/frm("comment").value.getOrElse("")),format.raw/*70.86*/(""" """)))}),format.raw/*70.88*/("""
            """),_display_(/*71.14*/static("viewbuilder.view.info")/*71.45*/ {_display_(Seq[Any](format.raw/*71.47*/(""" """),_display_(/*71.49*/frm("info").value.getOrElse("")),format.raw/*71.80*/(""" """)))}),format.raw/*71.82*/("""
        """),format.raw/*72.9*/("""</fieldset>

        <fieldset>
            <legend>"""),_display_(/*75.22*/Messages("viewbuilder.columns")),format.raw/*75.53*/("""</legend>
            <table class="table table-condensed">
                <thead>
                    <tr>
                        <th>"""),_display_(/*79.30*/Messages("viewbuilder.column.title")),format.raw/*79.66*/("""</th>
                        <th>"""),_display_(/*80.30*/Messages("viewbuilder.column.source")),format.raw/*80.67*/("""</th>
                        <th>"""),_display_(/*81.30*/Messages("viewbuilder.column.link")),format.raw/*81.65*/("""</th>
                    </tr>
                </thead>
                <tbody>
                """),_display_(/*85.18*/repeat(frm("columns"))/*85.40*/ { column =>_display_(Seq[Any](format.raw/*85.53*/("""
                    """),format.raw/*86.21*/("""<tr>
                        <td>"""),_display_(/*87.30*/column("title").value.getOrElse("")),format.raw/*87.66*/("""</td>
                        <td>"""),_display_(/*88.30*/column("field").value.getOrElse("")),format.raw/*88.66*/("""</td>
                        <td>"""),_display_(/*89.30*/Messages("boolean."+column("link").value.getOrElse("false"))),format.raw/*89.90*/("""</td>
                    </tr>
                """)))}),format.raw/*91.18*/("""
                """),format.raw/*92.17*/("""</tbody>
            </table>
        </fieldset>

        <fieldset>
            <legend>"""),_display_(/*97.22*/Messages("viewbuilder.categorycolumns")),format.raw/*97.61*/("""</legend>
            <table class="table table-condensed">
                <thead>
                <tr>
                    <th>"""),_display_(/*101.26*/Messages("viewbuilder.column.title")),format.raw/*101.62*/("""</th>
                    <th>"""),_display_(/*102.26*/Messages("viewbuilder.column.source")),format.raw/*102.63*/("""</th>
                </tr>
                </thead>
                <tbody>
                """),_display_(/*106.18*/repeat(frm("categoryColumns"))/*106.48*/ { column =>_display_(Seq[Any](format.raw/*106.61*/("""
                """),format.raw/*107.17*/("""<tr>
                    <td>"""),_display_(/*108.26*/column("title").value.getOrElse("")),format.raw/*108.62*/("""</td>
                    <td>"""),_display_(/*109.26*/column("field").value.getOrElse("")),format.raw/*109.62*/("""</td>
                </tr>
                """)))}),format.raw/*111.18*/("""
                """),format.raw/*112.17*/("""</tbody>
            </table>
        </fieldset>

        <fieldset>
            <legend>"""),_display_(/*117.22*/Messages("viewbuilder.sidenavcolumns")),format.raw/*117.60*/("""</legend>
            <table class="table table-condensed">
                <thead>
                <tr>
                    <th>"""),_display_(/*121.26*/Messages("viewbuilder.column.title")),format.raw/*121.62*/("""</th>
                    <th>"""),_display_(/*122.26*/Messages("viewbuilder.column.source")),format.raw/*122.63*/("""</th>
                </tr>
                </thead>
                <tbody>
                """),_display_(/*126.18*/repeat(frm("sideNavColumns"))/*126.47*/ { column =>_display_(Seq[Any](format.raw/*126.60*/("""
                """),format.raw/*127.17*/("""<tr>
                    <td>"""),_display_(/*128.26*/column("title").value.getOrElse("")),format.raw/*128.62*/("""</td>
                    <td>"""),_display_(/*129.26*/column("field").value.getOrElse("")),format.raw/*129.62*/("""</td>
                </tr>
                """)))}),format.raw/*131.18*/("""
                """),format.raw/*132.17*/("""</tbody>
            </table>
        </fieldset>
        <fieldset>
            <legend>"""),_display_(/*136.22*/Messages("viewbuilder.topfiltercolumns")),format.raw/*136.62*/("""</legend>
            <table class="table table-condensed">
                <thead>
                    <tr>
                        <th>"""),_display_(/*140.30*/Messages("viewbuilder.column.title")),format.raw/*140.66*/("""</th>
                        <th>"""),_display_(/*141.30*/Messages("viewbuilder.column.source")),format.raw/*141.67*/("""</th>
                    </tr>
                </thead>
                <tbody>
                """),_display_(/*145.18*/repeat(frm("topFilter"))/*145.42*/ { column =>_display_(Seq[Any](format.raw/*145.55*/("""
                    """),format.raw/*146.21*/("""<tr>
                        <td>"""),_display_(/*147.30*/column("title").value.getOrElse("")),format.raw/*147.66*/("""</td>
                        <td>"""),_display_(/*148.30*/column("field").value.getOrElse("")),format.raw/*148.66*/("""</td>
                    </tr>
                """)))}),format.raw/*150.18*/("""
                """),format.raw/*151.17*/("""</tbody>
            </table>
        </fieldset>
    </div>
""")))}),format.raw/*155.2*/("""
"""))}
  }

  // Uncurried entry point taking UIContext explicitly. strLang has no default here, so callers
  // must pass None for the default-language page.
  def render(frm:Form[View],view:View,id:String,strLang:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,view,id,strLang)(uiContext)

  // Curried function value over apply, with the four data arguments first and then UIContext. It
  // lets the template be passed around as a function while uiContext is supplied separately.
  def f:((Form[View],View,String,Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,view,id,strLang) => (uiContext) => apply(frm,view,id,strLang)(uiContext)

  // Returns this same singleton, typed as its own singleton type.
  def ref: this.type = this

}
