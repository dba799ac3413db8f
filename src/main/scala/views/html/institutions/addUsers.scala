/*
 * Renders the page for adding users to an institution inside the main layout: the institution
 * header, section tabs with the users tab active, a search box, a table of one page of candidate
 * users with checkboxes, a pager and the change history. The search form reloads this same page
 * through addUsers with the typed filter, while the checkbox form posts the chosen ids to
 * saveAddedUsers with a CSRF field. Each user name links to that user's own page, and cancel
 * returns to the institution's users list.
 */
package views.html.institutions

import play.twirl.api.{BaseScalaTemplate, Format}
import play.api.i18n.Messages
import controllers.routes
import models.{Institution, Page, User, ViewForm}
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper.{CSRF, form}
import views.html.layout.{history, main, viewPagerId}

/**
 * Template4 fixes the shapes of render and f; apply is the entry point and takes the context
 * implicitly.
 */
object addUsers extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewForm,Institution,Page[User],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The search form is a GET to addUsers and sits outside the form that posts to saveAddedUsers,
   * since forms cannot nest; the submit button in the action bar joins that form through its form
   * attribute. The pager keeps sort and filter and resets nothing else.
   */
  def apply(viewForm: ViewForm, inst: Institution, currentPage: Page[User])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The submit button's form attribute and the id given to the users form must stay equal, or
    // the button submits nothing. Row indices restart at 0 on every page, because zipWithIndex
    // runs over currentPage.items only. On a page whose rows 0, 1 and 2 hold users a, b and c,
    // checking a and c posts user[0] with a's id and user[2] with c's id. The empty notice and the
    // pager sit outside the users form. viewPagerId gets inst.id so that page links stay on this
    // institution, and the search box is prefilled with the filter the page was built with.
    _display_ {
      {

// Each checkbox is named user[i] and carries the user's _id, where i is the row's position on this
// page, so the posted list binds to the "user" key of usersMapping. Browsers send only checked
// boxes, so the submitted indices can have gaps.
Seq[Any](format.raw("""
"""),_display_(main(Messages("institution.title", inst.name), "institutions") {_display_(Seq[Any](format.raw("""
    """),format.raw("""<!-- Header -->
    """),_display_(views.html.institutions.header(inst)),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a href=""""),_display_(routes.InstitutionsController.users(inst.id)),format.raw("""" class="btn btn-default">"""),_display_(Messages("cancel")),format.raw("""</a> """),_display_(Messages("or")),format.raw("""
            """),format.raw("""<input type="submit" form="addUsersForm" value=""""),_display_(Messages("institution.users.add.update")),format.raw("""" class="btn btn-primary">
        </div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(viewForm, inst, "users")),format.raw("""

    """),format.raw("""<div class="form-content">
        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar clearfix">
                    """),_display_(form(routes.InstitutionsController.addUsers(inst.id), 'role -> "search") {_display_(Seq[Any](format.raw("""
                    """),format.raw("""<div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(currentPage.filter),format.raw("""" placeholder=""""),_display_(Messages("user.search")),format.raw("""">
                            <span class="input-group-btn">
                                <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                    <span class="glyphicon glyphicon-search"></span> """),_display_(Messages("views.buttons.search")),format.raw("""
                                """),format.raw("""</button>
                            </span>
                    </div>
                    """)))}),format.raw("""
                """),format.raw("""</div>
            </div>
            <div class="col-sm-7"></div>
        </div>

        <!-- Users list -->
        """),_display_(form(routes.InstitutionsController.saveAddedUsers(inst.id), 'id -> "addUsersForm") {_display_(Seq[Any](format.raw("""
        """),_display_(CSRF.formField),format.raw("""
        """),format.raw("""<table class="table table-striped">
            <thead>
            <tr>
                <th></th>
                <th>"""),_display_(Messages("views.header.name")),format.raw("""</th>
                <th>"""),_display_(Messages("views.header.email")),format.raw("""</th>
                <th>"""),_display_(Messages("views.header.phone")),format.raw("""</th>
            </tr>
            </thead>
            <tbody>
            """),_display_(for((user, i) <- currentPage.items.zipWithIndex) yield {_display_(Seq[Any](format.raw("""
            """),format.raw("""<tr>
                <td>
                    <div class="checkbox">
                        <label for=""""),_display_(("user_" + i)),format.raw("""">
                        <input type="checkbox" id=""""),_display_(("user_" + i)),format.raw("""" name=""""),_display_(("user[" + i + "]")),format.raw("""" value=""""),_display_(user._id),format.raw("""">
                        </label>
                    </div>
                </td>
                <td><a href=""""),_display_(routes.UsersController.show(user._id)),format.raw("""">"""),_display_(user.fullName),format.raw("""</a></td>
                <td>"""),_display_(user.email),format.raw("""</td>
                <td>"""),_display_(user.phone),format.raw("""</td>
            </tr>
            """)))}),format.raw("""
            """),format.raw("""</tbody>
        </table>
        """)))}),format.raw("""
        """),_display_(if(currentPage.items.isEmpty) {_display_(Seq[Any](format.raw("""<p><em>"""),_display_(Messages("institution.users.add.empty")),format.raw("""</em></p>""")))}),format.raw("""
        """),_display_(viewPagerId(inst.id, currentPage, routes.InstitutionsController.addUsers)),format.raw("""
    """),format.raw("""</div>
    """),_display_(history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))}
    }
  }

  // Same as apply, with the context passed explicitly.
  def render(viewForm: ViewForm,inst: Institution,currentPage: Page[User],uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(viewForm,inst,currentPage)(uiContext)

  // Curried form of apply, context last.
  def f:((ViewForm,Institution,Page[User]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (viewForm,inst,currentPage) => (uiContext) => apply(viewForm,inst,currentPage)(uiContext)

  def ref: this.type = this

}
