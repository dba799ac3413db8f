/*
 * Renders the HTML detail page for one workflow process inside the shared main layout. The page
 * has a header with a confirm-before-delete form, a menu to download the process as JSON or XML,
 * and a panel listing each step with its status icon, due date and the actions that actors have
 * recorded. Steps the current user may act on also get an action dropdown and a hidden comment
 * form. The helper scripts named in that markup are expected to show the form and fill in the
 * chosen action before it is posted. Callers go through apply, render or f, which all return the
 * same HTML.
 */
package views.html.processes

import controllers.routes
import models.Role
import models.workflow._
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.UIContext
import views.html.b3
import views.html.helper.CSRF

/**
 * Template object whose three inputs are the process, the current user's roles and the UI context,
 * and whose output is escaped HTML. Values passed to _display_ are escaped, while format.raw emits
 * markup unchanged.
 */
object show extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[WorkflowProcess, List[Role], UIContext, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Bootstrap horizontal field layout with a two-column label and a ten-column control. It is
   * picked up implicitly by the b3.form and b3.static calls below, so changing it changes every b3
   * field on this page.
   */
  private implicit def implicitFieldConstructor = views.html.b3.horizontal.fieldConstructor("col-md-2", "col-md-10")

  def apply(process: WorkflowProcess, userRoles: List[Role])(implicit uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = {import UIContext.Implicits._; _display_(Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(views.html.layout.main(Messages("workflow.process.title", process.name.toString), "processes", List("process.js")) {_display_(Seq(format.raw("""
    """),format.raw("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(Messages("workflow.process.title", process.name.toString)),format.raw("""</h2>
    </div>

    <!-- Delete button in top-right corner -->
    """),_display_(process._id.map{ aid => _display_(Seq(format.raw("""
        """),_display_(b3.form(routes.WorkflowProcessController.delete(aid), 'class -> "topRight", 'id -> "deleteForm") {_display_(Seq(format.raw("""
            """),_display_(CSRF.formField),format.raw("""
            """),format.raw("""<input type="button" value=""""),_display_(Messages("workflow.process.delete")),format.raw("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw("""{"""),format.raw("""message: '"""),_display_(Messages("workflow.process.delete.confirm")),format.raw("""',
                title: '"""),_display_(Messages("delete.confirm.title")),format.raw("""', backdrop: false,
                callback: function(result) """),format.raw("""{"""),format.raw(""" """),format.raw("""if(result) $('#deleteForm').submit() """),format.raw("""}"""),format.raw("""}"""),format.raw(""")">
        """)))}),format.raw("""
    """)))}),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-right">
            <div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-default dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-download-alt"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(routes.WorkflowProcessController.download(process._id.get)),format.raw("""">"""),_display_(Messages("download.asjson")),format.raw("""</a></li>
                    <li><a href=""""),_display_(routes.WorkflowProcessController.download(process._id.get, "xml")),format.raw("""">"""),_display_(Messages("download.asxml")),format.raw("""</a></li>
                </ul>
            </div>
        </div>
    </div>

    <div class="form-content">
        <div class="panel panel-default">
            <div class="panel-heading">
                <strong>"""),_display_(process.name.toString),format.raw("""</strong>
                <small class="text-info">"""),_display_(process.startedAt.map{dt =>_display_(Seq(format.raw(""" """),format.raw("""("""),_display_(Messages("workflow.process.startedat")),format.raw(""" """),_display_(views.html.utils.formatDateTime(dt)),format.raw(""")""")))}),format.raw("""</small>
            </div>
            <div class="panel-body">
                """),_display_(process.steps.map{step => _display_(Seq(format.raw("""
                """),_display_(if(step.isActionable(userRoles)) {_display_(Seq(format.raw("""
                """),format.raw("""<div id="stepactions" class="actionbar pull-right">
                    <div class="btn-group btn-group-sm pull-right">
                        <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                            <span class="glyphicon glyphicon-star"></span> """),_display_(Messages("workflow.process.actions")),format.raw(""" """),format.raw("""<span class="caret"></span>
                        </button>
                        <ul class="dropdown-menu">
                            """),_display_(step.workflowStep.actions.map{action =>_display_(Seq(format.raw("""
                            """),format.raw("""<li><a href="javascript:" onclick="stepAction('"""),_display_(action.name),format.raw("""', '"""),_display_(action.title.toString),format.raw("""')">"""),_display_(action.title.toString),format.raw("""</a></li>
                            """)))}),format.raw("""
                        """),format.raw("""</ul>
                    </div>
                </div>
                <!-- Action form -->
                """),_display_(b3.form(routes.WorkflowProcessController.workflowAction(process._id.get), 'id -> "wf-action-form", 'class -> "hidden") {_display_(Seq(format.raw("""
                """),_display_(CSRF.formField),format.raw("""
                """),format.raw("""<input type="hidden" name="wf-action" id="wf-action">
                <input type="hidden" name="wf-action-target-type" value=""""),_display_(process.target.get.reftype),format.raw("""">
                <input type="hidden" name="wf-action-target-id" value=""""),_display_(process.target.get.id),format.raw("""">
                """),_display_(b3.static(Messages("workflow.process.action"), 'id -> "wf-action-name"){_display_(Seq(format.raw("\"\"")))}),format.raw("""
                """),format.raw("""<div class="form-group" id="wf-action-comment_field">
                    <label for="wf-action-comment" class="control-label col-md-3">"""),_display_(Messages("workflow.action.comment")),format.raw("""</label>
                    <div class="col-md-9">
                        <textarea class="form-control" id="wf-action-comment" name="wf-action-comment"></textarea>
                    </div>
                </div>
                <div class="pull-right">
                    <a href="javascript:" class="btn btn-sm btn-default" onclick="cancelAction()">"""),_display_(Messages("cancel")),format.raw("""</a> """),_display_(Messages("or")),format.raw("""
                    """),format.raw("""<input type="submit" value='"""),_display_(Messages("workflow.action.submit")),format.raw("""' class="btn btn-sm btn-primary">
                </div>
                """)))}),format.raw("""
                """)))}),format.raw("""
                """),format.raw("""<span class="glyphicon
                """),_display_(" glyphicon-play-circle".when(step.isActive)),format.raw("""
                """),_display_(" glyphicon-ok-circle".when(step.isPositiveResult)),format.raw("""
                """),_display_(" glyphicon-remove-circle".when(step.isNegativeResult)),format.raw("""
                """),_display_(" glyphicon-unchecked".when(step.isSkipped)),format.raw("""
                """),format.raw(""""></span>
                <strong>"""),_display_(step.workflowStep.title.toString),format.raw("""</strong>
                """),_display_(step.dueDate.map{dueDate =>_display_(Seq(format.raw(""" """),format.raw("""<p>"""),_display_(Messages("workflow.step.duedate", views.html.utils.formatDate(dueDate))),format.raw("""</p> """)))}),format.raw("""
                """),_display_(if(step.isActionable(userRoles)) {_display_(Seq(format.raw("""
                """),format.raw("""<p>"""),_display_(step.workflowStep.info.toString),format.raw("""</p>
                """)))}),format.raw("""
                """),_display_(step.workflowStep.actors.map{actor => _display_(Seq(format.raw("""
                """),format.raw("""<p>"""),_display_(actor.name.toString),format.raw(""":
                    """),_display_(step.actions.find(_.role._id == actor._id).map{action => _display_(Seq(format.raw("""
                    """),_display_(views.html.utils.formatDateTime(action.performedAt.get)),format.raw(""" """),_display_(action.performedBy.get.name),format.raw(""": """),_display_(action.action.get.title.toString),format.raw(""": """),_display_(action.comment),format.raw("""
                    """)))}),format.raw("""
                """),format.raw("""</p>
                """)))}),format.raw("""
                """)))}),format.raw("""
            """),format.raw("""</div>
        </div>
    </div>
""")))}),format.raw("""
""")))}

  /**
   * Uncurried entry point for callers that pass the UI context explicitly rather than implicitly.
   * It returns exactly what apply produces.
   */
  def render(process:WorkflowProcess,userRoles:List[Role],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(process,userRoles)(uiContext)

  /**
   * Curried function value with the same result as apply. It lets the template be passed around as
   * a function of the two data arguments first and the UI context second.
   */
  def f:((WorkflowProcess,List[Role]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (process,userRoles) => (uiContext) => apply(process,userRoles)(uiContext)

  /**
   * Returns this template object itself, typed as its own singleton.
   */
  def ref: this.type = this

}
