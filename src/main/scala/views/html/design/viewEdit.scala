/*
 * Renders the HTML page for creating a view, editing one, or editing its translation, from a Play
 * Form of models.View inside the shared main layout. Which of these three modes applies depends
 * only on whether id and strLang are set. Together they choose the page heading, the delete
 * button, the form's target route, the submit label, and whether structural fields are read-only.
 * The form has a properties fieldset and then four column tables (columns, categoryColumns,
 * sideNavColumns, topFilter). The column tables hand each row, along with strLang and fieldMap, to
 * viewColumnEdit or viewColumnEditNoLinks. The render and f members both just forward to apply.
 */
package views.html.design

import constants.ViewTypes
import controllers.routes
import play.api.data.Form
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format}
import views.UIContext
import views.UIContext.Implicits._
import views.html.alerts.apiFormErrors
import views.html.b3
import views.html.helper.{CSRF, form, repeat}
import views.html.layout.main

/**
 * Singleton template object producing HtmlFormat output; as a Template5 it takes the form, the
 * optional language, the optional id and the field map, and then the UIContext in its own
 * parameter list. Because it has no state of its own, it can be called by any number of requests.
 */
object viewEdit extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[Form[models.View],Option[String],Option[String],Map[String, String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Edit view main page
   *
   * @param frm Play Form with edited view
   * @param strLang Optional language, if we are editing translation
   * @param id Optional Id of view being edited. If None, this is a new view
   * @param fieldMap Optional Map for converting form field references
   */
  def apply/*6.2*/(frm: Form[models.View],
          strLang: Option[String] = None,
          id: Option[String] = None,
          fieldMap: Map[String,String] = Map.empty)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Builds the whole page as one sequence of fragments. Text passed to format.raw goes out
    // unescaped, while values wrapped in _display_, such as Messages results, are HTML-escaped by
    // HtmlFormat. So literal markup must stay in raw pieces, and anything that comes from the form
    // or from messages must stay in _display_. The heading key joins two choices: strLang =
    // Some("fi") with id = Some("42") gives "translation.edit", and both None gives "view.new".
    // The delete form is rendered only when id is Some; its button opens a bootbox confirm and
    // submits #deleteForm only if the user accepts.
    _display_ {
      {
        // All b3 fields on this page use the horizontal layout
        implicit def implicitFieldConstructor = b3.horizontal.fieldConstructor("col-md-3", "col-md-9")

        // Page body passed to the main layout, which gets the "view.header.edit" title, the
        // "views" section and assembly.js. Every b3 field inside uses the horizontal constructor
        // declared above, with a 3/9 label/input split. When strLang is set, the name, key,
        // presentation, active and comment fields are marked readonly, while title and info stay
        // editable, so a translation changes only the text. Each of the four tables uses Play's
        // repeat helper. For columns, min = 1 means a form with no columns still renders one empty
        // row, indexed columns[0], while the other three tables may render no rows at all. When
        // strLang is empty, each table also gets an extra header cell, a row built from the "[x]"
        // index marked templateRow = true, and an addColumn button. The button has no handler in
        // this markup, only its class. In translation mode none of these appear, so no columns can
        // be added.
        Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(/*14.12*/main(Messages("view.header.edit"), "views", scripts = List("assembly.js"))/*14.61*/ {_display_(Seq[Any](format.raw("""

"""),format.raw("""<!-- Begin page content -->

    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*20.14*/Messages((if (strLang.isDefined) "translation." else "view.")+(if (id.isDefined) "edit" else "new"))),format.raw("""</h2>
    </div>

    <!-- Form validation errors, if any -->
    """),_display_(/*23.6*/apiFormErrors(frm)),format.raw("""

    """),format.raw("""<!-- Delete button in top-right corner -->
    """),_display_(/*25.6*/id/*25.8*/.map( id => {_display_(Seq[Any](format.raw("""
        """),_display_(/*26.10*/b3/*26.12*/.form(routes.ViewsController.delete(id), 'class -> "topRight", 'id -> "deleteForm" )/*26.103*/ {_display_(Seq[Any](format.raw("""
            """),_display_(/*27.14*/CSRF/*27.18*/.formField),format.raw("""
            """),format.raw("""<input type="button" value='"""),_display_(/*28.41*/Messages("viewbuilder.view.delete")),format.raw("""' class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw("""{"""),format.raw("""message: '"""),_display_(/*29.131*/Messages("viewbuilder.view.delete.confirm")),format.raw("""',
                title: '"""),_display_(/*30.25*/Messages("delete.confirm.title")),format.raw("""', backdrop: false,
                callback: function(result) """),format.raw("""{"""),format.raw(""" """),format.raw("""if(result) $('#deleteForm').submit() """),format.raw("""}"""),format.raw("""}"""),format.raw(""")">
        """)))}),format.raw("""
    """)))})),format.raw("""

    """),_display_(/*35.6*/form(id.isEmpty match {
                // Editing existing view
                case false => if (!strLang.isEmpty) {
                    // Existing view with a language: posts to the translation update for that id
                    // and language. The id.get here cannot fail, because this branch is reached
                    // only when id.isEmpty is false, and strLang.get runs only after checking that
                    // strLang is non-empty.
                    routes.ViewsController.updateLang(id.get, strLang.get)
                } else {
                    // Existing view without a language: posts to the ordinary update for that id.
                    // If id is None, the page posts to save() instead, whatever strLang holds, so
                    // a language given without an id still creates a new view.
                    routes.ViewsController.update(id.get)
                }
                // New view
                case true => routes.ViewsController.save()
            },'autocomplete -> "off" )/*43.38*/ {_display_(Seq[Any](format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a class="btn btn-default" href=""""),_display_(/*47.47*/routes/*47.53*/.ViewsController.index()),format.raw("""">"""),_display_(/*47.55*/Messages("cancel")),format.raw("""</a> """),_display_(/*47.59*/Messages("or")),format.raw("""
            """),format.raw("""<button type="submit" class="btn btn-primary">
                <span class="glyphicon glyphicon-ok"></span> """),_display_(/*49.63*/Messages(id.fold("viewbuilder.view.create")(_ => "viewbuilder.view.update"))),format.raw("""
            """),format.raw("""</button>
        </div>
    </div>

    <div class="form-content">
    <!-- View Builder -->
    <div class="form-builder">
            """),_display_(/*56.14*/CSRF/*56.18*/.formField),format.raw("""

            """),format.raw("""<fieldset class="form-horizontal">
                <legend>"""),_display_(/*58.26*/Messages("viewbuilder.view.properties")),format.raw("""</legend>
                <!-- View type / name -->
                """),_display_(/*60.18*/b3/*60.20*/.select(field = frm("name"), options = ViewTypes.list, '_label -> "viewbuilder.view.type",
                        'readonly -> !strLang.isEmpty)),format.raw("""

                """),format.raw("""<!-- View lookup key -->
                """),_display_(/*63.18*/b3/*63.20*/.text(field = frm("key"), '_label -> "viewbuilder.view.key", 'readonly -> !strLang.isEmpty)),format.raw("""

                """),format.raw("""<!-- View presentation type -->
                """),_display_(/*66.18*/b3/*66.20*/.radio(
                    field = frm("presentation"),
                    options = List(("table", "viewbuilder.view.presentation.table"), ("summary", "viewbuilder.view.presentation.summary")),
                    '_label -> "viewbuilder.view.presentation",
                    '_inline -> true,
                    'readonly -> !strLang.isEmpty
                )),format.raw("""

                """),format.raw("""<!-- Active or not -->
                """),_display_(/*75.18*/views/*75.24*/.html.b3.checkbox(frm("active"), '_label -> "views.header.active", 'readonly -> !strLang.isEmpty)),format.raw("""

                """),format.raw("""<!-- View comment -->
                """),_display_(/*78.18*/b3/*78.20*/.text(field = frm("comment"), '_label -> "viewbuilder.view.comment", 'readonly -> !strLang.isEmpty)),format.raw("""

                """),format.raw("""<!-- View title -->
                """),_display_(/*81.18*/b3/*81.20*/.text(field = frm("title"), '_label -> "viewbuilder.view.title")),format.raw("""

                """),format.raw("""<!-- View description, info, help, etc -->
                """),_display_(/*84.18*/b3/*84.20*/.textarea(field = frm("info"), '_label -> "viewbuilder.view.info")),format.raw("""
            """),format.raw("""</fieldset>

            <fieldset>
                <legend>"""),_display_(/*88.26*/Messages("viewbuilder.columns")),format.raw("""</legend>
                <table class="table table-condensed">
                    <thead>
                    <tr>
                        <th width="25%">"""),_display_(/*92.42*/Messages("viewbuilder.column.title")),format.raw("""</th>
                        <th width="*">"""),_display_(/*93.39*/Messages("viewbuilder.column.source")),format.raw("""</th>
                        <th width="1%">"""),_display_(/*94.41*/Messages("viewbuilder.column.link")),format.raw("""</th>
                        """),_display_(/*95.26*/if(strLang.isEmpty)/*95.45*/ {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<th width="25%">&nbsp;</th>
                        """)))}),format.raw("""
                    """),format.raw("""</tr>
                    </thead>
                    <tbody>
                        """),_display_(/*99.26*/repeat(frm("columns"), min = 1)/*99.57*/ { column =>_display_(Seq[Any](format.raw("""
                            """),_display_(/*100.30*/viewColumnEdit(column, strLang, templateRow = false, fieldMap)),format.raw("""
                        """)))}),format.raw("""
                        """),_display_(/*102.26*/if(strLang.isEmpty)/*102.45*/ {_display_(Seq[Any](format.raw("""
                            """),format.raw("""<!-- Template row -->
                            """),_display_(/*103.30*/viewColumnEdit(frm("columns[x]"), strLang, templateRow = true, fieldMap)),format.raw("""
                            """),format.raw("""<!-- Add new row button -->
                            <tr><td colspan="4" class="text-right">
                                <button type="button" class="addColumn btn btn-sm btn-default" title='"""),_display_(/*105.105*/Messages("viewbuilder.column.add")),format.raw("""'>
                                    <span class="glyphicon glyphicon-plus text-muted"></span>
                                </button>
                            </td></tr>
                        """)))}),format.raw("""
                    """),format.raw("""</tbody>
                </table>
            </fieldset>
            <fieldset>
                <legend>"""),_display_(/*112.26*/Messages("viewbuilder.categorycolumns")),format.raw("""</legend>
                <table class="table table-condensed">
                    <thead>
                    <tr>
                        <th width="25%">"""),_display_(/*116.42*/Messages("viewbuilder.column.title")),format.raw("""</th>
                        <th width="*">"""),_display_(/*117.39*/Messages("viewbuilder.column.source")),format.raw("""</th>
                        """),_display_(/*118.26*/if(strLang.isEmpty)/*118.45*/ {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<th width="25%">&nbsp;</th>
                        """)))}),format.raw("""
                    """),format.raw("""</tr>
                    </thead>
                    <tbody>
                        """),_display_(/*122.26*/repeat(frm("categoryColumns"), min = 0)/*122.65*/ { column =>_display_(Seq[Any](format.raw("""
                            """),_display_(/*123.30*/viewColumnEditNoLinks(column, strLang, templateRow = false, fieldMap)),format.raw("""
                        """)))}),format.raw("""
                        """),_display_(/*125.26*/if(strLang.isEmpty)/*125.45*/ {_display_(Seq[Any](format.raw("""
                            """),format.raw("""<!-- Template row -->
                            """),_display_(/*126.30*/viewColumnEditNoLinks(frm("categoryColumns[x]"), strLang, templateRow = true, fieldMap)),format.raw("""
                            """),format.raw("""<!-- Add new row button -->
                            <tr><td colspan="4" class="text-right">
                                <button type="button" class="addColumn btn btn-sm btn-default" title='"""),_display_(/*128.105*/Messages("viewbuilder.column.add")),format.raw("""'>
                                    <span class="glyphicon glyphicon-plus text-muted"></span>
                                </button>
                            </td></tr>
                        """)))}),format.raw("""
                    """),format.raw("""</tbody>
                </table>
            </fieldset>
            <fieldset>
                <legend>"""),_display_(/*135.26*/Messages("viewbuilder.sidenavcolumns")),format.raw("""</legend>
                <table class="table table-condensed">
                    <thead>
                    <tr>
                        <th width="25%">"""),_display_(/*139.42*/Messages("viewbuilder.column.title")),format.raw("""</th>
                        <th width="*">"""),_display_(/*140.39*/Messages("viewbuilder.column.source")),format.raw("""</th>
                        """),_display_(/*141.26*/if(strLang.isEmpty)/*141.45*/ {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<th width="25%">&nbsp;</th>
                        """)))}),format.raw("""
                    """),format.raw("""</tr>
                    </thead>
                    <tbody>
                    """),_display_(/*145.22*/repeat(frm("sideNavColumns"), min = 0)/*145.60*/ { column =>_display_(Seq[Any](format.raw("""
                        """),_display_(/*146.26*/viewColumnEditNoLinks(column, strLang, templateRow = false, fieldMap)),format.raw("""
                    """)))}),format.raw("""
                    """),_display_(/*148.22*/if(strLang.isEmpty)/*148.41*/ {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<!-- Template row -->
                        """),_display_(/*149.26*/viewColumnEditNoLinks(frm("sideNavColumns[x]"), strLang, templateRow = true, fieldMap)),format.raw("""
                        """),format.raw("""<!-- Add new row button -->
                        <tr><td colspan="4" class="text-right">
                            <button type="button" class="addColumn btn btn-sm btn-default" title='"""),_display_(/*151.100*/Messages("viewbuilder.column.add")),format.raw("""'>
                                <span class="glyphicon glyphicon-plus text-muted"></span>
                            </button>
                        </td></tr>
                    """)))}),format.raw("""
                    """),format.raw("""</tbody>
                </table>
            </fieldset>
            <fieldset>
                <legend>"""),_display_(/*158.26*/Messages("viewbuilder.topfiltercolumns")),format.raw("""</legend>
                <table class="table table-condensed">
                    <thead>
                        <tr>
                            <th width="25%">"""),_display_(/*162.46*/Messages("viewbuilder.column.title")),format.raw("""</th>
                            <th width="*">"""),_display_(/*163.43*/Messages("viewbuilder.column.source")),format.raw("""</th>
                            """),_display_(/*164.30*/if(strLang.isEmpty)/*164.49*/ {_display_(Seq[Any](format.raw("""
                                """),format.raw("""<th width="25%">&nbsp;</th>
                            """)))}),format.raw("""
                        """),format.raw("""</tr>
                    </thead>
                    <tbody>
                        """),_display_(/*168.26*/repeat(frm("topFilter"), min = 0)/*168.59*/ { column =>_display_(Seq[Any](format.raw("""
                            """),_display_(/*169.30*/viewColumnEditNoLinks(column, strLang, templateRow = false, fieldMap)),format.raw("""
                        """)))}),format.raw("""
                        """),_display_(/*171.26*/if(strLang.isEmpty)/*171.45*/{_display_(Seq[Any](format.raw("""
                                """),format.raw("""<!-- Template row -->
                            """),_display_(/*172.30*/viewColumnEditNoLinks(frm("topFilter[x]"), strLang, templateRow = true, fieldMap)),format.raw("""
                                """),format.raw("""<!-- Add new row button -->
                            <tr><td colspan="4" class="text-right">
                                <button type="button" class="addColumn btn btn-sm btn-default" title='"""),_display_(/*174.105*/Messages("viewbuilder.column.add")),format.raw("""'>
                                    <span class="glyphicon glyphicon-plus text-muted"></span>
                                </button>
                            </td></tr>
                        """)))}),format.raw("""
                    """),format.raw("""</tbody>
                </table>
            </fieldset>
        <br/>
    </div>
    </div>
    """)))}),format.raw("""
""")))}),format.raw("""
"""))
      }
    }
  }

  /**
   * Template5 entry point, with all five arguments in one list and the UIContext passed explicitly
   * instead of implicitly. It forwards straight to apply. Since every argument is supplied,
   * apply's defaults (None, None, Map.empty) never take effect on this path.
   */
  def render(frm:Form[models.View],strLang:Option[String],id:Option[String],fieldMap:Map[String, String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,strLang,id,fieldMap)(uiContext)

  /**
   * Exposes the template as a curried function value: first the four page arguments, then the
   * UIContext. This lets callers store or pass the template like any other function. Each full
   * application calls apply again, so nothing is cached between calls.
   */
  def f:((Form[models.View],Option[String],Option[String],Map[String, String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,strLang,id,fieldMap) => (uiContext) => apply(frm,strLang,id,fieldMap)(uiContext)

  /**
   * Returns this same singleton with its precise type, so callers can reach its members through a
   * stable reference.
   */
  def ref: this.type = this

}
