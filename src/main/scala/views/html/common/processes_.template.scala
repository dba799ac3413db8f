/*
 * Renders the workflow page for a Composite entity. It starts with an action bar holding an
 * optional back link and a dropdown of workflows that can be started, then inserts the given tabs.
 * Below the tabs it shows either the single active process, with its steps and per-role actions,
 * or, if none is active, a hidden form for starting one. Completed processes follow as read-only
 * fieldsets. Links hand an id and a jsString-escaped text to the page scripts startProcess and
 * stepAction, and the forms rendered here carry the class "hidden".
 */
package views.html.common

import controllers.routes
import models.{Composite, Role}
import models.workflow.{Workflow, WorkflowProcess}
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template7}
import play.twirl.api.TwirlHelperImports._
import views.UIContext
import views.UIContext.Implicits._
import views.html.b3
import views.html.b3._
import views.html.helper.CSRF
import views.html.utils.{formatDate, formatDateTime}

/**
 * Template7 fixes the six content arguments plus the UIContext that apply takes implicitly, which
 * lets render and f below share one signature.
 */
object processes_ extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat) with Template7[Composite, List[WorkflowProcess], List[Workflow], List[Role], Html, String, UIContext, HtmlFormat.Appendable] {

  /**
   * An empty backUrl, the default, suppresses the back link; the implicit field constructor lays
   * out the b3 fields of both hidden forms with a 3/9 label/input column split.
   */
  def apply(entity: Composite, existingProcesses: List[WorkflowProcess], possibleProcesses: List[Workflow], userRoles: List[Role], tabs: Html, backUrl: String = "")(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    // Horizontal layout for the hidden workflow forms
    implicit def implicitFieldConstructor: B3FieldConstructor = b3.horizontal.fieldConstructor("col-md-3", "col-md-9")

    // Markup passed to format.raw is emitted verbatim, while Strings passed to _display_ are
    // HTML-escaped, so entity values and messages cannot inject markup.
    _display_(Seq(format.raw("""
"""), format.raw("""

"""), format.raw("""<!-- Actions -->
<div id="actions" class="actionbar clearfix">
    <div class="pull-right">
    """), _display_(if (backUrl != "") {
      // The back link is rendered only for a non-empty backUrl.
      _display_(Seq(format.raw("""
    """), format.raw("""<a href=""""), _display_(backUrl), format.raw("""" class="btn btn-sm btn-primary">
        <!--<span class="glyphicon glyphicon-arrow-left"></span>--> """), _display_(Messages("back.to.list")), format.raw("""
    """), format.raw("""</a>
    """)))
    }), format.raw("""
    """), _display_(if (entity.isEditable && possibleProcesses.nonEmpty) {
      // The start dropdown needs both an editable entity and at least one workflow on offer, and
      // it adds one menu entry per offered workflow.
      _display_(Seq(format.raw("""
        """), format.raw("""<div id="new-processes" class="btn-group btn-group-sm">
            <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                <span class="glyphicon glyphicon-plus"></span> """), _display_(Messages("workflow.process.start")), format.raw(""" """), format.raw("""<span class="caret"></span>
            </button>
            <ul class="dropdown-menu">
                """), _display_(for (process <- possibleProcesses) yield {
        // The info text is first escaped by jsString for the single-quoted JavaScript literal and
        // then HTML-escaped by _display_; this order works because the browser decodes attribute
        // entities before it runs the handler.
        _display_(Seq(format.raw("""
                """), format.raw("""<li><a href="javascript:" onclick="startProcess('"""), _display_(process._id), format.raw("""', '"""), _display_(jsString(process.info.toString(lang))), format.raw("""')">"""), _display_(Messages("workflow.start.new", process.name.toString(lang))), format.raw("""</a></li>
                """)))
      }), format.raw("""
            """), format.raw("""</ul>
        </div>
    """)))
    }), format.raw("""
    """), format.raw("""</div>
</div>

"""), _display_(tabs), format.raw("""

"""), format.raw("""<div class="form-content">

    <!-- Currently active process, if any -->
    """), _display_(existingProcesses.find(process => process.isActive).map { process =>
      // find takes only the first active process, so at most one panel is drawn; when none is
      // active, the getOrElse branch renders the start form instead.
      _display_(Seq(format.raw("""
    """), format.raw("""<div class="panel panel-default">
        <div class="panel-heading">
            <strong>"""), _display_(process.name.toString(lang)), format.raw("""</strong>
            <small class="text-info">"""), _display_(process.startedAt.map { dt =>
        // With startedAt empty nothing is written; otherwise the output looks like " (Started at
        // 3/4/2020 10:15)", with the wording taken from the messages.
        _display_(Seq(format.raw(" "), format.raw("""("""), _display_(Messages("workflow.process.startedat")), format.raw(""" """), _display_(formatDateTime(dt)), format.raw(""")""")))
      }), format.raw("""</small>
        </div>
        <div class="panel-body">
            """), _display_(process.steps.map { step =>
        // Each step gets an action menu and an action form only when isActionable holds for the
        // current user's roles; every step still gets its status icon, title and actor lines.
        _display_(Seq(format.raw("""
            """), _display_(if (step.isActionable(userRoles)) _display_(Seq(format.raw("""
            """), format.raw("""<div id="stepactions" class="actionbar pull-right">
                <div class="btn-group btn-group-sm pull-right">
                    <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                        <span class="glyphicon glyphicon-star"></span> """), _display_(Messages("workflow.process.actions")), format.raw(""" """), format.raw("""<span class="caret"></span>
                    </button>
                    <ul class="dropdown-menu">
                        """), _display_(for (action <- step.workflowStep.actions) yield {
          // Only action.name goes to stepAction as the identifier, and the translated title is
          // passed as display text; the title is escaped once for the script argument and once for
          // the link label.
          _display_(Seq(format.raw("""
                        """), format.raw("""<li><a href="javascript:" onclick="stepAction('"""), _display_(action.name), format.raw("""', '"""), _display_(jsString(action.title.toString(lang))), format.raw("""')">"""), _display_(action.title.toString(lang)), format.raw("""</a></li>
                        """)))
        }), format.raw("""
                    """), format.raw("""</ul>
                </div>
            </div>
            <!-- Action form -->
            """), _display_(form(routes.WorkflowProcessController.workflowAction(process._id.get), 'id -> "wf-action-form", 'class -> "hidden") {
          // process._id.get requires the active process to have an id, and rendering throws if it
          // is None; the target type and id fields tie the submitted action to this entity.
          _display_(Seq(format.raw("""
            """), _display_(CSRF.formField), format.raw("""
            """), format.raw("""<input type="hidden" name="wf-action" id="wf-action">
            <input type="hidden" name="wf-action-target-type" value=""""), _display_(entity.singularKey), format.raw("""">
            <input type="hidden" name="wf-action-target-id" value=""""), _display_(entity.id), format.raw("""">
            """), _display_(b3.static(Messages("workflow.process.action"), 'id -> "wf-action-name") { _display_(Seq(format.raw("\"\""))) }), format.raw("""
            """), format.raw("""<div class="form-group" id="wf-action-comment_field">
                <label for="wf-action-comment" class="control-label col-md-3">"""), _display_(Messages("workflow.action.comment")), format.raw("""</label>
                <div class="col-md-9">
                    <textarea class="form-control" id="wf-action-comment" name="wf-action-comment"></textarea>
                </div>
            </div>
            <div class="pull-right">
                <a href="javascript:" class="btn btn-sm btn-default" onclick="cancelAction()">"""), _display_(Messages("cancel")), format.raw("""</a> """), _display_(Messages("or")), format.raw("""
                """), format.raw("""<input type="submit" value='"""), _display_(Messages("workflow.action.submit")), format.raw("""' class="btn btn-sm btn-primary">
            </div>
            """)))
        }), format.raw("""
            """)))), format.raw("""
            """), format.raw("""<span class="glyphicon
                """), _display_(" glyphicon-play-circle".when(step.isActive)), format.raw("""
                """), _display_(" glyphicon-ok-circle".when(step.isPositiveResult)), format.raw("""
                """), _display_(" glyphicon-remove-circle".when(step.isNegativeResult)), format.raw("""
                """), _display_(" glyphicon-adjust".when(step.isNeutralResult)), format.raw("""
                """), _display_(" glyphicon-unchecked".when(step.isSkipped)), format.raw("""
                """), _display_(" glyphicon-hourglass".when(! step.isStarted)), format.raw("""
            """), format.raw(""""></span>
            <strong>"""), _display_(step.workflowStep.title.toString(lang)), format.raw("""</strong>
            """), _display_(step.dueDate.map { dueDate =>
          // The due date appears only when present and is formatted by formatDate, without a time
          // part, unlike the date-times elsewhere.
          _display_(Seq(format.raw(""" """), format.raw("""<p>"""), _display_(Messages("workflow.step.duedate", formatDate(dueDate))), format.raw("""</p> """)))
        }), format.raw("""
            """), _display_(if (step.isActionable(userRoles)) _display_(Seq(format.raw("""
            """), format.raw("""<p>"""), _display_(step.workflowStep.info.toString(lang)), format.raw("""</p>
            """)))), format.raw("""
            """), _display_(for (actor <- step.workflowStep.actors) yield {
          // For each actor defined on the step, the line shows the actor name and then the first
          // recorded action whose role id equals that actor's id; with no such action only "Name:"
          // appears.
          _display_(Seq(format.raw("""
            """), format.raw("""<p>"""), _display_(actor.name.toString(lang)), format.raw(""":
                """), _display_(step.actions.find(action => action.role._id == actor._id).map { action =>
            // performedAt, performedBy and action are unwrapped with get, so a matched action
            // missing any of them makes rendering throw; the output reads "datetime performer:
            // action title: comment".
            _display_(Seq(format.raw("""
                """), _display_(formatDateTime(action.performedAt.get)), format.raw(""" """), _display_(action.performedBy.get.name), format.raw(""": """), _display_(action.action.get.title.toString(lang)), format.raw(""": """), _display_(action.comment), format.raw("""
                """)))
          }), format.raw("""
            """), format.raw("""</p>
            """)))
        }), format.raw("""
            """)))
      }), format.raw("""
        """), format.raw("""</div>
    </div>
    """)))
    }.getOrElse {
      // Reached only when no process is active; this form posts the entity key and id to
      // createWorkflowProcess and is rendered even when the start dropdown above is hidden.
      _display_(Seq(format.raw("""
    """), _display_(form(routes.WorkflowProcessController.createWorkflowProcess(entity.singularKey, entity.id), 'id -> "wf-form", 'class -> "hidden") {
        // The hidden wf-id input is left empty here, and the comment textarea submits under the
        // name "comment", even though its element id is wf-comment.
        _display_(Seq(format.raw("""
    """), _display_(CSRF.formField), format.raw("""
    """), format.raw("""<input type="hidden" name="wf-id" id="wf-id">
    """), _display_(b3.static(Messages("workflow.process.start.description"), 'id -> "wf-description") { _display_(Seq(format.raw("\"\""))) }), format.raw("""
    """), format.raw("""<div class="form-group" id="wf-comment_field">
        <label for="wf-comment" class="control-label col-md-3">"""), _display_(Messages("workflow.process.start.comment")), format.raw("""</label>
        <div class="col-md-9">
            <textarea class="form-control" id="wf-comment" name="comment"></textarea>
        </div>
    </div>
    <div class="pull-right">
        <a href="javascript:" class="btn btn-sm btn-default" onclick="cancelSubmit()">"""), _display_(Messages("cancel")), format.raw("""</a> """), _display_(Messages("or")), format.raw("""
        """), format.raw("""<input type="submit" value='"""), _display_(Messages("workflow.process.start.submit")), format.raw("""' class="btn btn-sm btn-primary">
    </div>
    """)))
      }), format.raw("""
    """), format.raw("""<div class="clearfix"></div>
    """)))
    }), format.raw("""

    """), format.raw("""<!-- Completed processes, if any -->
    """), _display_(existingProcesses.filter(process => process.isCompleted).map { process =>
      // Every completed process is listed in the given list order, whatever its result; the legend
      // icon and colour depend on whether the positive, negative or neutral result flag is set.
      _display_(Seq(format.raw("""
    """), format.raw("""<fieldset class="workflow-process">
        <legend>
            <span class="glyphicon
            """), _display_("glyphicon-ok text-success".when(process.isPositiveResult)), format.raw("""
            """), _display_("glyphicon-remove text-danger".when(process.isNegativeResult)), format.raw("""
            """), _display_("glyphicon-off text-muted".when(process.isNeutralResult)), format.raw("""
            """), format.raw(""""></span>
            """), _display_(process.name.toString(lang)), format.raw("""
            """), format.raw("""<span class="small text-info"><small>"""), _display_(process.startedAt.map { dt =>
        // The HTML comment between the two date parts swallows the line break, so the started and
        // completed texts join directly, as in "(Started at X, Completed at Y)".
        _display_(Seq(format.raw(" "), format.raw("""("""), _display_(Messages("workflow.process.startedat")), format.raw(""" """), _display_(formatDateTime(dt))))
      }), format.raw("""<!--
                     -->"""), _display_(process.completedAt.map { dt => _display_(Seq(format.raw(""", """), _display_(Messages("workflow.process.completedat")), format.raw(""" """), _display_(formatDateTime(dt)), format.raw(""")"""))) }), format.raw("""</small></span>
        </legend>
        """), _display_(process.steps.map { step =>
        // Completed steps use only the active, positive, negative and skipped icons, not the
        // neutral or not-started icons shown in the active panel.
        _display_(Seq(format.raw("""
        """), format.raw("""<span class="glyphicon
            """), _display_(" glyphicon-play-circle".when(step.isActive)), format.raw("""
            """), _display_(" glyphicon-ok-circle".when(step.isPositiveResult)), format.raw("""
            """), _display_(" glyphicon-remove-circle".when(step.isNegativeResult)), format.raw("""
            """), _display_(" glyphicon-unchecked".when(step.isSkipped)), format.raw("""
        """), format.raw(""""></span>
        <strong>"""), _display_(step.workflowStep.title.toString(lang)), format.raw("""</strong>
        <p>
            """), _display_(for (action <- step.actions) yield {
          // Unlike the active panel, which matches actions to actors, this lists every recorded
          // action of the step in order, one per line, with the same get unwrapping of its fields.
          _display_(Seq(format.raw("""
            """), _display_(formatDateTime(action.performedAt.get)), format.raw("""
            """), _display_(action.performedBy.get.name), format.raw("""<!--
                     -->"""), _display_(if (action.role._id != action.performedBy.get.id) {
            // The role name is added in parentheses only when the role id differs from the
            // performer's id.
            _display_(Seq(format.raw(" "), format.raw("""("""), _display_(action.role.name.toString(lang)), format.raw(""")""")))
          }), format.raw("""<!--
                     -->: """), _display_(action.action.get.title.toString(lang)), format.raw(""": """), _display_(action.comment), format.raw("""<br/>
            """)))
        }), format.raw("""
        """), format.raw("""</p>
        """)))
      }), format.raw("""

    """), format.raw("""</fieldset>
    """)))
    }), format.raw("""
"""), format.raw("""</div>""")))
  }

  /**
   * Explicit-argument entry point: backUrl has no default here, and uiContext is passed straight
   * on as apply's implicit.
   */
  def render(entity: Composite, existingProcesses: List[WorkflowProcess], possibleProcesses: List[Workflow], userRoles: List[Role], tabs: Html, backUrl: String, uiContext: UIContext): HtmlFormat.Appendable =
    apply(entity, existingProcesses, possibleProcesses, userRoles, tabs, backUrl)(uiContext)

  /**
   * Curried function value of apply, taking the six content arguments first and the UIContext
   * second.
   */
  def f: ((Composite, List[WorkflowProcess], List[Workflow], List[Role], Html, String) => UIContext => HtmlFormat.Appendable) = (entity, existingProcesses, possibleProcesses, userRoles, tabs, backUrl) => (uiContext) => apply(entity, existingProcesses, possibleProcesses, userRoles, tabs, backUrl)(uiContext)

  /**
   * Returns this template object itself.
   */
  def ref: this.type = this

  /**
   * Backslashes are doubled first so that the backslashes added later for quotes and line breaks
   * are not doubled again; for example, O'Neil becomes O\'Neil and C:\x becomes C:\\x. Double
   * quotes are left for _display_ to turn into &quot; inside the attribute.
   */
  private def jsString(s: String): String =
    s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
}
