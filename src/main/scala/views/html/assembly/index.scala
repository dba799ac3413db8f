/*
 * Renders the HTML listing page for a Page of FormAssembly items inside the main layout with
 * uploads.js loaded. The page shows a title with the total count, add and bulk download/upload
 * actions for admin users only, a three-column sortable table with one row per item, an
 * empty-state message and a pager. apply builds the output with two local helpers: header draws a
 * column heading whose arrow follows currentPage.sort, and link builds the FormsController.index
 * route that heading points to. The sort is one signed integer: its absolute value picks the
 * column (1 name, 2 active, 3 comment) and its sign sets the arrow direction.
 */
package views.html.assembly

import controllers.routes
import views.html._
import views.html.layout._
import helper._
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._

import models.{FormAssembly, View, Page}
import constants.FormTypes
import views.UIContext
import views.UIContext.Implicits._

/**
 * Twirl template object taking a page, a view and a UI context and producing appendable HTML.
 */
object index extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[Page[FormAssembly],View, UIContext, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * uiContext is read twice: its user decides whether the admin buttons appear, and its request
   * feeds the CSRF hidden field. Each row calls item._id.get, so every listed item needs an id, or
   * rendering throws NoSuchElementException.
   */
  def apply/*1.2*/(currentPage: Page[FormAssembly], view: View)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
// Sortable column header; the arrow shows the current sort direction
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw("""
"""),format.raw("""<th class="col"""),_display_(orderBy),format.raw(""" """),format.raw("""header">
<a href=""""),_display_(link(0, Some(orderBy))),format.raw("""">
    <span class=""""),_display_(if(scala.math.abs(currentPage.sort) == orderBy) {if(currentPage.sort < 0) "glyphicon glyphicon-chevron-down" else "glyphicon glyphicon-chevron-up"}),format.raw(""""></span>
    """),_display_(title),format.raw("""</a>
</th>
""")))};
// Link to a page; choosing the current sort column again flips its direction
def link(newPage: Int, newOrderBy: Option[Int] = None) = {{
  // Heading links always reset to page 0 and carry the current filter unchanged. With no column
  // given, the current sort value is passed through as it is.
  routes.FormsController.index(newPage, newOrderBy.map { orderBy =>
    // Choosing the active column negates the sort, and choosing another column sorts it
    // positively. For example, from sort 2, clicking column 2 gives -2 (down arrow) and clicking
    // it again gives 2 (up arrow). From -2, clicking column 3 gives 3.
    if(orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
  }.getOrElse(currentPage.sort), currentPage.filter)
}};

// The emitted order is layout, script template, title, actions, table, empty message, then pager.
// The active cell gets the check-icon class only when item.isActive holds, and the empty-state
// paragraph appears only when the page has no items, after an empty table body.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),_display_(/*8.2*/main(Messages("form.list.title"), "admin", List("uploads.js"))/*8.64*/ {_display_(Seq[Any](format.raw/*8.66*/("""

"""),format.raw/*14.1*/("""<!-- This template is not used? -->
<script type="text/template" id="file-template">
    <div class="row">
        <div class="col-md-12">
            """),_display_(/*18.14*/form(routes.FormsController.bulkUpload(), 'id -> "fileUploadForm", 'enctype -> "multipart/form-data")/*18.112*/ {_display_(Seq[Any](format.raw/*18.114*/("""
            """),_display_(/*19.14*/CSRF/*19.18*/.formField(UIContext.Implicits.request(uiContext))),format.raw/*19.69*/("""
                """),format.raw/*20.17*/("""<div class="form-group">
                    <label class="col-md-3 control-label" for="fupload">JSON file</label>
                    <div class="col-md-9">
						<input type="file" name="fupload" id="fupload" class="form-control"/>
					</div>
                </div>
            """)))}),format.raw/*26.14*/("""
        """),format.raw/*27.9*/("""</div>
    </div>
</script>

<!-- Begin page content -->
    <div class="page-header">
        <h2>"""),_display_(/*33.14*/Messages("form.list.title", currentPage.total)),format.raw/*33.60*/("""</h2>
    </div>

    <div id="actions" class="actionbar clearfix pull-right">
        """),_display_(if(uiContext.user.exists(_.admin))/*36.28*/ {_display_(Seq[Any](format.raw/*36.30*/("""
        """),format.raw/*37.9*/("""<a class="btn btn-primary btn-sm" id="add" href=""""),_display_(/*37.59*/routes/*37.65*/.FormsController.create()),format.raw/*37.90*/("""">
            <span class="glyphicon glyphicon-plus"></span> """),_display_(/*38.62*/Messages("form.add")),format.raw/*38.82*/("""
        """),format.raw/*39.9*/("""</a>
        """),_display_(/*40.10*/common/*40.16*/.bulkLoadActions(routes.FormsController.downloadAll, routes.FormsController.bulkUpload)),format.raw/*40.103*/("""
        """)))}),format.raw/*41.10*/("""
    """),format.raw/*42.5*/("""</div>

    <table class="table table-striped">
        <thead>
            <tr>
                """),_display_(/*47.18*/header(1, Messages("views.header.name"))),format.raw/*47.57*/("""
                """),_display_(/*48.18*/header(2, Messages("views.header.active"))),format.raw/*48.60*/("""
                """),_display_(/*49.18*/header(3, Messages("views.header.comment"))),format.raw/*49.61*/("""
            """),format.raw/*50.13*/("""</tr>
        </thead>
        <tbody>
        """),_display_(/*53.10*/currentPage/*53.21*/.items.map/*53.31*/ { item =>_display_(Seq[Any](format.raw/*53.41*/("""
            """),format.raw/*54.13*/("""<tr>
                <td><a href=""""),_display_(/*55.31*/routes/*55.37*/.FormsController.show(item._id.get)),format.raw/*55.72*/("""">"""),_display_(/*55.75*/FormTypes(item.name)),format.raw/*55.95*/("""</a></td>
                <td><span class=""""),_display_(/*56.35*/{"glyphicon glyphicon-ok".when(item.isActive)}),format.raw/*56.81*/("""">&nbsp;</span></td>
                <td>"""),_display_(/*57.22*/item/*57.26*/.comment),format.raw/*57.33*/("""</td>
            </tr>
        """)))}),format.raw/*59.10*/("""
        """),format.raw/*60.9*/("""</tbody>
    </table>
    """),_display_(if(currentPage.items.isEmpty) {_display_(Seq[Any](format.raw/*62.27*/("""<p><em>"""),_display_(/*62.36*/Messages("views.forms.empty")),format.raw/*62.65*/("""</em></p>""")))}),format.raw/*62.76*/("""

    """),format.raw/*64.5*/("""<!-- View pager -->
    """),_display_(/*65.6*/viewPager(currentPage, routes.FormsController.index)),format.raw/*65.58*/("""

""")))}))
      }
    }
  }

  // Template3 entry point that takes all three arguments positionally and passes uiContext into
  // apply's implicit list.
  def render(currentPage:Page[FormAssembly],view:View,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage,view)(uiContext)

  // Curried function form of apply: page and view first, then the UI context.
  def f:((Page[FormAssembly],View) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage,view) => (uiContext) => apply(currentPage,view)(uiContext)

  // Returns this singleton with its precise type.
  def ref: this.type = this

}
