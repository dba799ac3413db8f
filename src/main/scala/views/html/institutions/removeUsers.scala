/*
 * Renders an institution's users page as a form that lists every user with a checkbox and posts
 * the checked ones to the institution's removed-users update route. The main layout wraps the
 * page, titled with the institution's name. Inside it come the institution header, a cancel/submit
 * action bar, section tabs with "users" selected, the user table and the institution's history.
 * Callers go through apply with an implicit UIContext. render and f expose the same call with that
 * context passed explicitly or curried.
 */
package views.html.institutions

import play.twirl.api.{BaseScalaTemplate, Format}
import play.api.i18n.Messages
import controllers.routes
import models.{Institution, User, ViewForm}
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper.{CSRF, form}
import views.html.layout.{history, main}

object removeUsers extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewForm,Institution,List[User],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Builds the whole page as one appendable HTML value. The implicit UIContext is left in scope so
   * that Messages lookups and the nested layout, header, tabs and history templates can use it.
   */
  def apply(viewForm: ViewForm, inst: Institution, users: List[User])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// Table header cell helper
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {
      // Puts the given title into one th cell. _display_ escapes a String as HTML text here, so
      // markup in the title is not interpreted.
      _display_(Seq[Any](format.raw("""
"""),format.raw("""<th>
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))
      };
// Checkboxes are numbered by position from zero, and each carries the user's _id as its value. For
// example, the second user gets id user_1 and name user[1], so the submitted field names are
// index-based while the values identify users. The roles cell shows the owner label only when
// inst.isOwner(Some(user)) holds. An empty list leaves tbody empty and adds the empty-users
// paragraph below the table.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(main(Messages("institution.title", inst.name), "institutions") {_display_(Seq[Any](format.raw("""
    """),format.raw("""<!-- Header -->
    """),_display_(views.html.institutions.header(inst)),format.raw("""

    """),format.raw("""<!-- Form -->
    """),_display_(form(routes.InstitutionsController.updateRemovedUsers(inst.id)) {_display_(Seq[Any](format.raw("""
    """),_display_(CSRF.formField),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a href=""""),_display_(routes.InstitutionsController.users(inst.id)),format.raw("""" class="btn btn-default">"""),_display_(Messages("cancel")),format.raw("""</a> """),_display_(Messages("or")),format.raw("""
            """),format.raw("""<input type="submit" value=""""),_display_(Messages("institution.users.remove.update")),format.raw("""" class="btn btn-primary">
        </div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(viewForm, inst, "users")),format.raw("""

    """),format.raw("""<div class="form-content">
        <!-- Users list -->
        <table class="table table-striped">
            <thead>
            <tr>
                <th></th>
                <th>"""),_display_(Messages("views.header.name")),format.raw("""</th>
                <th>"""),_display_(Messages("views.header.email")),format.raw("""</th>
                <th>"""),_display_(Messages("views.header.phone")),format.raw("""</th>
                <th>"""),_display_(Messages("views.header.roles")),format.raw("""</th>
            </tr>
            </thead>
            <tbody>
            """),_display_(for((user, i) <- users.zipWithIndex) yield {_display_(Seq[Any](format.raw("""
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
                <td>"""),_display_(if(inst.isOwner(Some(user))) Messages("institution.owner")),format.raw("""</td>
            </tr>
            """)))}),format.raw("""
            """),format.raw("""</tbody>
        </table>
        """),_display_(if(users.isEmpty) {_display_(Seq[Any](format.raw("""<p><em>"""),_display_(Messages("institution.users.empty")),format.raw("""</em></p>""")))}),format.raw("""
    """),format.raw("""</div>
    """)))}),format.raw("""
    """),_display_(history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))}
    }
  }

  // Takes the context as a plain fourth argument and forwards it to apply's implicit parameter
  // list.
  def render(viewForm: ViewForm,inst: Institution,users: List[User],uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(viewForm,inst,users)(uiContext)

  // Offers the template as a curried function: the three page arguments first, then the UIContext.
  def f:((ViewForm,Institution,List[User]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (viewForm,inst,users) => (uiContext) => apply(viewForm,inst,users)(uiContext)

  // Returns this same singleton, typed as its own type.
  def ref: this.type = this

}
