/*
 * Renders the page for creating a form assembly, or a translation of one when a language code is
 * passed in strLang. apply places everything inside the main layout, which also loads assembly.js,
 * and shows the form's API errors first. It then builds a vertical Bootstrap 3 form. The heading,
 * the submit target and whether the type select is read-only all depend on whether strLang is set.
 * Each section is rendered by views.html.assembly.section, and render and f both delegate to
 * apply.
 */
package views.html.assembly

import play.api.i18n._
import play.api.data._

import models._
import controllers.routes._
import views.UIContext
import views.UIContext.Implicits._
import views.html.b3
import views.html.b3.vertical.fieldConstructor
import views.html.helper.{CSRF, repeat}
import views.html.layout.main
import views.html.alerts.apiFormErrors

/**
 * Takes three arguments: the bound form, an optional language code and the UI context, passed
 * implicitly in apply.
 */
object create extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[Form[FormAssembly],Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Every b3 field helper below picks up this vertical field constructor implicitly, so all inputs
   * share the stacked label-over-field layout.
   */
  implicit def implicitFieldConstructor: views.html.b3.B3FieldConstructor = fieldConstructor()
  /**
   * A defined strLang switches the page to translation mode; None, the default, gives a plain
   * new-form page.
   */
  def apply/*1.2*/(frm: Form[FormAssembly], strLang: Option[String] = None)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {


// The page is built by concatenating raw HTML fragments and escaped _display_ values in order.
Seq[Any](format.raw/*1.73*/("""
"""),format.raw/*4.1*/("""
"""),_display_(/*5.2*/main(Messages("form.title"), "forms", Seq("assembly.js"))/*5.59*/ {_display_(Seq[Any](format.raw/*5.61*/("""

"""),format.raw/*7.1*/("""<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*10.14*/Messages(if (strLang.isDefined) "translation.new" else "form.new")),format.raw/*10.79*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*14.6*/apiFormErrors(frm)),format.raw/*14.24*/("""

    """),_display_(/*16.6*/b3/*16.8*/.form(if (strLang.isDefined) FormsController.saveTranslation(frm("name").value.get, strLang.get) else FormsController.save(), 'autocomplete -> "off")/*16.155*/ {_display_(Seq[Any](format.raw/*16.157*/("""

    """),format.raw/*18.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a class="btn btn-default" href=""""),_display_(/*21.47*/FormsController/*21.63*/.index()),format.raw/*21.71*/("""">"""),_display_(/*21.74*/Messages("cancel")),format.raw/*21.91*/("""</a> """),_display_(/*21.97*/Messages("or")),format.raw/*21.110*/("""
            """),format.raw/*22.13*/("""<button type="submit" class="btn btn-primary">
                <span class="glyphicon glyphicon-ok"></span> """),_display_(/*23.62*/Messages("form.save")),format.raw/*23.83*/("""
            """),format.raw/*24.13*/("""</button>
        </div>
    </div>

    <!-- Form Builder -->
    <div class="form-builder">
            """),_display_(/*30.14*/CSRF/*30.18*/.formField),format.raw/*30.28*/("""

            """),format.raw/*32.13*/("""<!-- Form type / name -->
            """),_display_(/*33.14*/b3/*33.16*/.select(frm("name"), constants.FormTypes.list, '_label -> "form.type", 'readonly -> strLang.isDefined)),format.raw/*33.118*/("""

            """),format.raw/*35.13*/("""<!-- Form comment -->
            """),_display_(/*36.14*/b3/*36.16*/.text(frm("comment"), '_label -> "form.comment")),format.raw/*36.65*/("""

            """),format.raw/*38.13*/("""<!-- Form description, info, help, etc -->
            """),_display_(/*39.14*/b3/*39.16*/.textarea(frm("info"), '_label -> "form.info")),format.raw/*39.62*/("""

            """),format.raw/*41.13*/("""<!-- Sections repeat -->
            """),_display_(/*42.14*/repeat(frm("sections"), 1)/*42.40*/ { section =>_display_(Seq[Any](format.raw/*42.53*/(""" """),_display_(/*42.55*/views/*42.60*/.html.assembly.section(section, strLang)),format.raw/*42.101*/(""" """)))}),format.raw/*42.104*/("""

            """),_display_(/*44.14*/if(strLang.isEmpty) {_display_(Seq[Any](format.raw/*44.35*/("""
                """),format.raw/*45.17*/("""<!-- Section template -->
                """),_display_(/*46.18*/views/*46.23*/.html.assembly.section(frm("sections[x]"), isTemplate = true)),format.raw/*46.85*/("""
                """),format.raw/*47.17*/("""<!-- Sections end -->
                <!-- Add new section button -->
                <div class="text-right">
                    <button type="button" class="addSection btn btn-sm btn-default" title='"""),_display_(/*50.93*/Messages("formbuilder.section.add")),format.raw/*50.128*/("""'>
                        <span class="glyphicon glyphicon-plus text-muted"></span>
                    </button>
                </div>
            """)))}),format.raw/*54.15*/("""
        """),format.raw/*55.9*/("""<br/>
        <br/>
    </div>
    """)))} ),format.raw/*58.6*/("""

""")))} ),format.raw/*60.2*/("""
"""))
      }
    }
  }

  // Explicit-argument form of apply, with the UI context passed in directly instead of implicitly.
  def render(frm:Form[FormAssembly],strLang:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,strLang)(uiContext)

  // Curried function value: the form and language come first, then the UI context.
  def f:((Form[FormAssembly],Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,strLang) => (uiContext) => apply(frm,strLang)(uiContext)

  // Returns this same object.
  def ref: this.type = this

}
