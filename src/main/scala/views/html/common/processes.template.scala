/*
 * Renders the HTML page for the workflow processes of one entity, inside the shared main layout
 * with the entity header, the "processes" tab and the entity history. The page shows an optional
 * back link and, when the entity is editable and workflows are offered, a dropdown with one start
 * link per workflow. The first active process is shown as a panel of steps; each step the user's
 * roles can act on gets an action menu and a hidden action form. Every completed process follows
 * as a read-only fieldset. The menu links carry process and action ids and titles in data
 * attributes, and the page loads process.js alongside the hidden forms.
 */
package views.html.common

import controllers.{ControllerActions, routes}
import models.ViewForm
import models.workflow.{Workflow, WorkflowProcess}
import models.{Composite, Role}
import play.api.i18n.Messages
import play.twirl.api._
import play.twirl.api.TwirlHelperImports._
import views.UIContext
import views.UIContext.Implicits._
import views.html.b3
import views.html.helper.CSRF
import views.html.layout.{history, main}
import views.html.utils

/**
 * Template8 fixes the parameters at eight: the seven values of apply plus the UIContext, in the
 * order render takes them. BaseScalaTemplate bound to HtmlFormat supplies format.raw and the
 * escaping _display_ used throughout the body. Being an object, one instance serves every call.
 * The body keeps no fields, so concurrent renders share only what their arguments share.
 */
