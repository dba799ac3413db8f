/*
 * Renders the edit fields for a workflow's properties as Bootstrap 3 horizontal form markup. It
 * shows a trigger radio group, a target select, a list of field filters, and three message text
 * inputs, all bound to sub-fields of the given form field. The optional lang switches the view
 * between editable and read-only. When lang is defined, every input gets readonly, and the remove
 * buttons, the hidden filter template and the add button are left out, so no filters can be added
 * or removed. When lang is empty, the page's script can clone the hidden template row to add
 * filters.
 */
package views.html.workflows

import constants.FormTypes
import controllers.routes
import models.workflow.Comparison
import play.api.i18n.Messages
import play.api.mvc.RequestHeader
import play.twirl.api.{BaseScalaTemplate, Format, Template5}
import views.html.b3.{radio, select, text}
import views.html.helper.repeat

/**
 * Takes five parameters, split into two explicit ones and three implicit ones, and returns HTML.
 * Dynamic values passed to _display_ are escaped as HTML, while format.raw pieces are written
 * unescaped.
 */
object propertiesEdit extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable, Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with Template5[play.api.data.Field, Option[String], RequestHeader, Messages, Option[models.User], play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Builds the page in order: trigger, target, filters, then messages. The target options are
   * FormTypes.list with a blank pair put first, so an unset target shows an empty choice. The
   * filters are repeated with min = 0, so a form with no filters renders no rows; entries
   * filters[0] and filters[1] would render two rows. Each row's field select offers only its
   * current value, or a blank one, as an option, and gets its other choices from fieldListJson
   * through the data-ajax--url attribute. The template row is named filters[x] and has a blank
   * field option. The wrapper's id ends in _filters and its data-name ends in .filters, which
   * gives the script the base names it needs when it renames cloned rows.
   */
  def apply(props: play.api.data.Field, lang: Option[String] = None)(implicit req: RequestHeader, Messages: Messages, user: Option[models.User]): play.twirl.api.HtmlFormat.Appendable = {
    // Declared implicit so that every radio, select and text helper below gets a 3/9 column
    // label/input layout without passing it in. The filter rows nest these helpers inside their
    // own 5/2/4/1 column divs.
    implicit def implicitFieldConstructor = views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9")

    // Joins the raw markup and the helper output into one appendable. Each readonly flag comes
    // from lang.isDefined, and each button block depends on lang.isEmpty, so the two states never
    // mix: an editable view shows buttons and a read-only view shows none.
    _display_(Seq[Any](format.raw("""
"""),format.raw("""

"""),format.raw("""<!-- Trigger -->
"""),_display_(radio(
        field = props("trigger"), 
        options = Seq("manual" -> "workflow.trigger.manual", "oncreate" -> "workflow.trigger.oncreate"),
        '_label -> "workflow.trigger",
        'readonly -> lang.isDefined,
        '_inline -> true
    )),format.raw("""

"""),format.raw("""<!-- Filter.Target -->
"""),_display_(select(
            field = props("target"),
            options = FormTypes.list.+:("" -> ""),
          '_label -> "workflow.target",
          'readonly -> lang.isDefined)),format.raw("""

"""),format.raw("""<!-- Field filters -->

<div class="form-group">
    <label class="col-md-3 control-label">"""),_display_(Messages("workflow.filters")),format.raw("""</label>
    <div class="col-md-9 wf-filters" id=""""),_display_(props.id),format.raw("""_filters" data-name=""""),_display_(props.name),format.raw(""".filters">
        """),_display_(repeat(props("filters"), min = 0){ filter =>_display_(Seq[Any](format.raw("""
        """),format.raw("""<div class="wf-filter">
            <div class="col-md-5">
            """),_display_(select(
                field = filter("field"),
                options = Seq(filter("field").value.getOrElse("") -> filter("field").value.getOrElse("")),
                '_class -> "select2",
                '_label -> "workflow.filter.field",
                Symbol("data-name") -> "field",
                Symbol("data-ajax--url") -> routes.FormsController.fieldListJson(),
                'readonly -> lang.isDefined
            )),format.raw("""
            """),format.raw("""</div>
            <div class="col-xs-2">
                """),_display_(select(
                    field = filter("comparison"), 
                    options = Comparison.options,
                    '_label -> "workflow.filter.comparison",
                    'readonly -> lang.isDefined
                )),format.raw("""
            """),format.raw("""</div>
            <div class="col-md-4">
            """),_display_(text(
                    field = filter("value"), 
                    '_label -> "workflow.filter.value",
                    Symbol("data-name") -> "value",
                    'readonly -> lang.isDefined
                )),format.raw("""
            """),format.raw("""</div>
            <div class="col-md-1">
                """),_display_(if(lang.isEmpty) {_display_(Seq[Any](format.raw("""
                """),format.raw("""<button type="button" class="removeFilter btn btn-sm btn-default" title='"""),_display_(Messages("workflow.filter.remove")),format.raw("""'>
                    <span class="glyphicon glyphicon-remove text-muted"></span>
                </button>
                """)))}),format.raw("""
            """),format.raw("""</div>
        </div>
        """)))}),format.raw("""
        """),_display_(if(lang.isEmpty) {_display_(Seq[Any](format.raw("""
        """),format.raw("""<div class="wf-filter template hidden">
            <div class="col-xs-5">
                """),_display_(select(
                    field = props("filters[x]")("field"),
                    options = Seq("" -> ""),
                    '_class -> "select2",
                    '_label -> "workflow.filter.field",
                    Symbol("data-name") -> "field",
                    Symbol("data-ajax--url") -> routes.FormsController.fieldListJson(),
                    'readonly -> lang.isDefined
                )),format.raw("""
            """),format.raw("""</div>
            <div class="col-xs-2">
                """),_display_(select(
                    field = props("filters[x]")("comparison"), 
                    options = Comparison.options,
                    '_label -> "workflow.filter.comparison",
                    'readonly -> lang.isDefined
                )),format.raw("""
            """),format.raw("""</div>
            <div class="col-md-4">
                """),_display_(text(
                    field = props("filters[x]")("value"), 
                    '_label -> "workflow.filter.value",
                    Symbol("data-name") -> "value",
                    'readonly -> lang.isDefined
                )),format.raw("""
            """),format.raw("""</div>
            <div class="col-md-1">
                <button type="button" class="removeFilter btn btn-sm btn-default" title='"""),_display_(Messages("workflow.filter.remove")),format.raw("""'>
                    <span class="glyphicon glyphicon-remove text-muted"></span>
                </button>
            </div>
        </div>
        <div class="col-md-11"></div>
        <div class="col-md-1">
            <button type="button" class="addFilter btn btn-sm btn-default" title='"""),_display_(Messages("workflow.filter.add")),format.raw("""'>
                <span class="glyphicon glyphicon-plus text-muted"></span>
            </button>
        </div>
        """)))}),format.raw("""
    """),format.raw("""</div>
</div>

<!-- Email messages -->
"""),_display_(text(
        field = props("messageonstart"), 
        '_label -> "workflow.message.onstart",
        'readonly -> lang.isDefined
    )),format.raw("""
"""),_display_(text(
        field = props("messageoncomplete"), 
        '_label -> "workflow.message.oncomplete",
        'readonly -> lang.isDefined
    )),format.raw("""
"""),_display_(text(
        field = props("messageonaction"), 
        '_label -> "workflow.message.onactionrequired",
        'readonly -> lang.isDefined
    )),format.raw("""
""")))
  }

  /**
   * Takes the same five values as apply, passed in position order, to meet the Template5 contract,
   * and passes the last three explicitly in place of the implicits.
   */
  def render(props: play.api.data.Field, lang: Option[String], req: RequestHeader, Messages: Messages, user: Option[models.User]): play.twirl.api.HtmlFormat.Appendable = apply(props, lang)(req, Messages, user)

  /**
   * Returns apply as a curried function: first the field and lang, then the request, messages and
   * user. Callers can fix the form part early and supply the request context later.
   */
  def f:(( play.api.data.Field,Option[String]) => (RequestHeader,Messages,Option[models.User]) => play.twirl.api.HtmlFormat.Appendable) = (props,lang) => (req,Messages,user) => apply(props,lang)(req,Messages,user)

  /**
   * Returns this object itself, typed as its singleton type.
   */
  def ref: this.type = this

}
