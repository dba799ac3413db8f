/*
 * Builds the HTML page for editing a form assembly, or for editing its translation into one
 * language when strLang holds a language tag. The apply method derives two local helpers from
 * strLang: a heading suffix that names the language, and the route the main form posts to.
 * Translations post to saveTranslation and plain edits post to update. The main layout is then
 * filled with a heading, form error alerts, a separate delete form behind a confirmation dialog,
 * and the main form holding the properties, the repeated fixed fields and the repeated sections.
 * render and f reach the same apply through other parameter shapes.
 */
package views.html.assembly

import constants.FormTypes
import controllers.routes
import models.FormAssembly
import play.api.data.Form
import play.twirl.api.TwirlFeatureImports.defining
import views.UIContext
import views.UIContext.Implicits._
import views.html.alerts
import views.html.b3
import views.html.helper.{CSRF, form, repeat}
import views.html.layout.main

/**
 * Matches Play's four-parameter template shape, so a bound form, an id, an optional language and a
 * UI context can be passed in; apply takes the context implicitly.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[Form[FormAssembly],String,Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
  * Edit form
  */
  def apply/*3.2*/(frm: Form[FormAssembly], id: String, strLang: Option[String] = None)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Everything inside is gathered into one HTML value. Literal fragments are written raw, while
    // values passed through _display_ are formatted as HTML, so message texts and field values are
    // escaped rather than inserted as markup.
    _display_ {
      {


        import play.api.i18n.Messages

        import java.util.Locale

        /*
        * Display message if in edit translations mode
        */
        def displayLang = {
          // Turns the language tag into a suffix shown in an h5 under the title. For Some("de")
          // this gives " (German)" when the JVM default locale is English, because
          // getDisplayLanguage names the language in the default locale. For None nothing is
          // shown, which marks a plain edit.
          strLang.map(lng => s" (${Locale.forLanguageTag(lng).getDisplayLanguage})")
        }

        /*
        * Form action route: If editing translations route to translations update else route to normal update
        */
        def updateRoute = strLang.map(lng => routes.FormsController.saveTranslation(id, lng)).getOrElse(routes.FormsController.update(id))

// Fragments are emitted in order: heading, errors, delete form, then the main form. The delete
// form is a separate element, so submitting it posts only its CSRF token to delete. Its button
// submits it only when the bootbox confirmation returns true. The name is shown read-only through
// FormTypes and sent back as a hidden input read with .value.get, so the bound form must hold a
// name or rendering throws. Sections repeat with min=1, so an assembly without sections still
// renders one at index 0. The sections[x] template and the add button appear only when strLang is
// None.
Seq(format.raw/*3.83*/("""


"""),format.raw/*7.1*/("""

"""),_display_(/*9.2*/main(Messages("form.title"), "forms", List("assembly.js", "forms.js"))/*9.72*/ {_display_(Seq(format.raw/*9.74*/("""

    """),format.raw/*11.5*/("""<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*14.14*/Messages("form.edit")),format.raw/*14.35*/("""</h2>
        """),_display_(/*15.10*/displayLang/*15.21*/.map( dl =>{_display_(Seq(format.raw/*15.31*/(""" """),format.raw/*15.32*/("""<h5>"""),_display_(/*15.37*/dl),format.raw/*15.39*/("""</h5> """)))})),format.raw/*15.47*/("""
    """),format.raw/*16.5*/("""</div>

    <!-- Form validation errors, if any -->
    """),_display_(/*19.6*/alerts/*19.12*/.apiFormErrors(frm)),format.raw/*19.31*/("""

    """),format.raw/*21.5*/("""<!-- Delete button in top-right corner -->
    """),_display_(/*22.6*/form(routes.FormsController.delete(id), 'class -> "topRight", 'id -> "deleteForm")/*22.88*/ {_display_(Seq(format.raw/*22.90*/("""
        """),_display_(/*23.10*/CSRF/*23.14*/.formField),format.raw/*23.23*/("""
        """),format.raw/*24.9*/("""<input type="button" value=""""),_display_(/*24.38*/Messages("form.delete")),format.raw/*24.61*/("""" class="btn btn-sm btn-danger"
        onclick="bootbox.confirm("""),format.raw/*25.34*/("""{"""),format.raw/*25.35*/("""message: '"""),_display_(/*25.46*/Messages("form.delete.confirm")),format.raw/*25.77*/("""',
        title: '"""),_display_(/*26.18*/Messages("delete.confirm.title")),format.raw/*26.50*/("""', backdrop: false,
        callback: function(result) """),format.raw/*27.36*/("""{"""),format.raw/*27.37*/(""" """),format.raw/*27.38*/("""if(result) $('#deleteForm').submit() """),format.raw/*27.75*/("""}"""),format.raw/*27.76*/("""}"""),format.raw/*27.77*/(""")">
    """)))}),format.raw/*28.6*/("""

    """),_display_(/*30.6*/b3/*30.8*/.vertical.form(updateRoute, 'autocomplete -> "off")/*30.59*/ { _ =>_display_(Seq(format.raw/*30.66*/("""

        """),format.raw/*32.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a class="btn btn-default" href=""""),_display_(/*35.51*/routes/*35.57*/.FormsController.index()),format.raw/*35.79*/("""">"""),_display_(/*35.82*/Messages("cancel")),format.raw/*35.100*/("""</a> """),_display_(/*35.106*/Messages("or")),format.raw/*35.119*/("""
                """),format.raw/*36.17*/("""<button type="submit" class="btn btn-primary">
                    <span class="glyphicon glyphicon-ok"></span> """),_display_(/*37.67*/Messages("form.save")),format.raw/*37.88*/("""
                """),format.raw/*38.17*/("""</button>
            </div>
        </div>

        <!-- Form Builder -->
        <div class="form-builder">
            """),_display_(/*44.14*/CSRF/*44.18*/.formField),format.raw/*44.27*/("""

            """),_display_(/*46.14*/defining(b3.horizontal.fieldConstructor("col-md-3", "col-md-9")) { implicit fc =>_display_(Seq(format.raw/*46.104*/("""
            """),format.raw/*47.13*/("""<fieldset class="form-horizontal">
                <legend>"""),_display_(/*48.25*/Messages("formbuilder.form.properties")),format.raw/*48.64*/("""</legend>
                <!-- Form type / name, not editable after save -->
                """),_display_(/*50.18*/b3/*50.20*/.static("form.type") /*50.39*/{_display_(Seq(format.raw/*50.40*/(""" """),_display_(/*50.42*/FormTypes(frm("name").value.getOrElse(""))),format.raw/*50.85*/(""" """)))}),format.raw/*50.87*/("""
                """),_display_(/*51.18*/b3/*51.20*/.hidden("name", frm("name").value.get)),format.raw/*51.58*/("""

                """),format.raw/*53.17*/("""<!-- Active or not -->
                """),_display_(/*54.18*/b3/*54.20*/.checkbox(frm("active"), '_label -> "form.active")),format.raw/*54.70*/("""

                """),format.raw/*56.17*/("""<!-- Form comment -->
                """),_display_(/*57.18*/b3/*57.20*/.text(frm("comment"), '_label -> "form.comment")),format.raw/*57.68*/("""

                """),format.raw/*59.17*/("""<!-- Form description, info, help, etc -->
                """),_display_(/*60.18*/b3/*60.20*/.textarea(frm("info"), '_label -> "form.info")),format.raw/*60.67*/("""
            """),format.raw/*61.13*/("""</fieldset>

            <fieldset class="form-vertical">
                <legend>"""),_display_(/*64.26*/Messages("formbuilder.form.fixedfields")),format.raw/*64.66*/("""</legend>
                <div class="panel panel-default">
                    <div class="list-group">
                        """),_display_(/*67.26*/repeat(frm("fixedfields"))/*67.52*/ { implicit f =>_display_(Seq(format.raw/*67.67*/(""" """),_display_(/*67.69*/fixedField(f,strLang)),format.raw/*67.90*/(""" """)))}),format.raw/*67.92*/("""
                    """),format.raw/*68.21*/("""</div>
                </div>
            </fieldset>
            """)))}),format.raw/*71.14*/("""

            """),format.raw/*73.13*/("""<!-- Sections repeat -->
            """),_display_(/*74.14*/repeat(frm("sections"), min=1)/*74.44*/ { implicit section =>_display_(Seq(format.raw/*74.67*/(""" """),_display_(/*74.69*/views.html.assembly/*74.75*/.section(section,strLang)),format.raw/*74.100*/(""" """)))}),format.raw/*74.102*/("""

            """),_display_(if(strLang.isEmpty)/*76.46*/ {_display_(Seq(format.raw/*76.48*/("""
                """),format.raw/*77.17*/("""<!-- Section template -->
                """),_display_(/*78.18*/section(frm("sections[x]"),isTemplate = true)),format.raw/*78.71*/("""
                """),format.raw/*79.17*/("""<!-- Sections end -->

                <!-- Add new section button -->
                <div class="text-right">
                    <button type="button" class="addSection btn btn-sm btn-default" title='"""),_display_(/*83.93*/Messages("formbuilder.section.add")),format.raw/*83.128*/("""'>
                        <span class="glyphicon glyphicon-plus text-muted"></span>
                    </button>
                </div>
            """)))}/*86.15*/else/*86.20*/{()}),format.raw/*86.23*/("""
            """),format.raw/*87.13*/("""<br/>
            <br/>
        </div>
    """)))}),format.raw/*90.6*/("""
""")))}),format.raw/*91.2*/("""
"""))}
    }
  }

  // Takes the UI context as an ordinary argument and forwards it to apply. strLang has no default
  // here, so callers pass None for a plain edit.
  def render(frm:Form[FormAssembly],id:String,strLang:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,id,strLang)(uiContext)

  // Curried form of the same call: the first three arguments yield a function that waits for the
  // UI context, so the page can be prepared before the context is known.
  def f:((Form[FormAssembly],String,Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,id,strLang) => (uiContext) => apply(frm,id,strLang)(uiContext)

  // Returns this object itself, typed as its singleton type.
  def ref: this.type = this

}
