/*
 * Renders an HTML panel that summarises one workflow step. The heading shows the step's name,
 * title, time limit, info, terminate flag and filters. The body shows the actors, the require-all
 * flag and one row for each action. apply builds the markup from literal HTML pieces and b3.static
 * fields whose labels come from Messages keys. A horizontal field constructor is defined inside
 * apply so that every b3.static call picks it up implicitly. render and f only forward to apply,
 * so all three entry points give the same HTML.
 */
package views.html.workflows

import models.workflow._
import play.api.i18n.Messages
import views.html.b3

/**
 * Template4 fixes the four parameter types: step, language, request and messages. render and f use
 * these to reach apply without the implicit parameter list.
 */
object stepShow extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[WorkflowStep,Option[String],play.api.mvc.RequestHeader,play.api.i18n.Messages,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Display a summary of a workflow step.
   *
   * @param step Step description
   * @param strLang Optional string specifying the display language.
   * @param req Implicit HTTP request
   * @param msg Implicit request messages
   * @return HTML description of the step
   */
  def apply/*5.2*/(step: WorkflowStep, strLang: Option[String] = None)(implicit req: play.api.mvc.RequestHeader, msg: Messages):play.twirl.api.HtmlFormat.Appendable = {
    // The field constructor and actorNames are defined inside this block so they can see step and
    // strLang. Bootstrap's column split is 3 units for each label and 9 for its value.
    _display_ {
// Horizontal bootstrap layout for the static fields
implicit def implicitFieldConstructor = {{ b3.horizontal.fieldConstructor("col-md-3", "col-md-9") }};
/**
 * Defined as a def rather than a val, so it is only computed where the actors field uses it. Each
 * actor's name is chosen by passing strLang to forLang; when the caller gives no language, this is
 * None.
 */
def /*11.1*/actorNames/*11.11*/ = {{
      // Get names of actors, as a comma-separated string.
      val aNames = step.actors.map{actor => actor.name.forLang(strLang)}
      // Joins the names in the order of step.actors. For example, names "A" and "B" give "A, B",
      // one actor gives just its name, and an empty actor list gives an empty string.
      aNames.mkString(", ")
    }};
// Filters are listed under one field, one paragraph each, in the form "field comparison value".
// The actions loop adds one three-column row per action, with name, title and result, in list
// order. An empty actions list leaves only the heading. Dynamic values go through _display_, which
// escapes them for HTML, while the fixed markup goes through format.raw unchanged.
Seq[Any](format.raw/*5.66*/("""
"""),format.raw("""

"""),format.raw/*9.1*/("""
"""),format.raw/*18.1*/("""<!-- SECTION -->
<div class="panel panel-default">
    <!-- Step attributes in block heading -->
    <div class="panel-heading">
        <!-- Step name and title -->
        <div class="row">
            <div class="col-xs-6">
                """),_display_(/*26.18*/b3.static(Messages("workflow.step.id")){_display_(Seq[Any](format.raw(""" """),_display_(step.name),format.raw(""" """)))}),format.raw/*26.82*/("""
                """),_display_(/*27.18*/b3.static(Messages("workflow.step.title")){_display_(Seq[Any](format.raw(""" """),_display_(step.title),format.raw(""" """)))}),format.raw/*27.85*/("""
                """),_display_(/*28.18*/b3.static(Messages("workflow.step.timelimit")){_display_(Seq[Any](format.raw(""" """),_display_(step.timeLimit),format.raw(""" """)))}),format.raw/*28.95*/("""
            """),format.raw/*29.13*/("""</div>
            <div class="col-xs-6">
                """),_display_(/*31.18*/b3.static(Messages("workflow.step.info")){_display_(Seq[Any](format.raw(""" """),_display_(step.info),format.raw(""" """)))}),format.raw/*31.84*/("""
                """),_display_(/*32.18*/b3.static(Messages("workflow.step.terminate")){_display_(Seq[Any](format.raw(""" """),_display_(step.terminate),format.raw(""" """)))}),format.raw/*32.93*/("""
            """),format.raw/*33.13*/("""</div>
        </div>
        <div class="row">
            <div class="col-xs-12">
            """),_display_(/*37.14*/b3.static(Messages("workflow.filters")){_display_(Seq[Any](format.raw("""
                """),_display_(step.filters.map{f =>_display_(Seq[Any](format.raw(""" """),format.raw("""<p>"""),_display_(f.field),format.raw(""" """),_display_(f.comparison),format.raw(""" """),_display_(f.value),format.raw("""</p> """)))}),format.raw("""
            """)))}),format.raw/*41.13*/("""
            """),format.raw/*42.13*/("""</div>
        </div>
    </div>

    <!-- Step block body -->
    <div class="panel-body">
        <h4>"""),_display_(/*48.14*/Messages("workflow.step.actors.heading")),format.raw/*48.54*/("""</h4>
        <div class="row">
            <div class="col-xs-8">
                """),_display_(/*51.18*/b3.static(Messages("workflow.step.actors")){_display_(Seq[Any](format.raw(""" """),_display_(actorNames),format.raw(""" """)))}),format.raw/*51.85*/("""
            """),format.raw/*52.13*/("""</div>
            <div class="col-xs-4">
                """),_display_(/*54.18*/b3.static(Messages("workflow.step.actors.requireall")){_display_(Seq[Any](format.raw(""" """),_display_(step.requireAll),format.raw(""" """)))}),format.raw/*54.100*/("""
            """),format.raw/*55.13*/("""</div>
        </div>
        <h4>"""),_display_(/*57.14*/Messages("workflow.step.actions.heading")),format.raw/*57.54*/("""</h4>
        """),_display_(/*58.10*/step/*58.14*/.actions.map/*58.26*/{action =>_display_(Seq[Any](format.raw/*58.36*/("""
            """),format.raw/*59.13*/("""<div class="row">
                <div class="col-xs-4">
                    """),_display_(/*61.22*/b3.static(Messages("workflow.step.action.id")){_display_(Seq[Any](format.raw(""" """),_display_(action.name),format.raw(""" """)))}),format.raw/*61.93*/("""
                """),format.raw/*62.17*/("""</div>
                <div class="col-xs-4">
                    """),_display_(/*64.22*/b3.static(Messages("workflow.step.action.title")){_display_(Seq[Any](format.raw(""" """),_display_(action.title),format.raw(""" """)))}),format.raw/*64.99*/("""
                """),format.raw/*65.17*/("""</div>
                <div class="col-xs-4">
                    """),_display_(/*67.22*/b3.static(Messages("workflow.step.action.type")){_display_(Seq[Any](format.raw(""" """),_display_(action.result),format.raw(""" """)))}),format.raw/*67.96*/("""
                """),format.raw/*68.17*/("""</div>
            </div>
        """)))}),format.raw/*70.10*/("""
    """),format.raw/*71.5*/("""</div>
</div>"""))}
  }

  // Takes the request and messages as ordinary arguments, and strLang has no default here, so
  // callers must pass a language option.
  def render(step:WorkflowStep,strLang:Option[String],req:play.api.mvc.RequestHeader,msg:Messages): play.twirl.api.HtmlFormat.Appendable = apply(step,strLang)(req,msg)

  // Gives apply as a curried function value. The step and language come first, then the request
  // and messages.
  def f:((WorkflowStep,Option[String]) => (play.api.mvc.RequestHeader,Messages) => play.twirl.api.HtmlFormat.Appendable) = (step,strLang) => (req,msg) => apply(step,strLang)(req,msg)

  // Returns this same template object.
  def ref: this.type = this

}
