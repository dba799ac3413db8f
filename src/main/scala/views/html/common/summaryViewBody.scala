/*
 * Renders query results as an HTML table with sortable headers and collapsible category rows,
 * followed by an empty-result message and a pager. Header links and category toggles both go
 * through the local link helper, which builds an index URL from indexAction and keeps the
 * request's other query parameters. The view's first column is the title cell, its second column
 * never gets a header and instead fills a full-width Markdown summary row under each entity, and
 * the remaining columns become extra cells. Sort numbers are one-based positions counted across
 * category columns, then view columns, and a negative sort means descending.
 */
package views.html.common

import models._
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template5}
import play.twirl.api.TwirlHelperImports._

import laika.api._
import laika.format._
import views.UIContext

/**
 * Takes five inputs: the results, the view layout, a URL builder for the index (called by link as
 * expand, start, sort, filter), a URL builder for one entity by id, and the implicit UI context
 * that supplies the current request.
 */
object summaryViewBody extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](HtmlFormat) with Template5[QueryResults,View,(Int,Int,Int,String) => play.api.mvc.Call,String => play.api.mvc.Call,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply(queryResults: QueryResults, view: View, indexAction: (Int,Int,Int,String) => play.api.mvc.Call, showAction: String => play.api.mvc.Call)(implicit uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      import UIContext.Implicits._

      // Sortable column header linking to the index sorted by the given column
      def header(orderBy: Int, title: String) = {_display_(Seq[Any](format.raw("""
"""),format.raw("""<a href=""""),_display_(link(queryResults.expand, 1, Some(orderBy))),format.raw("""">
    """),_display_(if (math.abs(queryResults.sort)==orderBy) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<span class="glyphicon glyphicon-chevron-"""),_display_(if (queryResults.sort<0) "down" else "up"),format.raw(""""></span>
    """)))}),format.raw("""
    """),_display_(title),format.raw("""
"""),format.raw("""</a>
""")))}

      // Index URL keeping the current query string minus the parameters set by the index action
      def link(expand: Int, start: Int, newSort: Option[Int] = None) = {
        // Each pattern also removes a leading ? or &, so a raw query such as expand=2&page=4
        // becomes &page=4 and is appended as is. The expand, search, view, start and sort keys are
        // dropped, and only the other parameters carry over.
        val qs = uiContext.request.rawQueryString
          .replaceAll("[\\?&]?expand=\\d+","")
          .replaceAll("[\\?&]?search=[^&]*","")
          .replaceAll("[\\?&]?view=[^&]*","")
          .replaceAll("[\\?&]?start=\\d*","")
          .replaceAll("[\\?&]?sort=-?\\d*","")

        // Choosing the column already sorted on flips the direction: with sort 3, Some(3) gives -3
        // and, with sort -3, gives 3. Some(5) simply gives 5, and None keeps the current sort.
        indexAction(expand, start, newSort.map( sort => if (sort==math.abs(queryResults.sort)) -queryResults.sort else sort ) getOrElse queryResults.sort, queryResults.filter).url + qs
      }

      Seq[Any](
        format.raw("""
"""),
        format.raw("""
"""),
        format.raw("""
"""),
        format.raw("""
"""),
        format.raw("""
"""),
        format.raw("""

"""),
        format.raw("""<table class="table summary-view">
    <thead>
        <tr>
            <!-- Category header -->
            """),
        _display_(for ((c,i) <- view.categoryColumns.zipWithIndex) yield {
          // A category header click resets expand to 0 and start to 1, and sorts by position i+1.
          // With two category columns, these headers sort by 1 and 2, and the chevron appears on
          // the one matching the absolute sort.
          _display_(Seq[Any](format.raw("""
            """),
          format.raw("""<th class="header category-header">
                <a href=""""),
          _display_(link(0,1, Some(i+1))),
          format.raw("""">
                    """),
          _display_(if (math.abs(queryResults.sort)==i+1) {_display_(Seq[Any](format.raw("""
                    """),format.raw("""<span class="glyphicon glyphicon-chevron-"""),_display_(if (queryResults.sort<0) "down" else "up"),format.raw(""""></span>
                    """)))}),
          format.raw("""
                    """),
          _display_(c.title.toString),
          format.raw("""
                """),
          format.raw("""</a>
            </th>
            """)))
        }),
        format.raw("""

            """),
        format.raw("""<!-- Title column header -->
            """),
        _display_(view.columns.headOption map { c =>
          // The title column's sort key comes right after the category columns, so with two
          // category columns it is 3.
          _display_(Seq[Any](format.raw("""
                """),
          format.raw("""<th class="header title">"""),
          _display_(header(view.categoryColumns.size+1, c.title.toString)),
          format.raw("""</th>
            """)))
        }),
        format.raw("""

            """),
        format.raw("""<!-- Extra columns headers -->
            """),
        _display_(view.columns.drop(2).zip(Stream.from(view.categoryColumns.size+3)) map { case (c,i) =>
          // Extra headers are numbered from categoryColumns.size+3, skipping the position of the
          // second view column, which has no header. With two category columns, the extras sort by
          // 5, 6 and so on.
          _display_(Seq[Any](format.raw("""
                """),
          format.raw("""<th class="header extra">"""),
          _display_(header(i, c.title.toString)),
          format.raw("""</th>
            """)))
        }),
        format.raw("""
        """),
        format.raw("""</tr>
    </thead>
    <tbody>
    """),
        _display_(for (item <- queryResults.items) yield {
          _display_(Seq[Any](format.raw("""
        """),
          _display_(item.category map { cat =>
            // The colspan equals the width of an entity row. For example, two category columns and
            // four view columns give 2 blank cells, plus 1 title cell, plus 2 extra cells, which
            // is 5.
            _display_(Seq[Any](format.raw("""
            """),
            format.raw("""<tr>
                <td colspan=""""),
            _display_(view.categoryColumns.size+view.columns.size-1),
            format.raw("""">
                    <span id="category-"""),
            _display_(cat.index),
            format.raw("""" class="view-category"""),
            _display_(" expanded".when(cat.expanded)),
            format.raw("""" data-level=""""),
            _display_(item.level),
            format.raw("""">
                        """),
            _display_(if (cat.expanded) {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<a href=""""),_display_(link(cat.parent, queryResults.start)),format.raw("""">
                            <span class="glyphicon glyphicon-triangle-bottom"></span>
                        """)))} else {_display_(Seq[Any](format.raw("""
                        """),format.raw("""<a href=""""),_display_(link(cat.index, math.min(queryResults.start,cat.index))),format.raw("""">
                            <span class="glyphicon glyphicon-triangle-right"></span>
                        """)))}),
                        format.raw("""
                        """),
                        _display_(cat.shortTitle),
                        format.raw("""
                        """),
                    format.raw("""</a>
                    </span>
                </td>
            </tr>
        """)))
          }),
        format.raw("""
        """),
        _display_(item.entity map { entity =>
          // Entity rows carry the entity's status as a CSS class suffix, and the summary row below
          // repeats it.
          _display_(Seq[Any](format.raw("""
            """),
            format.raw("""<tr class="status-"""),
            _display_(entity.status),
            format.raw("""">
                """),
            _display_(view.categoryColumns map { c =>
              // One blank cell per category column, so entity cells line up under the title and
              // extra headers.
              _display_(Seq[Any](format.raw("""
                    """),
            format.raw("""<td></td>
                """)))
            }),
            format.raw("""
                """),
            _display_(view.columns.headOption map { c =>
              // The title cell uses the first view column's field and is only rendered when the
              // view has at least one column.
              _display_(Seq[Any](format.raw("""
                    """),
              format.raw("""<td class="title">
                        """),
              _display_(if (c.isLink) {
                  // Linked cells point at showAction for this entity's id and show the same
                  // display string as unlinked ones.
                  _display_(Seq[Any](format.raw("""
                            """),
                  format.raw("""<a href=""""),
                  _display_(showAction(entity.id)),
                  format.raw("""">"""),
                  _display_(entity.getDisplayString(c.field)),
                  format.raw("""</a>
                        """)))
                } else {
                  _display_(Seq[Any](format.raw("""
                            """),
                  _display_(entity.getDisplayString(c.field)),
                  format.raw("""
                        """)))
                }),
                format.raw("""
                    """),
                format.raw("""</td>
                """)))
            }),
            format.raw("""
                """),
            _display_(for ((c, i) <- view.columns.drop(2).zipWithIndex) yield {
              // Extra cells follow the same rule as the title cell, one per column after the
              // second. The index from zipWithIndex is not used.
              _display_(Seq[Any](format.raw("""
                    """),
              format.raw("""<td class="extra">
                        """),
              _display_(if (c.isLink) {
                  _display_(Seq[Any](format.raw("""
                            """),
                  format.raw("""<a href=""""),
                  _display_(showAction(entity.id)),
                  format.raw("""">"""),
                  _display_(entity.getDisplayString(c.field)),
                  format.raw("""</a>
                        """)))
                } else {
                  _display_(Seq[Any](format.raw("""
                            """),
                  _display_(entity.getDisplayString(c.field)),
                  format.raw("""
                        """)))
                }),
                format.raw("""
                    """),
                format.raw("""</td>
                """)))
            }),
            format.raw("""
            """),
            format.raw("""</tr>
            """),
            _display_(view.columns.drop(1).headOption map { c =>
              // The summary row appears only when the view has a second column. Its cell spans
              // columns.length-1, so four columns give a span of 3, which, after the two blank
              // cells, again totals 5. The field's raw string is converted from Markdown to HTML
              // with a Laika transformer built for each row. If conversion returns an error, the
              // raw text is shown escaped instead. A successful result is inserted unescaped as
              // Html.
              _display_(Seq[Any](format.raw("""
            """),
              format.raw("""<tr class="status-"""),
              _display_(entity.status),
              format.raw(""" """),
              format.raw("""summary-row">
                """),
                _display_(view.categoryColumns map { c =>
                  // Blank cells keep the summary aligned under the title column, as in the entity
                  // row above.
                  _display_(Seq[Any](format.raw("""
                    """),
                  format.raw("""<td></td>
                """)))
                }),
                format.raw("""
                """),
                format.raw("""<td colspan=""""),
                _display_(view.columns.length-1),
                format.raw("""" class="summary">
                    """),
                _display_(Transformer.from(Markdown).to(HTML).build.transform(entity.getString(c.field)).fold(_ => format.escape(entity.getString(c.field)), Html(_))),
                format.raw("""
                """),
                format.raw("""</td>
            </tr>
            """)))
            }),
            format.raw("""
        """)))
        }),
        format.raw("""
    """)))
        }),
        format.raw("""
    """),
    format.raw("""</tbody>
</table>

"""),
    _display_(if (queryResults.items.isEmpty) {_display_(Seq[Any](format.raw("""
    """),_display_(if (queryResults.filter.isEmpty()) {_display_(Seq[Any](format.raw("""
    """),format.raw("""<p><em>"""),_display_(Messages(s"${view.name}.empty")),format.raw("""</em></p>
    """)))} else {_display_(Seq[Any](format.raw("""
    """),format.raw("""<p><em>"""),_display_(Messages("views.search.empty", queryResults.filter)),format.raw("""</em></p>
    """)))}),format.raw("""
""")))}),
    format.raw("""

"""),
    format.raw("""<!-- View pager -->
"""),
    _display_(views.html.layout.viewPagerGrouped(queryResults, indexAction)),
    format.raw("""
""")
      )
    }
  }

  /**
   * Same as apply, but with the UI context passed explicitly rather than implicitly.
   */
  def render(queryResults: QueryResults, view: View, indexAction: (Int,Int,Int,String) => play.api.mvc.Call, showAction: String => play.api.mvc.Call, uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(queryResults,view,indexAction,showAction)(uiContext)

  /**
   * Curried form of apply: the four explicit arguments first, then the UI context.
   */
  def f:((QueryResults,View,(Int,Int,Int,String) => play.api.mvc.Call,String => play.api.mvc.Call) => UIContext => play.twirl.api.HtmlFormat.Appendable) = (queryResults,view,indexAction,showAction) => uiContext => apply(queryResults,view,indexAction,showAction)(uiContext)

  /**
   * Returns this same template object.
   */
  def ref: this.type = this

}
