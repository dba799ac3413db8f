/*
 * Renders the paged user list as an HTML page with a title showing the total count, a search form,
 * an add button, a user table with sortable column headers, and a pager. The apply method first
 * defines two local helpers, link and header, which read the current page's signed sort and its
 * filter. It then builds the page body inside the main layout. Each header calls link with page 0
 * and its own column number, so picking a column goes back to the first page and keeps the search
 * filter. The render and f members give the same apply in uncurried and curried form.
 */
package views.html.users

import play.api.i18n.Messages
import controllers.routes
import play.twirl.api.TwirlHelperImports._
import models._
import views._
import views.UIContext.Implicits._
import views.html.helper.form
import views.html.layout.{main, noResults, viewPager}

/**
 * The template takes two arguments: a page of users and a UI context. The context is implicit in
 * apply and explicit in render.
 */
object list extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[Page[User],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
 * Generate the list of users.
 *
 * @param currentPage The current page of results.
 */
def apply/*10.2*/(currentPage: Page[User])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Joins the whole sequence of raw markup and values into one HTML appendable. The nested calls
    // do the same for the header and row fragments.
    _display_ {
// Link to a page; choosing the column already sorted on reverses the direction
def link(newPage: Int, newOrderBy: Option[Int] = None) = {
// Builds the index route for the requested page and passes the current filter through unchanged.
// When no column is given, the current signed sort is kept as it is.
routes.UsersController.index(

                                newPage,
			 newOrderBy.map { orderBy =>
				 // The sort value is signed. Its absolute value names the column, and a negative
				 // sign is shown by header as a down arrow. With sort 2, choosing column 2 gives
				 // -2, choosing it again gives 2, and choosing column 3 gives 3, so a new column
				 // always starts positive.
				 if(orderBy == math.abs(currentPage.sort)) -currentPage.sort else orderBy
			 }.getOrElse(currentPage.sort),

			 currentPage.filter

			)};
// Sortable column header, with an arrow on the column currently sorted on
def header(orderBy: Int, title: String) = {_display_(Seq[Any](format.raw("""
"""),format.raw("""<th class="header">
    <a href=""""),_display_(link(0, Some(orderBy))),format.raw("""">
        """),_display_(if(math.abs(currentPage.sort) == orderBy) {_display_(Seq[Any](format.raw("""
        """),format.raw("""<span class="glyphicon glyphicon-chevron-"""),_display_(if(currentPage.sort < 0) "down" else "up"),format.raw(""""></span>
        """)))}),format.raw("""
        """),_display_(title),format.raw("""
    """),format.raw("""</a>
</th>
""")))};
// The title shows currentPage.total, and the search box is filled in with the current filter. The
// add link appears only when user.exists(_.admin) holds. Headers 1 to 4 stand for name,
// institution, email and roles. Each row links the full name to that user and lists every parent
// institution reference, showing nothing when the references or that key are absent. The roles
// cell shows the admin label only for admin users.
Seq[Any](format.raw/*10.311*/("""
"""),format.raw("""
"""),format.raw/*16.21*/("""
"""),format.raw("""

"""),format.raw/*45.10*/("""

"""),format.raw/*69.3*/("""


"""),_display_(/*71.2*/main(Messages("user.list.title"), "admin")/*71.44*/ {_display_(Seq[Any](format.raw/*71.46*/("""
    """),format.raw/*73.5*/("""<!-- Header -->
    <div class="page-header">
        <h2>"""),_display_(/*75.14*/Messages("user.list.title", currentPage.total)),format.raw/*75.60*/("""</h2>
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="row">
            <div class="col-sm-5">
                """),_display_(/*82.18*/form(routes.UsersController.index(), 'role -> "search")/*82.73*/ {_display_(Seq[Any](format.raw/*82.75*/("""
                    """),format.raw/*83.21*/("""<div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(/*84.112*/currentPage/*84.123*/.filter),format.raw/*84.130*/("""" placeholder=""""),_display_(/*84.147*/Messages("user.search")),format.raw/*84.170*/("""">
                        <span class="input-group-btn">
                            <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                <span class="glyphicon glyphicon-search"></span> """),_display_(/*87.83*/Messages("views.buttons.search")),format.raw/*87.115*/("""
                            """),format.raw/*88.29*/("""</button>
                        </span>
                    </div>
                """)))}),format.raw/*91.18*/("""
            """),format.raw/*92.13*/("""</div>
            <div class="col-sm-7">
                """),_display_(/*94.18*/if(user.exists(_.admin))/*94.51*/ {_display_(Seq[Any](format.raw/*94.53*/("""
                    """),format.raw/*95.21*/("""<a class="btn btn-primary btn-sm pull-right" id="add" href=""""),_display_(/*95.82*/routes/*95.88*/.UsersController.createUser),format.raw/*95.115*/("""">
                        <span class="glyphicon glyphicon-plus"></span> """),_display_(/*96.73*/Messages("user.add")),format.raw/*96.93*/("""
                    """),format.raw/*97.21*/("""</a>
                """)))}),format.raw/*98.18*/("""
            """),format.raw/*99.13*/("""</div>
        </div>
    </div>

    <!-- Users list -->
    <table class="table table-striped">
        <thead>
            <tr>
                """),_display_(/*107.18*/header(1, Messages("views.header.name"))),format.raw/*107.57*/("""
                """),_display_(/*108.18*/header(2, Messages("views.header.institution"))),format.raw/*108.64*/("""
                """),_display_(/*109.18*/header(3, Messages("views.header.email"))),format.raw/*109.59*/("""
                """),_display_(/*110.18*/header(4, Messages("views.header.roles"))),format.raw/*110.59*/("""
            """),format.raw/*111.13*/("""</tr>
        </thead>
        <tbody>
            """),_display_(/*114.14*/currentPage/*114.25*/.items.map/*114.35*/ { item =>_display_(Seq[Any](format.raw/*114.44*/("""
                """),format.raw/*115.17*/("""<tr>
                    <td><a href=""""),_display_(/*116.35*/routes/*116.41*/.UsersController.show(item._id)),format.raw/*116.72*/("""">"""),_display_(/*116.75*/item/*116.79*/.fullName),format.raw/*116.88*/("""</a></td>
                    <td>"""),_display_(/*117.26*/item.references.flatMap(_.get(models.Reference.ParentInstitution)).getOrElse(Nil).map/*117.53*/ { ref =>_display_(Seq[Any](format.raw/*117.62*/(""" """),format.raw/*117.63*/("""<a href=""""),_display_(/*117.73*/routes/*117.79*/.InstitutionsController.show(ref.id)),format.raw/*117.114*/("""">"""),_display_(/*117.117*/ref/*117.120*/.name),format.raw/*117.125*/("""</a><br/>""")))}),format.raw/*117.135*/("""</td>
                    <td>"""),_display_(/*118.26*/item/*118.30*/.email),format.raw/*118.36*/("""</td>
                    <td>"""),_display_(/*119.26*/Messages("user.roles.admin").when(item.admin)),format.raw/*119.71*/("""</td>
                """),format.raw/*120.17*/("""</tr>
            """)))}),format.raw/*121.14*/("""
        """),format.raw/*122.9*/("""</tbody>
    </table>
    """),_display_(/*124.6*/noResults(currentPage, "users")),format.raw/*124.37*/("""

    """),format.raw/*126.5*/("""<!-- View pager -->
    """),_display_(/*127.6*/viewPager(currentPage, (start, sort, search) => routes.UsersController.index(start, sort, search))),format.raw/*127.103*/("""
""")))}),format.raw/*129.2*/("""
"""))}
  }

  // Uncurried entry point that takes both arguments explicitly and forwards them to apply.
  def render(currentPage:Page[User],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(currentPage)(uiContext)

  // The same template as a curried function value, for callers that supply the page and the
  // context in separate steps.
  def f:((Page[User]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (currentPage) => (uiContext) => apply(currentPage)(uiContext)

  // Returns this object itself, typed as its singleton type.
  def ref: this.type = this

}