object processes extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template8[ViewForm,Composite,List[WorkflowProcess],List[Workflow],List[Role],String,ControllerActions,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Display the workflow processes of a given entity
   * @param entity the entity whose processes are shown
   */
  def apply/*1.2*/(form: ViewForm, entity: Composite, existingProcesses: List[WorkflowProcess], possibleProcesses: List[Workflow], userRoles: List[Role], backUrl: String, controllerActions: ControllerActions)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // _display_ folds the sequence of fragments into one HtmlFormat.Appendable. Text from
    // format.raw is emitted verbatim, while strings handed to _display_ are HTML-escaped first.
    // Those strings include backUrl, entity and process names, action comments and data attribute
    // values. An Option or a collection passed to _display_ is flattened, so a None from
    // startedAt.map or dueDate.map, or an empty list from a for-yield, adds nothing to the page.
    _display_ {
      // Sets the Bootstrap 3 horizontal layout for the b3.form and b3.static calls in the body,
      // with labels in col-md-3 and controls in col-md-9. The hand-written comment field groups in
      // both hidden forms use the same two column classes, so they line up with the b3.static
      // rows. Changing one split without the other misaligns the forms.
      implicit def implicitFieldConstructor = b3.horizontal.fieldConstructor("col-md-3", "col-md-9");

      {
        // Only the first process with isActive true gets the detailed panel. If none is active,
        // getOrElse emits the hidden start form instead, so that form exists only while no process
        // is active. The action form reads process._id with get, and each listed action reads
        // performedAt, performedBy and action with get, so all must be defined. Icon classes are
        // appended independently by when: for example, an active, started step gets only
        // glyphicon-play-circle. In completed fieldsets, the role name appears in parentheses only
        // when the role's _id differs from the performer's id.
        Seq[play.twirl.api.Html](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages(entity.singularKey+".title", entity.name), entity.pluralKey, scripts = List("process.js")) {_display_(Seq[play.twirl.api.Html](format.raw/*9.1*/("""

    """),format.raw/*11.5*/("""<!-- Header -->
    """),_display_(/*12.6*/header(entity)),format.raw/*12.19*/("""

    """),format.raw/*14.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        """),_display_(if (backUrl != "" ) /*16.18*/ {_display_(Seq(format.raw/*16.20*/("""
        """),format.raw/*17.9*/("""<div class="pull-left">
            <a href=""""),_display_(backUrl),format.raw/*18.23*/("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(Messages("back.to.list")),format.raw/*19.71*/("""
            """),format.raw/*20.13*/("""</a>
        </div>
        """)))}),format.raw/*22.10*/("""
        """),format.raw/*23.9*/("""<div class="pull-right">
            """),_display_(if (entity.isEditable && possibleProcesses.nonEmpty) /*24.67*/ {_display_(Seq(format.raw/*24.69*/("""
            """),format.raw/*25.13*/("""<div id="new-processes" class="btn-group btn-group-sm">
                <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-plus"></span> """),_display_(Messages("workflow.process.start")),format.raw/*27.67*/(""" """),format.raw/*27.68*/("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    """),_display_(for (process <- possibleProcesses) yield {_display_(Seq(format.raw/*30.22*/("""
                    """),format.raw/*31.21*/("""<li><a href="javascript:" class="wf-start-process" data-id=""""),_display_(process._id),format.raw/*31.82*/("""" data-title=""""),_display_(process.name.toString),format.raw/*31.98*/("""" data-info=""""),_display_(process.info.toString),format.raw/*31.113*/("""">"""),_display_(Messages("workflow.start.new", process.name.toString)),format.raw/*31.181*/("""</a></li>
                    """)))}),format.raw/*32.22*/("""
                """),format.raw/*33.17*/("""</ul>
            </div>
            """)))}),format.raw/*35.14*/("""
        """),format.raw/*36.9*/("""</div>
    </div>

    """),_display_(tabs(form, entity, "processes", controllerActions)),format.raw/*39.5*/("""

    """),format.raw/*41.5*/("""<div class="form-content">
        <!-- Currently active process, if any -->
        """),_display_(existingProcesses.find(_.isActive).map/*43.29*/{ process =>_display_(Seq(format.raw/*43.40*/("""
        """),format.raw/*44.9*/("""<div class="panel panel-default">
            <div class="panel-heading">
                <strong>"""),_display_(process.name.toString),format.raw/*46.26*/("""</strong>
                <small class="text-info">"""),_display_(process.startedAt.map/*47.44*/{dt =>_display_(Seq(format.raw/*47.48*/(""" """),format.raw/*47.49*/("""("""),_display_(Messages("workflow.process.startedat")),format.raw/*47.102*/(""" """),_display_(utils.formatDateTime(dt)),format.raw/*47.140*/(""")""")))}),format.raw/*47.142*/("""</small>
            </div>
            <div class="panel-body">
                """),_display_(process.steps.map/*50.18*/{ step =>_display_(Seq(format.raw/*50.26*/("""
                """),_display_(if (step.isActionable(userRoles)) /*51.37*/ {_display_(Seq(format.raw/*51.39*/("""
                """),format.raw/*52.17*/("""<div id="wf-step-actions" class="actionbar pull-right">
                    <div class="btn-group btn-group-sm pull-right">
                        <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                            <span class="glyphicon glyphicon-star"></span> """),_display_(Messages("workflow.process.actions")),format.raw/*55.75*/(""" """),format.raw/*55.76*/("""<span class="caret"></span>
                        </button>
                        <ul class="dropdown-menu">
                            """),_display_(for (action <- step.workflowStep.actions) yield {_display_(Seq(format.raw/*58.32*/("""
                            """),format.raw/*59.29*/("""<li><a href="javascript:" class="wf-step-acion" data-action=""""),_display_(action.name),format.raw/*59.91*/("""" data-title=""""),_display_(action.title.toString),format.raw/*59.111*/("""">"""),_display_(action.title.toString),format.raw/*59.127*/("""</a></li>
                            """)))}),format.raw/*60.30*/("""
                        """),format.raw/*61.25*/("""</ul>
                    </div>
                </div>
                <!-- Action form -->
                """),_display_(b3.form(routes.WorkflowProcessController.workflowAction(process._id.get), 'id -> "wf-action-form", 'class -> "hidden")/*64.147*/ {_display_(Seq(format.raw/*64.149*/("""
                """),_display_(CSRF.formField),format.raw/*65.33*/("""
                """),format.raw/*66.17*/("""<input type="hidden" name="wf-action" id="wf-action">
                <input type="hidden" name="wf-action-target-type" value=""""),_display_(entity.singularKey),format.raw/*67.75*/("""">
                <input type="hidden" name="wf-action-target-id" value=""""),_display_(entity.id),format.raw/*68.73*/("""">
                """),_display_(b3/*69.18*/.static(Messages("workflow.process.action"), 'id -> "wf-action-name")/*69.100*/{_display_(Seq[play.twirl.api.Html](format.raw("\"\"")))}),format.raw/*69.102*/("""
                """),format.raw/*70.17*/("""<div class="form-group" id="wf-action-comment_field">
                    <label for="wf-action-comment" class="control-label col-md-3">"""),_display_(Messages("workflow.action.comment")),format.raw/*71.110*/("""</label>
                    <div class="col-md-9">
                        <textarea class="form-control" id="wf-action-comment" name="wf-action-comment"></textarea>
                    </div>
                </div>
                <div class="pull-right">
                    <a href="javascript:" class="btn btn-sm btn-default" onclick="cancelAction()">"""),_display_(Messages("cancel")),format.raw/*77.99*/("""</a> """),_display_(Messages("or")),format.raw/*77.127*/("""
                    """),format.raw/*78.21*/("""<input type="submit" value='"""),_display_(Messages("workflow.action.submit")),format.raw/*78.98*/("""' class="btn btn-sm btn-primary">
                </div>
                """)))}),format.raw/*80.18*/("""
                """)))}),format.raw/*81.18*/("""
                """),format.raw/*82.17*/("""<span class="glyphicon
                    """),_display_((" glyphicon-play-circle").when(step.isActive)),format.raw/*83.81*/("""
                """),_display_((" glyphicon-ok-circle").when(step.isPositiveResult)),format.raw/*84.82*/("""
                """),_display_((" glyphicon-remove-circle").when(step.isNegativeResult)),format.raw/*85.85*/("""
                """),_display_((" glyphicon-adjust").when(step.isNeutralResult)),format.raw/*86.79*/("""
                """),_display_((" glyphicon-unchecked").when(step.isSkipped)),format.raw/*87.75*/("""
                """),_display_((" glyphicon-hourglass").when(!step.isStarted)),format.raw/*88.77*/("""
                """),format.raw/*89.17*/(""""></span>
                <strong>"""),_display_(step.workflowStep.title.toString),format.raw/*90.34*/("""</strong>
                """),_display_(step.dueDate.map/*91.34*/{dueDate =>_display_(Seq(format.raw/*91.44*/(""" """),format.raw/*91.45*/("""<p>"""),_display_(Messages("workflow.step.duedate", utils.formatDate(dueDate))),format.raw/*91.121*/("""</p> """)))}),format.raw/*91.126*/("""
                """),_display_(if (step.isActionable(userRoles)) /*92.37*/ {_display_(Seq(format.raw/*92.39*/("""
                """),format.raw/*93.17*/("""<p>"""),_display_(step.workflowStep.info.toString),format.raw/*93.61*/("""</p>
                """)))}),format.raw/*94.18*/("""
                """),_display_(step.workflowStep.actors.map/*95.39*/{ actor =>_display_(Seq(format.raw/*95.47*/("""
                """),format.raw/*96.17*/("""<p>"""),_display_(actor.name.toString),format.raw/*96.40*/(""":
                    """),_display_(step.actions.find(_.role._id == actor._id).map/*97.53*/{action =>_display_(Seq(format.raw/*97.62*/("""
                    """),_display_(utils.formatDateTime(action.performedAt.get)),format.raw/*98.79*/(""" """),_display_(action.performedBy.get.name),format.raw/*98.120*/(""": """),_display_(action.action.get.title.toString),format.raw/*98.167*/(""": """),_display_(action.comment),format.raw/*98.177*/("""
                    """)))}),format.raw/*99.22*/("""
                """),format.raw/*100.17*/("""</p>
                """)))}),format.raw/*101.18*/("""
                """)))}),format.raw/*102.18*/("""
            """),format.raw/*103.13*/("""</div>
        </div>
        """)))}.getOrElse/*105.11*/{_display_(Seq(format.raw/*105.12*/("""
        """),_display_(b3.form(routes.WorkflowProcessController.createWorkflowProcess(entity.singularKey, entity.id), 'id -> "wf-form", 'class -> "hidden")/*106.157*/ {_display_(Seq(format.raw/*106.159*/("""
        """),_display_(CSRF.formField),format.raw/*107.26*/("""
        """),format.raw/*108.9*/("""<input type="hidden" name="wf-id" id="wf-process-id">
        """),_display_(b3/*109.10*/.static("", 'id -> "wf-process-title")/*109.62*/{_display_(Seq[play.twirl.api.Html](format.raw(""" """)))}),format.raw/*109.64*/("""
        """),_display_(b3/*110.10*/.static(Messages("workflow.process.start.description"), 'id -> "wf-process-description")/*110.108*/{_display_(Seq[play.twirl.api.Html](format.raw(""" """)))}),format.raw/*110.110*/("""
        """),format.raw/*111.9*/("""<div class="form-group" id="wf-comment_field">
            <label for="wf-comment" class="control-label col-md-3">"""),_display_(Messages("workflow.process.start.comment")),format.raw/*112.105*/("""</label>
            <div class="col-md-9">
                <textarea class="form-control" id="wf-comment" name="comment"></textarea>
            </div>
        </div>
        <div class="pull-right">
            <a href="javascript:" class="btn btn-sm btn-default" onclick="cancelSubmit()">"""),_display_(Messages("cancel")),format.raw/*118.93*/("""</a> """),_display_(Messages("or")),format.raw/*118.121*/("""
            """),format.raw/*119.13*/("""<input type="submit" value='"""),_display_(Messages("workflow.process.start.submit")),format.raw/*119.94*/("""' class="btn btn-sm btn-primary">
        </div>
        """)))}),format.raw/*121.10*/("""
        """),format.raw/*122.9*/("""<div class="clearfix"></div>
        """)))}),format.raw/*123.10*/("""

        """),format.raw/*125.9*/("""<!-- Completed processes, if any -->
        """),_display_(existingProcesses.filter(_.isCompleted).map/*126.44*/{ process =>_display_(Seq(format.raw/*126.55*/("""
        """),format.raw/*127.9*/("""<fieldset class="workflow-process">
            <legend>
                <span class="glyphicon
                """),_display_(("glyphicon-ok text-success").when(process.isPositiveResult)),format.raw/*130.89*/("""
                """),_display_(("glyphicon-remove text-danger").when(process.isNegativeResult)),format.raw/*131.96*/("""
                """),_display_(("glyphicon-off text-muted").when(process.isNeutralResult)),format.raw/*132.90*/("""
                """),format.raw(""""></span>
                """),_display_(process.name.toString),format.raw/*133.33*/("""
                """),format.raw/*134.17*/("""<span class="small text-info"><small>"""),_display_(process.startedAt.map/*134.56*/{dt =>_display_(Seq(format.raw/*134.60*/(""" """),format.raw/*134.61*/("""("""),_display_(Messages("workflow.process.startedat")),format.raw/*134.114*/(""" """),_display_(utils.formatDateTime(dt))))}),format.raw/*134.152*/("""<!--
                         -->"""),_display_(process.completedAt.map/*135.44*/{dt =>_display_(Seq(format.raw/*135.48*/(""", """),_display_(Messages("workflow.process.completedat")),format.raw/*135.104*/(""" """),_display_(utils.formatDateTime(dt)),format.raw/*135.142*/(""")""")))}),format.raw/*135.144*/("""</small></span>
            </legend>
            """),_display_(process.steps.map/*137.14*/{step =>_display_(Seq(format.raw/*137.21*/("""
            """),format.raw/*138.13*/("""<span class="glyphicon
                """),_display_((" glyphicon-play-circle").when(step.isActive)),format.raw/*139.77*/("""
            """),_display_((" glyphicon-ok-circle").when(step.isPositiveResult)),format.raw/*140.78*/("""
            """),_display_((" glyphicon-remove-circle").when(step.isNegativeResult)),format.raw/*141.81*/("""
            """),_display_((" glyphicon-unchecked").when(step.isSkipped)),format.raw/*142.71*/("""
            """),format.raw(""""></span>
            <strong>"""),_display_(step.workflowStep.title.toString),format.raw/*143.30*/("""</strong>
            <p>
                """),_display_(step.actions.map/*145.34*/{ action =>_display_(Seq(format.raw/*145.44*/("""
                """),_display_(utils.formatDateTime(action.performedAt.get)),format.raw("""
                """),_display_(action.performedBy.get.name),format.raw("""<!--
                         -->"""),_display_(if (action.role._id != action.performedBy.get.id) {_display_(Seq(format.raw(""" """),format.raw("""("""),_display_(action.role.name.toString),format.raw(""")""")))}),format.raw("""<!--
                         -->: """),_display_(action.action.get.title.toString),format.raw(""": """),_display_(action.comment),format.raw("""<br/>
                """)))}),format.raw/*146.82*/("""
            """),format.raw/*147.13*/("""</p>
            """)))}),format.raw/*148.14*/("""

        """),format.raw/*150.9*/("""</fieldset>
        """)))}),format.raw/*151.10*/("""
    """),format.raw/*152.5*/("""</div>

    """),_display_(history(entity.history)),format.raw/*154.6*/("""
""")))}),format.raw("""
"""))
      }
    }
  }

  /**
   * Entry point required by Template8, taking all eight values positionally. It forwards to apply
   * and passes uiContext explicitly into the implicit parameter list, so callers that hold no
   * implicit UIContext get the same HTML that apply produces.
   */
  def render(form:ViewForm,entity:Composite,existingProcesses:List[WorkflowProcess],possibleProcesses:List[Workflow],userRoles:List[Role],backUrl:String,controllerActions:ControllerActions,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(form,entity,existingProcesses,possibleProcesses,userRoles,backUrl,controllerActions)(uiContext)

  /**
   * Curried function form of the template: it first takes the seven page values, then the
   * UIContext, and only the second application calls apply. A caller can therefore bind the page
   * data once and supply the context later, or pass the template where a function value is
   * expected.
   */
  def f:((ViewForm,Composite,List[WorkflowProcess],List[Workflow],List[Role],String,ControllerActions) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (form,entity,existingProcesses,possibleProcesses,userRoles,backUrl,controllerActions) => (uiContext) => apply(form,entity,existingProcesses,possibleProcesses,userRoles,backUrl,controllerActions)(uiContext)

  /**
   * Returns this same object typed with its singleton type. A caller holding ref can reach apply,
   * render and f with their exact signatures rather than only through the Template8 interface.
   */
  def ref: this.type = this

}
