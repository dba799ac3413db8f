/*
 * Renders the HTML page for creating a workflow, editing an existing one, or editing its
 * translation into one language. Whether id and strLang are defined decides three things: the page
 * title and header, the controller action the main form posts to, and whether some fields are
 * read-only. When id is defined, a separate delete form is drawn before the main form opens, so
 * the two forms are never nested. Inside the main form, each bound step is drawn by stepEdit, with
 * at least one row. Outside translation mode a hidden template row named steps[x] and an add-step
 * button follow. The render and f members only delegate to apply.
 */
package views.html.workflows

import controllers.routes
import models.workflow.Workflow
import play.api.data.Form
import play.api.i18n.Messages
import views.UIContext.Implicits._
import views.html.alerts.apiFormErrors
import views.html.b3
import views.html.layout.main

/**
 * The Template5 type arguments fix the four explicit parameters, the implicit UIContext and the
 * HTML result, so render and f below must keep the same parameter order as apply.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[Form[Workflow],Option[String],Option[String],Seq[(String, String)],views.UIContext,play.twirl.api.HtmlFormat.Appendable] {
  import views.html.helper._
  import views.html.b3.{checkbox, textarea}

  /**
 * Process editor form.
 *
 * @param frm           Workflow form
 * @param strLang       Translation language (for translation of workflow)
 * @param id            Defined if form is populated (if workflow exists)
 * @param actorOptions  Options (name -> title) for populating actor lists
 */
  def apply/*10.2*/(frm: Form[Workflow], strLang: Option[String] = None, id: Option[String] = None, actorOptions: Seq[(String,String)])(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The Seq of raw strings and nested templates is joined into one Appendable, so the order of
    // the fragments below is exactly the order of the page markup.
    _display_ {
      {
// Horizontal Bootstrap 3 layout for the form fields
implicit def implicitFieldConstructor = {{ b3.horizontal.fieldConstructor("col-md-3", "col-md-9") }};

// The title key is workflow.new when id is None and workflow.edit otherwise. The header key also
// gets the translation. prefix when strLang is defined, so Some("de") with Some(id) gives
// translation.edit. The delete button is type button and not submit: #deleteForm is only submitted
// when the bootbox confirm callback gets a true result.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(/*11.2*/main(Messages(s"workflow.${id.fold("new")(_ => "edit")}"), "workflows", scripts = Seq("assembly.js"))/*11.126*/ {_display_(Seq[Any](format.raw/*11.128*/("""
    """),format.raw/*13.5*/("""<!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*15.14*/Messages((if(strLang.isDefined) "translation." else "workflow.") + (if(id.isDefined) "edit" else "new"))),format.raw/*15.115*/("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*19.6*/apiFormErrors(frm)),format.raw/*19.23*/("""

    """),format.raw/*21.5*/("""<!-- Delete button in top-right corner -->
    """),_display_(/*22.6*/id/*22.8*/.map/*22.12*/ { aid =>_display_(Seq[Any](format.raw/*22.21*/("""
        """),_display_(/*23.10*/b3/*23.12*/.form(routes.WorkflowsController.delete(aid), 'class -> "topRight", 'id -> "deleteForm")/*23.102*/ {_display_(Seq[Any](format.raw/*23.104*/("""
            """),_display_(/*24.14*/CSRF/*24.18*/.formField),format.raw/*24.28*/("""
            """),format.raw/*25.13*/("""<input type="button" value=""""),_display_(/*25.42*/Messages("workflow.delete")),format.raw/*25.69*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*26.42*/("""{"""),format.raw/*26.43*/("""message: '"""),_display_(/*26.54*/Messages("workflow.delete.confirm")),format.raw/*26.89*/("""',
                    title: '"""),_display_(/*27.29*/Messages("delete.confirm.title")),format.raw/*27.62*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*28.48*/("""{"""),format.raw/*28.49*/(""" """),format.raw/*28.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*28.87*/("""}"""),format.raw/*28.88*/("""}"""),format.raw/*28.89*/(""")">
        """)))}),format.raw/*29.10*/("""
    """)))}),format.raw/*30.6*/("""

    """),_display_(form(id match {
      // With no id the workflow does not exist yet, so the form posts to save, whatever strLang
      // holds.
      case None => routes.WorkflowsController.save
      // This inner id is the unwrapped String and shadows the outer Option. From here the language
      // alone chooses between a plain update and a translation update.
      case Some(id) => strLang match {
        // Without a language the whole workflow is updated. Active and comment stay editable, and
        // the template step row and add-step button are rendered.
        case None => routes.WorkflowsController.update(id)
        // For example, id "w1" with strLang Some("fr") posts to updateLang("w1", "fr"). In this
        // mode active and comment are read-only, and no template row or add-step button is drawn.
        case Some(lng) => routes.WorkflowsController.updateLang(id, lng)
      }
    }, 'autocomplete -> "off") {_display_(Seq[Any](format.raw("""

    """),format.raw/*32.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a class="btn btn-default" href=""""),_display_(/*35.47*/routes/*35.53*/.WorkflowsController.index()),format.raw/*35.80*/("""">"""),_display_(/*35.83*/Messages("cancel")),format.raw/*35.101*/("""</a> """),_display_(/*35.106*/Messages("or")),format.raw/*35.120*/("""
            """),format.raw/*36.13*/("""<button type="submit" class="btn btn-primary">
                <span class="glyphicon glyphicon-ok"></span> """),_display_(/*37.63*/Messages(id.fold("workflow.create")(_ => "workflow.update"))),format.raw/*37.123*/("""
            """),format.raw/*38.13*/("""</button>
        </div>
    </div>

    <!-- Workflow Builder -->
    <div class="form-builder">
        """),_display_(/*44.10*/CSRF/*44.14*/.formField),format.raw/*44.24*/("""

        """),format.raw/*46.9*/("""<fieldset class="form-horizontal">
            <legend>"""),_display_(/*47.22*/Messages("workflow.properties")),format.raw/*47.53*/("""</legend>
            <!-- Process name -->
            """),_display_(/*49.14*/b3/*49.16*/.text(frm("name"), '_label -> "workflow.name", 'required -> false)),format.raw/*49.91*/("""

            """),format.raw/*51.13*/("""<!-- Process description, info, help, etc -->
            """),_display_(/*52.14*/textarea(frm("info"), '_label -> "workflow.info")),format.raw/*52.70*/("""

            """),format.raw/*54.13*/("""<!-- Active or not -->
            """),_display_(/*55.14*/checkbox(frm("active"), '_label -> "workflow.active", 'readonly -> strLang.isDefined)),format.raw/*55.98*/("""

            """),format.raw/*57.13*/("""<!-- Process comment -->
            """),_display_(/*58.14*/b3/*58.16*/.text(frm("comment"), '_label -> "workflow.comment", 'readonly -> strLang.isDefined)),format.raw/*58.100*/("""

            """),format.raw/*60.13*/("""<!-- Properties (triggers, filters, etc) -->
            """),_display_(/*61.14*/propertiesEdit(frm("properties"), strLang)),format.raw/*61.56*/("""

        """),format.raw/*63.9*/("""</fieldset>

        <fieldset class="form-horizontal">
            <legend>"""),_display_(/*66.22*/Messages("workflow.steps")),format.raw/*66.48*/("""</legend>
            """),_display_(/*67.14*/repeat(frm("steps"), min = 1)/*67.43*/ { step =>_display_(Seq[Any](format.raw/*67.52*/("""
                """),_display_(/*68.18*/stepEdit(step, strLang, template = false, actorOptions = actorOptions)),format.raw/*68.86*/("""
            """)))}),format.raw/*69.14*/("""
            """),_display_(/*70.14*/if(strLang.isEmpty)/*70.33*/ {_display_(Seq[Any](format.raw/*70.35*/("""
                """),format.raw/*71.17*/("""<!-- Template row -->
                """),_display_(/*72.18*/stepEdit(frm("steps[x]"), strLang, template = true, actorOptions = Nil)),format.raw/*72.67*/("""

                """),format.raw/*74.17*/("""<!-- Add new row button -->
                <div class="text-right">
                    <button type="button" class="addStep btn btn-sm btn-default" title='"""),_display_(/*76.88*/Messages("workflow.step.add")),format.raw/*76.117*/("""'>
                        <span class="glyphicon glyphicon-plus text-muted"></span>
                    </button>
                </div>
            """)))}),format.raw/*80.14*/("""

        """),format.raw/*82.9*/("""</fieldset>
    </div>
    """)))}),format.raw/*84.6*/("""
""")))}),format.raw/*85.2*/("""
"""))
      }
    }
  }

  // Uncurried entry point for the Template5 interface that passes uiContext explicitly. It
  // produces exactly what apply returns for the same arguments.
  def render(frm:Form[Workflow],strLang:Option[String],id:Option[String],actorOptions:Seq[(String, String)],uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,strLang,id,actorOptions)(uiContext)

  // Curried form of apply: the four form arguments are bound first, then the UIContext. For
  // example, f(frm, None, None, Nil)(ctx) equals render(frm, None, None, Nil, ctx).
  def f:((Form[Workflow],Option[String],Option[String],Seq[(String, String)]) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,strLang,id,actorOptions) => (uiContext) => apply(frm,strLang,id,actorOptions)(uiContext)

  // Returns this singleton template object typed as its own singleton type.
  def ref: this.type = this

}
