/*
 * Renders the HTML editing block for one workflow step of a Play form as a Twirl HtmlFormat value,
 * under a div carrying the step's form id and name. It has the step's name, title, time limit,
 * info text and terminate flag, a list of field filters, an actor multi-select, a require-all
 * checkbox and the list of actions, each action drawn by actionEdit. When lang is defined, most
 * inputs are marked readonly and every add, remove and move button is left out, including the
 * hidden template rows. The render and f members only forward to apply, so apply holds all of the
 * markup logic.
 */
package views.html.workflows

import controllers.routes
import models.User
import models.workflow.Comparison.options
import play.api.data.Field
import play.api.i18n.Messages
import play.api.mvc.RequestHeader
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template7}
import play.twirl.api.TwirlHelperImports._
import views.html.b3
import views.html.b3._
import views.html.helper.repeat

/**
 * A singleton Twirl template taking seven parameters: four explicit, plus the request, messages
 * and optional user that callers supply implicitly through apply or explicitly through render.
 */
object stepEdit extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat) with Template7[Field, Option[String], Boolean, Seq[(String, String)], RequestHeader, Messages, Option[User], HtmlFormat.Appendable] {

  /**
   * Builds the markup as one sequence of raw strings and displayed helper outputs, so the order of
   * the entries is the order of the HTML. The template flag only adds " hidden template" to the
   * outer div's class, and lang is tested only with isDefined or isEmpty, never read for its
   * value.
   */
  def apply(step: Field, lang: Option[String] = None, template: Boolean = false, actorOptions: Seq[(String, String)])(implicit req: RequestHeader, msg: Messages, user: Option[User]): HtmlFormat.Appendable = {

    // Every b3 helper call below picks up this constructor implicitly, so all labels take col-md-3
    // and all inputs col-md-9; changing it changes the whole step layout.
    implicit def implicitFieldConstructor = b3.horizontal.fieldConstructor("col-md-3", "col-md-9")
    // The data-ajax--url attribute points the select2 widget at actorsJson, so the options
    // rendered in the markup are only the current selections. readonly follows lang.isDefined, as
    // the other locked inputs do.
    def selectArgs = Seq(
      '_label -> "workflow.step.actors",
      '_class -> "select2",
      'multiple -> true,
      'size -> 1,
      'readonly -> lang.isDefined,
      Symbol("data-name") -> "actors[]",
      Symbol("data-required") -> false,
      Symbol("data-ajax--url") -> routes.WorkflowsController.actorsJson(),
      'style -> "min-width: 200px;"
    )
    // Actor options for the actors already set on this step
    def selectOptions: Seq[(String, String)] = {
      // Walks the indexes present under actors and reads each actors[i] value; flatMap drops
      // indexes whose value is empty. For example, indexes 0 and 1 holding "a" and "b" give
      // Seq("a", "b").
      val stepActors = step("actors").indexes.flatMap(i => step("actors")("[%s]".format(i)).value)
      // Maps each selected id to its (id, label) pair from actorOptions, keeping the step's order;
      // find takes the first match. Ids missing from actorOptions are dropped. With Seq("a", "b")
      // and actorOptions Seq("b" -> "Bob"), the result is Seq("b" -> "Bob"), so "a" is not
      // rendered as an option.
      stepActors.flatMap(a => actorOptions.find(_._1 == a))
    }

    // The leading raw newlines come before the first tag, so the output opens with blank lines
    // ahead of the step comment and div.
    _display_(Seq[Any](
      format.raw("\n"),
      format.raw("\n\n"),
      format.raw("\n\n"),
      format.raw("\n\n"),
      format.raw("<!-- STEP -->\n<div class=\"wf-step"),
      _display_(" hidden template".when(template)),
      format.raw("\" id=\""),
      _display_(step.id),
      format.raw("\" data-name=\""),
      _display_(step.name),
      format.raw("\">\n    <!--<div class=\"page-header\"><h3>Step</h3></div>-->\n    <div class=\"panel panel-default\">\n        <!-- Step attributes in block heading -->\n        <div class=\"panel-heading step-properties\">\n            <!-- Step name and title -->\n            <div class=\"row step-properties\">\n                <div class=\"col-xs-6\">\n                    "),
      _display_(b3.text(step("name"), '_label -> "workflow.step.id", 'placeholder -> "workflow.step.id", 'readonly -> lang.isDefined)),
      format.raw("\n                    "),
      _display_(b3.text(step("title"), '_label -> "workflow.step.title", 'placeholder -> "workflow.step.title.placeholder")),
      format.raw("\n                    "),
      _display_(b3.number(step("timelimit"), '_label -> "workflow.step.timelimit", 'placeholder -> "workflow.step.timelimit.placeholder", 'readonly -> lang.isDefined)),
      format.raw("\n                "),
      format.raw("</div>\n                <!-- Step info text -->\n                <div class=\"col-xs-6\">\n                    "),
      _display_(textarea(step("info"), '_label -> "workflow.step.info", 'placeholder -> "workflow.step.info")),
      format.raw("\n                    "),
      _display_(checkbox(step("terminate"), '_label -> "workflow.step.terminate", 'readonly -> lang.isDefined)),
      format.raw("\n                "),
      format.raw("</div>\n            </div>\n\n            <!-- Field filters -->\n            <div class=\"row\">\n                <label class=\"col-md-2 control-label\">"),
      _display_(Messages("workflow.filters")),
      format.raw("</label>\n                <div class=\"col-md-10 wf-filters\" id=\""),
      _display_(step.id),
      format.raw("_filters\" data-name=\""),
      _display_(step.name),
      format.raw(".filters\">\n                    "),
      _display_(repeat(step("filters"), min = 0) { filter =>
        // One row per existing filter; min = 0 means a step with no filters renders no rows here.
        // The field select lists only the filter's current value, using the empty string when it
        // has none, and further fields come from fieldListJson through the data-ajax--url
        // attribute.
        _display_(Seq[Any](
          format.raw("\n                    "),
          format.raw("<div class=\"row wf-filter\">\n                        <div class=\"col-md-5\">\n                            "),
          _display_(b3.select(filter("field"), List(filter("field").value.getOrElse("") -> filter("field").value.getOrElse("")), '_class -> "select2", '_label -> "workflow.filter.field", Symbol("data-name") -> "field", Symbol("data-ajax--url") -> routes.FormsController.fieldListJson(), 'readonly -> lang.isDefined)),
          format.raw("\n                        "),
          format.raw("</div>\n                        <div class=\"col-xs-2\">\n                            "),
          _display_(b3.select(filter("comparison"), options, '_label -> "workflow.filter.comparison", 'readonly -> lang.isDefined)),
          format.raw("\n                        "),
          format.raw("</div>\n                        <div class=\"col-md-4\">\n                            "),
          _display_(b3.text(filter("value"), '_label -> "workflow.filter.value", Symbol("data-name") -> "value", 'readonly -> lang.isDefined)),
          format.raw("\n                        "),
          format.raw("</div>\n                        <div class=\"col-md-1\">\n                            "),
          _display_(if (lang.isEmpty) {
            // The per-row remove button appears only when lang is empty; otherwise the branch
            // yields Unit, which displays as nothing.
            _display_(Seq[Any](
              format.raw("\n                            "),
              format.raw("<button type=\"button\" class=\"removeFilter btn btn-sm btn-default\" title='"),
              _display_(Messages("workflow.filter.remove")),
              format.raw("'>\n                                <span class=\"glyphicon glyphicon-remove text-muted\"></span>\n                            </button>\n                            ")
            ))
          } else ()),
          format.raw("\n                        "),
          format.raw("</div>\n                    </div>\n                    ")
        ))
      }),
      format.raw("\n                    "),
      _display_(if (lang.isEmpty) {
        // When lang is empty, appends a hidden row marked template whose inputs are named with the
        // literal index x, followed by the add-filter button. Because this branch only runs when
        // lang is empty, the readonly attribute on its comparison select always evaluates to
        // false.
        _display_(Seq[Any](
          format.raw("\n                    "),
          format.raw("<div class=\"row wf-filter template hidden\">\n                        <div class=\"col-md-5\">\n                            "),
          _display_(b3.select(step("filters[x]")("field"), List("" -> ""), '_class -> "select2", '_label -> "workflow.filter.field", Symbol("data-name") -> "field", Symbol("data-ajax--url") -> routes.FormsController.fieldListJson())),
          format.raw("\n                        "),
          format.raw("</div>\n                        <div class=\"col-xs-2\">\n                            "),
          _display_(b3.select(step("filters[x]")("comparison"), options, '_label -> "workflow.filter.comparison", 'readonly -> lang.isDefined)),
          format.raw("\n                        "),
          format.raw("</div>\n                        <div class=\"col-md-4\">\n                            "),
          _display_(b3.text(step("filters[x]")("value"), '_label -> "workflow.filter.value", Symbol("data-name") -> "value")),
          format.raw("\n                        "),
          format.raw("</div>\n                        <div class=\"col-md-1\">\n                            <button type=\"button\" class=\"removeFilter btn btn-sm btn-default\" title='"),
          _display_(Messages("workflow.filter.remove")),
          format.raw("'>\n                                <span class=\"glyphicon glyphicon-remove text-muted\"></span>\n                            </button>\n                        </div>\n                    </div>\n                    <div class=\"row\">\n                        <div class=\"col-md-11\"></div>\n                        <div class=\"col-md-1\">\n                        <button type=\"button\" class=\"addFilter btn btn-sm btn-default\" title='"),
          _display_(Messages("workflow.filter.add")),
          format.raw("'>\n                            <span class=\"glyphicon glyphicon-plus text-muted\"></span>\n                        </button>\n                        </div>\n                    </div>\n                    ")
        ))
      } else ()),
      format.raw("\n                "),
      format.raw("</div>\n            </div>\n\n\n            "),
      _display_(if (lang.isEmpty) {
        // The insert, move-up, move-down and remove buttons for the whole step are rendered only
        // when lang is empty, so a step shown with lang defined cannot be reordered or deleted
        // from this markup.
        _display_(Seq[Any](
          format.raw("\n            "),
          format.raw("<div class=\"btn-group-vertical btn-group-sm asm-btn-group\">\n                <button type=\"button\" class=\"insertStep btn btn-default\" title='"),
          _display_(Messages("workflow.step.insert")),
          format.raw("'>\n                    <span class=\"glyphicon glyphicon-plus text-muted\"></span>\n                </button>\n                <button type=\"button\" class=\"moveStepUp btn btn-default\" title='"),
          _display_(Messages("workflow.step.up")),
          format.raw("'>\n                    <span class=\"glyphicon glyphicon-arrow-up text-muted\"></span>\n                </button>\n                <button type=\"button\" class=\"moveStepDown btn btn-default\" title='"),
          _display_(Messages("workflow.step.down")),
          format.raw("'>\n                    <span class=\"glyphicon glyphicon-arrow-down text-muted\"></span>\n                </button>\n                <button type=\"button\" class=\"removeStep btn btn-default\" title='"),
          _display_(Messages("workflow.step.remove")),
          format.raw("'>\n                    <span class=\"glyphicon glyphicon-remove text-muted\"></span>\n                </button>\n            </div>\n            ")
        ))
      } else ()),
      format.raw("\n        "),
      format.raw("</div>\n\n        <!-- Step block body -->\n        <div class=\"panel-body\">\n            <h2>"),
      _display_(Messages("workflow.step.actors.heading")),
      format.raw("</h2>\n            <div class=\"row step-actors\">\n                <div class=\"col-xs-8\">\n                    "),
      _display_(b3.select(step("actors"), selectOptions, selectArgs: _*)),
      format.raw("\n                "),
      format.raw("</div>\n                <div class=\"col-xs-4\">\n                    "),
      _display_(checkbox(step("requireall"), '_label -> "workflow.step.actors.requireall", 'readonly -> lang.isDefined)),
      format.raw("\n                "),
      format.raw("</div>\n            </div>\n            <h2>"),
      _display_(Messages("workflow.step.actions.heading")),
      format.raw("</h2>\n            "),
      _display_(repeat(step("actions"), min = 1) { action =>
        // min = 1 makes repeat yield at least one action block, so a step with no actions still
        // shows one empty action editor. Each block passes lang on to actionEdit.
        _display_(Seq[Any](
          format.raw("\n                "),
          _display_(actionEdit(action, lang)),
          format.raw("\n            ")
        ))
      }),
      format.raw("\n            "),
      _display_(if (lang.isEmpty) {
        // When lang is empty, adds a hidden action block named actions[x] with template = true,
        // then the add-action button.
        _display_(Seq[Any](
          format.raw("\n                "),
          format.raw("<!-- Template row -->\n                "),
          _display_(actionEdit(step("actions[x]"), lang, template = true)),
          format.raw("\n                "),
          format.raw("<!-- Add new action button -->\n                <div class=\"text-right\">\n                    <button type=\"button\" class=\"addAction btn btn-sm btn-default\" title='"),
          _display_(Messages("workflow.step.action.add")),
          format.raw("'>\n                        <span class=\"glyphicon glyphicon-plus text-muted\"></span>\n                    </button>\n                </div>\n            ")
        ))
      } else ()),
      format.raw("\n        "),
      format.raw("</div>\n    </div>\n</div>")
    ))
  }

  /**
   * Form of the call with explicit arguments, required by Template7; it passes the last three
   * arguments to apply as its implicit list.
   */
  def render(step: Field, lang: Option[String], template: Boolean, actorOptions: Seq[(String, String)], req: RequestHeader, msg: Messages, user: Option[User]): HtmlFormat.Appendable =
    apply(step, lang, template, actorOptions)(req, msg, user)

  /**
   * Curried function value of the same call: the first list takes the four explicit arguments and
   * the second takes the request, messages and user.
   */
  def f: (Field, Option[String], Boolean, Seq[(String, String)]) => (RequestHeader, Messages, Option[User]) => HtmlFormat.Appendable =
    (step, lang, template, actorOptions) => (req, msg, user) => apply(step, lang, template, actorOptions)(req, msg, user)

  /**
   * Returns this object itself, typed as its own singleton type.
   */
  def ref: this.type = this
}
