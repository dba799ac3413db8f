/*
 * Renders a read-only HTML page for one form assembly inside the main layout, titled by the
 * form.header.view message. The header marks the form as active from asm.isActive and names the
 * language when strLang is set. An action bar offers a language menu, an edit link and a JSON
 * download, each built from routes keyed by id. Below it, the form's type, comment and info are
 * read from frm, fixed fields are listed only when asm has any, and every entry under frm's
 * sections is passed to sectionShow.
 */
package views.html.assembly

import controllers.routes
import views.UIContext
import views.UIContext.Implicits._
import models.FormAssembly
import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api.TwirlFeatureImports._
import views.html.helper.repeat
import views.html.layout.main

/**
 * Takes five parameters, the last being the UIContext that apply receives implicitly; render and f
 * expose the same rendering in uncurried and function form.
 */
object show extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.Html,_root_.play.twirl.api.Format[play.twirl.api.Html]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template5[Form[FormAssembly],FormAssembly,String,Option[String],UIContext,play.twirl.api.Html] {

    /**
     * strLang defaults to None, which gives the default-language view: no language label and the
     * plain edit route. uiContext supplies the language list for the menu, and the whole menu is
     * left out when that list is empty.
     */
    def apply(frm: Form[FormAssembly], asm: FormAssembly, id: String, strLang:Option[String]= None)(implicit uiContext: UIContext):play.twirl.api.Html = {
        // The two local helpers below exist only for this call: displayLang feeds both the header
        // and the form-type row, and editRoute feeds the edit button.
        _display_ {
            {

/**
 * Turns a language tag into a label with a leading space, for example Some("fr") gives Some("
 * (French)") when the JVM default locale is English, since getDisplayLanguage names the language
 * in that default locale. None stays None, so both places that show it render nothing.
 */
def displayLang(strLang: Option[String]) = {
    strLang.map(lng => s" (${java.util.Locale.forLanguageTag(lng).getDisplayLanguage})")
}

/**
 * Some("de") selects editTranslation(id, "de"), and None falls back to edit(id), so the edit
 * button targets the language currently being viewed.
 */
def editRoute(strLang: Option[String], id:String) = {
    strLang.map {lng => routes.FormsController.editTranslation(id, lng) }.getOrElse(routes.FormsController.edit(id))
}

// The active marker and the fixed-fields check read asm, while the displayed texts and repeated
// lists come from frm, so both arguments should describe the same assembly. In the dropdown, the
// first entry returns to the default view and each available language links to showTranslation
// with its language code. The form type comes from passing frm's name value, or an empty string
// when it has none, to constants.FormTypes. Properties use a horizontal constructor with 3 and 9
// grid columns for label and value, and fixed fields use a vertical one.
Seq(format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("form.header.view"), "forms") {_display_(Seq(format.raw("""
"""),format.raw("""<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(Messages("form.header.view")),format.raw("""&nbsp;<small>"""),_display_(if(asm.isActive)Messages("form.header.active")),format.raw("""</small></h2>
        """),_display_(displayLang(strLang).map { dl =>_display_(Seq(format.raw(""" """),format.raw("""<h5>"""),_display_(dl),format.raw("""</h5> """)))}),format.raw("""
    """),format.raw("""</div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-right">
            """),_display_(if(uiContext.langs.availables.nonEmpty) {_display_(Seq(format.raw("""
            """),format.raw("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-flag"></span> """),_display_(Messages("languages")),format.raw(""" """),format.raw("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(routes.FormsController.show(id)),format.raw("""">"""),_display_(Messages("languages.default")),format.raw("""</a></li>
                    <li role="separator" class="divider"></li>
                    """),_display_(for(lng <- uiContext.langs.availables) yield {_display_(Seq(format.raw("""
                        """),format.raw("""<li>
                            <a href='"""),_display_(routes.FormsController.showTranslation(id, lng.language)),format.raw("""'>
                                """),_display_(Messages("languages.show", lng.toLocale.getDisplayLanguage)),format.raw("""
                            """),format.raw("""</a>
                        </li>
                    """)))}),format.raw("""
                """),format.raw("""</ul>
            </div>
            """)))}),format.raw("""
            """),format.raw("""<div class="btn-group btn-group-sm">
                <a href=""""),_display_(editRoute(strLang, id)),format.raw("""" class="btn btn-primary">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(Messages("form.edit")),format.raw("""
                """),format.raw("""</a>
            </div>
            <div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-default dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-download-alt"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(routes.FormsController.download(id)),format.raw("""">"""),_display_(Messages("download.asjson")),format.raw("""</a></li>
                </ul>
            </div>

        </div>
    </div>

    <!-- Form content -->
    """),_display_(defining(views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9")) { implicit fc =>_display_(Seq(format.raw("""
        """),format.raw("""<fieldset class="form-horizontal">
            <legend>"""),_display_(Messages("formbuilder.form.properties")),format.raw("""</legend>
            """),_display_(views.html.b3.static("form.type") {_display_(Seq(format.raw(""" """),_display_(constants.FormTypes(frm("name").value.getOrElse(""))),format.raw(""" """),_display_(displayLang(strLang)),format.raw(""" """)))}),format.raw("""
            """),_display_(views.html.b3.static("form.comment") {_display_(Seq(format.raw(""" """),_display_(frm("comment").value.getOrElse("")),format.raw(""" """)))}),format.raw("""
            """),_display_(views.html.b3.static("form.info") {_display_(Seq(format.raw(""" """),_display_(frm("info").value.getOrElse("")),format.raw(""" """)))}),format.raw("""
        """),format.raw("""</fieldset>
    """)))}),format.raw("""

    """),_display_(if(asm.fixedFields.nonEmpty){_display_(Seq(format.raw("""
        """),_display_(defining(views.html.b3.vertical.fieldConstructor()) { implicit fc =>_display_(Seq(format.raw("""
            """),format.raw("""<fieldset class="form-vertical">
                <legend>"""),_display_(Messages("formbuilder.form.fixedfields")),format.raw("""</legend>
                <div class="panel panel-default">
                    <div class="list-group">
                    """),_display_(repeat(frm("fixedfields")) {tuple =>_display_(Seq(format.raw(""" """),_display_(fixedFieldShow(tuple)),format.raw(""" """)))}),format.raw("""
                    """),format.raw("""</div>
                </div>
            </fieldset>
        """)))}),format.raw("""
    """)))}),format.raw("""

    """),format.raw("""<!-- Sections repeat -->
    """),_display_(repeat(frm("sections")) { section =>_display_(Seq(format.raw(""" """),_display_(sectionShow(section)),format.raw(""" """)))}),format.raw("""

""")))}),format.raw("""
"""))
            }
        }
    }
    
    // Explicit-argument form of apply: uiContext is an ordinary parameter, and strLang must be
    // given because it has no default here.
    def render(frm:Form[FormAssembly],asm:FormAssembly,id:String,strLang:Option[String],uiContext:UIContext): play.twirl.api.Html = apply(frm,asm,id,strLang)(uiContext)
    
    // Curried function over apply that takes the four data arguments first and then the UIContext.
    def f:((Form[FormAssembly],FormAssembly,String,Option[String]) => (UIContext) => play.twirl.api.Html) = (frm,asm,id,strLang) => (uiContext) => apply(frm,asm,id,strLang)(uiContext)
    
    // Returns this template object itself.
    def ref: this.type = this
    
}
