/*
 * Renders one page of access log entries as HTML inside the main layout: a search form, a table
 * with four sortable column headers, one row per entry, a no-results notice and a pager. The apply
 * method takes the page and an implicit UIContext. Its local helpers link and header read the
 * page's sort and filter, so every header link keeps the current search. The render and f members
 * call apply with the same arguments in other shapes.
 */
package views.html.accesslogs

import models.{LogEntry, Page}
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.{main, noResults, viewPager}

/**
 * A Play Twirl template object typed as Template2, so callers supply a Page of LogEntry plus a
 * UIContext and get HtmlFormat.Appendable back.
 */
object list extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template2[Page[LogEntry],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Display a page of access log entries.
   * 
   * @param currentPage The current page of results to display
   */
  def apply/*1.2*/(currentPage: Page[LogEntry])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The link and header helpers are defined inside this block before the output Seq, so they
    // close over currentPage and uiContext. The block's result is the Seq that follows them.
    _display_ {
      {import controllers.routes.AccessLogsController
import views.html.helper

  /**
   * Generate a link to a page to display.
   *
   * @param newPage The page number to show
   * @param newOrderBy The column to sort on; the current column again reverses the order
   * @return A link to the page to display.
   */
  def link(newPage: Int, newOrderBy: Option[Int] = None) = {
    // The call always carries the current filter. When newOrderBy is None it also keeps
    // currentPage.sort unchanged, so only the page number moves. The headers always pass page 0,
    // so any re-sort starts from the first page.
    AccessLogsController.index(newPage, newOrderBy.map { orderBy =>
      // The sign of sort marks direction and its absolute value is the column. With sort 2,
      // clicking column 2 gives -2. With sort -2, clicking column 2 gives 2. With sort -2,
      // clicking column 3 gives 3. The header draws a chevron only on the column matching
      // abs(sort), pointing down when sort is negative and up otherwise.
      if(orderBy == scala.math.abs(currentPage.sort)) -currentPage.sort else orderBy
    }.getOrElse(currentPage.sort), currentPage.filter)
  }

  /**
   * Generate a header for a sortable column.
   *
   * @param orderBy The column to sort on
   * @param title The title to display in the header for this column
   * @return A header link for a column
   */
  def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(
Seq[Any](format.raw("""
"""),format.raw("""<th class="header">
    <a href=""""),_display_(link(0, Some(orderBy))),format.raw("""">
        """),_display_(if(scala.math.abs(currentPage.sort) == orderBy) {_display_(Seq[Any](format.raw("""
        """),format.raw("""<span class="glyphicon glyphicon-chevron-"""),_display_(if(currentPage.sort < 0) "down" else "up"),format.raw(""""></span>
        """)))}),format.raw("""
        """),_display_(title),format.raw("""
    """),format.raw("""</a>
</th>
""")))};

// The page heading passes currentPage.total into the title message. The search box is prefilled
// with the current filter. Each row formats the time as day.month.year with milliseconds. It looks
// up the event and target type as message keys built by appending the raw values to fixed
// prefixes. The target link goes to showTarget by entry id. The pager gets index with all three
// arguments left open, so it fills in page, sort and filter itself.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),format.raw("""


"""),_display_(/*14.2*/main(Messages("accesslogs.index.title"), "admin", List("uploads.js"))/*14.65*/ {_display_(Seq[Any](format.raw/*14.67*/("""

    """),format.raw/*16.5*/("""<!-- Begin page content -->
    <!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*19.14*/Messages("accesslogs.index.title", currentPage.total)),format.raw/*19.66*/("""</h2>
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar">
        <div class="row">
            <div class="col-sm-5">
                """),_display_(/*26.18*/helper/*26.24*/.form(AccessLogsController.index(), 'role -> "search")/*26.79*/ {_display_(Seq[Any](format.raw/*26.81*/("""
                """),format.raw/*27.17*/("""<div class="input-group">
                    <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(/*28.112*/currentPage/*28.123*/.filter),format.raw/*28.130*/("""" placeholder=""""),_display_(/*28.146*/Messages("views.search")),format.raw/*28.170*/("""...">
                    <span class="input-group-btn">
                            <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                <span class="glyphicon glyphicon-search"></span> """),_display_(/*31.83*/Messages("views.buttons.search")),format.raw/*31.115*/("""
                            """),format.raw/*32.29*/("""</button>
                        </span>
                </div>
                """)))}),format.raw/*35.18*/("""
            """),format.raw/*36.13*/("""</div>
            <div class="col-sm-7 text-right">
                <!-- No actions here -->
            </div>
        </div>
    </div>

    <!-- Access log entry list -->
    <table class="table table-striped">
        <thead>
        <tr>
            """),_display_(/*47.14*/header(1, Messages("accesslog.list.header.datetime"))),format.raw/*47.79*/("""
            """),_display_(/*48.14*/header(2, Messages("accesslog.list.header.user"))),format.raw/*48.75*/("""
            """),_display_(/*49.14*/header(3, Messages("accesslog.list.header.event"))),format.raw/*49.76*/("""
            """),_display_(/*50.14*/header(4, Messages("accesslog.list.header.target"))),format.raw/*50.77*/("""
        """),format.raw/*51.9*/("""</tr>
        </thead>
        <tbody>
        """),_display_(/*54.10*/for(item <- currentPage.items) yield /*54.40*/ {_display_(Seq[Any](format.raw/*54.42*/("""
        """),format.raw/*55.9*/("""<tr>
<!--            <td><a href=""""),_display_(/*56.27*/AccessLogsController/*56.48*/.show(item._id)),format.raw/*56.63*/("""">"""),_display_(/*56.66*/item/*56.70*/.time.toString("dd.MM.yyyy HH:mm:ss.SSS")),format.raw/*56.110*/("""</a></td> -->
            <td>"""),_display_(/*57.18*/item/*57.22*/.time.toString("dd.MM.yyyy HH:mm:ss.SSS")),format.raw/*57.63*/("""</a></td>
            <td>"""),_display_(/*58.18*/item/*58.22*/.user.displayName),format.raw/*58.39*/("""</td>
            <td>"""),_display_(/*59.18*/Messages("accesslog.actions." + item.event)),format.raw/*59.61*/("""</td>
            <td><a href=""""),_display_(/*60.27*/AccessLogsController/*60.48*/.showTarget(item._id)),format.raw/*60.70*/("""">"""),_display_(/*60.73*/(Messages("accesslog.list.target.type." + item.target.reftype.getOrElse("")) + ": " + item.target.name)),format.raw/*60.178*/("""</a></td>
        </tr>
        """)))}),format.raw/*62.10*/("""
        """),format.raw/*63.9*/("""</tbody>
    </table>
    """),_display_(/*65.6*/noResults(currentPage, "accesslog")),format.raw/*65.41*/("""

    """),format.raw/*67.5*/("""<!-- View pager -->
    """),_display_(/*68.6*/viewPager(currentPage, AccessLogsController.index(_, _, _))),format.raw/*68.34*/("""

""")))}),format.raw("""
"""))
      }
    }
  }

  // Same output as apply, but the UIContext is passed explicitly instead of implicitly.
  def render(currentPage:Page[LogEntry], uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage)(uiContext)

  // Curried form of apply, taking the page first and the UIContext second.
  def f:((Page[LogEntry]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage) => (uiContext) => apply(currentPage)(uiContext)
  
  // Returns this template object itself, typed as its singleton type.
  def ref: this.type = this
  
}
