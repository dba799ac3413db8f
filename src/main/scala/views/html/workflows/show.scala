/*
 * Renders the read-only page of one workflow inside the main layout. The page has a header with
 * the name, an active marker and the display language, then an action bar, then the workflow's
 * properties as static form fields, and last each step through stepShow. The chosen language
 * strLang runs through the whole page: it labels the header, picks the edit route and is passed to
 * every step. apply first binds the context and a field constructor as implicits, which the calls
 * below draw on.
 */
package views.html.workflows

import java.util.Locale

import controllers.routes
import models.I18nText.i18nToString
import models.workflow.Workflow
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.b3._
import views.html.layout.main

/**
 * The context comes as the third plain argument, as the controller passes it.
 */
object show extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template3[Workflow,Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

/**
 * Display a workflow, its properties and steps.
 *
 * @param workflow Workflow, already in the display language
 * @param strLang  Display language (None for default); the edit link keeps it
 */
def apply/*1.2*/(workflow: Workflow, strLang: Option[String], uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
/**
 * The context arrives as a plain parameter, so it is rebound here as an implicit. Without it, the
 * calls in the body that take the context implicitly would not resolve, and neither would the
 * Messages obtained through UIContext.Implicits.
 */
implicit def /*3.2*/implicitUIContext/*3.19*/: UIContext = uiContext
/**
 * Lays out each b3 static field horizontally. The label takes col-md-3 and the value col-md-9,
 * which together fill the 12 Bootstrap columns of one row.
 */
implicit def /*4.2*/implicitFieldConstructor/*4.26*/: B3FieldConstructor = {{ views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9") }};
/**
 * Suffix for the name field and the header. It starts with a space so it can follow the name
 * directly. For Some("et") under an English default JVM locale it gives " (Estonian)"; None
 * renders nothing.
 */
def /*5.2*/displayLang/*5.13*/: Option[String] = {{
  strLang.map(lng => s" (${Locale.forLanguageTag(lng).getDisplayLanguage()})")
}};
/**
 * Shorthand for the properties block, which most fields below read.
 */
def /*8.2*/properties/*8.12*/ = workflow.properties;
// Three parts of the page depend on the language. The languages menu is drawn only when the
// context lists available languages; its first link goes to the default view, followed by one
// showLang link per language code. The edit button goes to edit for None and to editLang with the
// same code otherwise, so editing stays in the language shown. The trigger label is looked up
// under "workflow.trigger." followed by the trigger value. Each filter becomes one paragraph of
// field, comparison and value, and absent optional properties show as empty strings.
Seq[Any](format.raw("""
"""),_display_(/*10.2*/main(Messages("workflow.header.view", i18nToString(workflow.name)), "workflows")/*10.80*/ {_display_(Seq[Any](format.raw("""
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*13.14*/Messages("workflow.header.view", i18nToString(workflow.name))),format.raw("""&nbsp;<small>"""),_display_(/*13.80*/if(workflow.isActive) {Messages("workflow.active")}),format.raw("""</small></h2>
        """),_display_(/*14.10*/displayLang.map { dl => _display_(Seq[Any](format.raw(""" """),format.raw("""<h5>"""),_display_(dl),format.raw("""</h5> """)))}),format.raw("""
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-right">
            """),_display_(/*20.14*/if(uiContext.langs.availables.nonEmpty) {_display_(Seq[Any](format.raw("""
            <div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-flag"></span> """),_display_(/*23.68*/Messages("languages")),format.raw(""" """),format.raw("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*26.36*/routes.WorkflowsController.show(workflow._id)),format.raw("""">"""),_display_(/*26.84*/Messages("languages.default")),format.raw("""</a></li>
                    <li role="separator" class="divider"></li>
                    """),_display_(/*28.22*/uiContext.langs.availables.map { lng =>_display_(Seq[Any](format.raw("""
                    <li>
                        <a href='"""),_display_(/*30.35*/routes.WorkflowsController.showLang(workflow._id, lng.language)),format.raw("""'>
                            """),_display_(/*31.30*/Messages("languages.show", lng.toLocale.getDisplayLanguage())),format.raw("""
                        </a>
                    </li>
                    """)))}),format.raw("""
                </ul>
            </div>
            """)))}),format.raw("""
            <div class="btn-group btn-group-sm">
                <a href=""""),_display_(/*39.27*/strLang.fold(routes.WorkflowsController.edit(workflow._id))(lng => routes.WorkflowsController.editLang(workflow._id, lng))),format.raw("""" class="btn btn-primary">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(/*40.68*/Messages("workflow.edit")),format.raw("""
                </a>
            </div>
        </div>
    </div>

    <!-- Page content -->
    <fieldset class="form-horizontal">
        <legend>"""),_display_(/*48.18*/Messages("workflow.properties")),format.raw("""</legend>
        """),_display_(/*49.10*/static(Messages("workflow.name")) {_display_(Seq[Any](format.raw(""" """),_display_(i18nToString(workflow.name)),_display_(displayLang),format.raw(""" """)))}),format.raw("""
        """),_display_(/*50.10*/static(Messages("workflow.info")) {_display_(Seq[Any](format.raw(""" """),_display_(i18nToString(workflow.info)),format.raw(""" """)))}),format.raw("""
        """),_display_(/*51.10*/static(Messages("workflow.comment")) {_display_(Seq[Any](format.raw(""" """),_display_(workflow.comment),format.raw(""" """)))}),format.raw("""
        """),_display_(/*52.10*/static(Messages("workflow.trigger")) {_display_(Seq[Any](format.raw(""" """),_display_(Messages("workflow.trigger." + properties.trigger)),format.raw(""" """)))}),format.raw("""
        """),_display_(/*53.10*/static(Messages("workflow.target")) {_display_(Seq[Any](format.raw(""" """),_display_(properties.target.getOrElse("")),format.raw(""" """)))}),format.raw("""
        """),_display_(/*54.10*/static(Messages("workflow.filters")) {_display_(Seq[Any](format.raw("""
            """),_display_(/*55.14*/properties.filters.map { f =>_display_(Seq[Any](format.raw(""" """),format.raw("""<p>"""),_display_(f.field),format.raw(""" """),_display_(f.comparison),format.raw(""" """),_display_(f.value),format.raw("""</p> """)))}),format.raw("""
        """)))}),format.raw("""
        """),_display_(/*57.10*/static(Messages("workflow.message.onstart")) {_display_(Seq[Any](format.raw(""" """),_display_(properties.messageOnStart.getOrElse("")),format.raw(""" """)))}),format.raw("""
        """),_display_(/*58.10*/static(Messages("workflow.message.oncomplete")) {_display_(Seq[Any](format.raw(""" """),_display_(properties.messageOnComplete.getOrElse("")),format.raw(""" """)))}),format.raw("""
        """),_display_(/*59.10*/static(Messages("workflow.message.onactionrequired")) {_display_(Seq[Any](format.raw(""" """),_display_(properties.messageOnActionRequired.getOrElse("")),format.raw(""" """)))}),format.raw("""
    </fieldset>

    <fieldset class="form-horizontal">
        <legend>"""),_display_(/*63.18*/Messages("workflow.steps")),format.raw("""</legend>
        """),_display_(/*64.10*/workflow.steps.map { step =>_display_(Seq[Any](format.raw("""
        """),_display_(/*65.10*/stepShow(step, strLang)),format.raw("""
        """)))}),format.raw("""
    </fieldset>
""")))}),format.raw("""
"""))
      }
    }
  }

  // Template3 entry point; apply already takes all three arguments in one list.
  def render(workflow:Workflow,strLang:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(workflow,strLang,uiContext)

  // The same rendering as a three-argument function. Unlike the email templates, the context is
  // not curried off here, because apply takes it in the same argument list.
  def f:((Workflow,Option[String],UIContext) => play.twirl.api.HtmlFormat.Appendable) = (workflow,strLang,uiContext) => apply(workflow,strLang,uiContext)

  // Returns the template object itself.
  def ref: this.type = this

}
