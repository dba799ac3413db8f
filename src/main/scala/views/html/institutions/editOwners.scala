/*
 * Builds the HTML page where an institution's owners are picked from all users. Inside the main
 * layout, titled with the institution's name, it shows the institution header. Next comes a form
 * posting to the owners-update route, with a CSRF token, cancel and submit buttons, the users tab
 * and a table of users. The institution's history follows the form. Each table row pairs a user
 * with a checkbox holding that user's id, pre-checked when the institution already reports the
 * user as an owner. render and f forward to apply, with the context passed explicitly or curried.
 */
package views.html.institutions

import controllers.routes
import models.{Institution, ViewForm}
import play.api.i18n.Messages
import views.html.layout.{history, main}

/**
 * Typed as a template of four inputs, the last being the UI context that apply receives
 * implicitly.
 */
object editOwners extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewForm,Institution,List[models.User],views.UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import views.html.helper._

  /**
    * Edit institution's owners.
    *
    * @param viewForm List and form display settings
    * @param inst Institution to edit owners of (actual)
    * @param users All the users in the system
    */
  def apply/*7.2*/(viewForm: ViewForm, inst: Institution, users: List[models.User])(implicit uiContext: views.UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Brings the UI context's implicit members into scope for the whole page body, so calls
    // further down that take implicit parameters can draw on them.
    _display_ {import views.UIContext.Implicits._

// Table header cell (unused)
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(Seq[Any](format.raw("""
"""),format.raw("""<th>
"""),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))};

// Rows are numbered by zipWithIndex, so with users a and b the checkboxes are owner[0] holding a's
// id and owner[1] holding b's id, and each label's for attribute matches its box's id, owner_0 or
// owner_1. Browsers leave unchecked boxes out of the post, so checking only b sends owner[1]
// alone, and submitted indexes may have gaps. With no users the table keeps only its header row,
// and the empty-list message appears below it.
Seq[Any](format.raw/*8.1*/("""
"""),format.raw/*10.1*/("""
"""),format.raw/*12.1*/("""
"""),format.raw/*14.1*/("""

"""),_display_(/*15.2*/main(Messages("institution.title", inst.name), "institutions")/*15.64*/ {_display_(Seq[Any](format.raw/*15.66*/("""
    """),format.raw/*16.5*/("""<!-- Header -->
    """),_display_(/*17.6*/views.html.institutions.header(inst)),format.raw/*17.17*/("""

    """),format.raw/*19.5*/("""<!-- Form -->
    """),_display_(/*20.6*/form(routes.InstitutionsController.updateOwners(inst.id))/*20.62*/ {_display_(Seq[Any](format.raw/*20.64*/("""
        """),_display_(/*21.10*/CSRF/*21.14*/.formField),format.raw/*21.24*/("""

        """),format.raw/*23.9*/("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*26.27*/routes/*26.33*/.InstitutionsController.users(inst.id)),format.raw/*26.71*/("""" class="btn btn-default">"""),_display_(/*26.98*/Messages("cancel")),format.raw/*26.115*/("""</a> """),_display_(/*26.121*/Messages("or")),format.raw/*26.136*/("""
                """),format.raw/*27.17*/("""<input type="submit" value=""""),_display_(/*27.46*/Messages("institution.owners.update")),format.raw/*27.83*/("""" class="btn btn-primary">
            </div>
        </div>

        <!-- Section tabs -->
        """),_display_(/*32.10*/tabs(viewForm, inst, "users")),format.raw/*32.39*/("""

        """),format.raw/*34.9*/("""<div class="form-content">
            <!-- Users list -->
            <table class="table table-striped">
                <thead>
                    <tr>
                        <th>"""),_display_(/*39.30*/Messages("views.header.name")),format.raw/*39.59*/("""</th>
                        <th>"""),_display_(/*40.30*/Messages("views.header.email")),format.raw/*40.60*/("""</th>
                        <th>"""),_display_(/*41.30*/Messages("views.header.phone")),format.raw/*41.60*/("""</th>
                        <th>"""),_display_(/*42.30*/Messages("views.header.roles")),format.raw/*42.60*/("""</th>
                    </tr>
                </thead>
                <tbody>
                """),_display_(/*46.18*/for((user,i) <- users.zipWithIndex) yield /*46.53*/{_display_(Seq[Any](format.raw/*46.54*/("""
                    """),format.raw/*47.21*/("""<tr>
                        <td><a href=""""),_display_(/*48.39*/routes/*48.45*/.UsersController.show(user._id)),format.raw/*48.76*/("""">"""),_display_(/*48.79*/user/*48.83*/.fullName),format.raw/*48.92*/("""</a></td>
                        <td>"""),_display_(/*49.30*/user/*49.34*/.email),format.raw/*49.40*/("""</td>
                        <td>"""),_display_(/*50.30*/user/*50.34*/.phone),format.raw/*50.40*/("""</td>
                        <td><div class="checkbox">
                            <label for=""""),_display_(/*52.42*/{"owner_"+i}),format.raw/*52.53*/("""">
                                <input type="checkbox" id=""""),_display_(/*53.61*/{"owner_"+i}),format.raw/*53.72*/("""" name=""""),_display_(/*53.80*/{"owner["+i+"]"}),format.raw/*53.95*/("""" value=""""),_display_(/*53.105*/user/*53.109*/._id),format.raw/*53.113*/("""""""),_display_(/*53.115*/if(inst.isOwner(Some(user))) " checked"),format.raw/*53.153*/(""">
                                """),_display_(/*54.34*/Messages("institution.owner")),format.raw/*54.63*/("""
                            """),format.raw/*55.29*/("""</label>
                            </div>
                        </td>
                    </tr>
                """)))}),format.raw/*59.18*/("""
                """),format.raw/*60.17*/("""</tbody>
            </table>
            """),_display_(/*62.14*/if(users.isEmpty)/*62.31*/ {_display_(Seq[Any](format.raw/*62.33*/("""<p><em>"""),_display_(/*62.41*/Messages("institution.users.empty")),format.raw/*62.76*/("""</em></p>""")))}),format.raw/*62.86*/("""
        """),format.raw/*63.9*/("""</div>
    """)))}),format.raw/*64.6*/("""
    """),_display_(/*65.6*/history(inst.history)),format.raw/*65.27*/("""
""")))}),format.raw/*66.2*/("""
"""))
    }
  }

  // Gives the same output as apply, with the UI context taken as an ordinary last argument instead
  // of implicitly.
  def render(viewForm:ViewForm,inst:Institution,users:List[models.User],uiContext:views.UIContext): play.twirl.api.HtmlFormat.Appendable = apply(viewForm,inst,users)(uiContext)

  // Curried function form of apply: first the three data arguments, then the UI context.
  def f:((ViewForm,Institution,List[models.User]) => (views.UIContext) => play.twirl.api.HtmlFormat.Appendable) = (viewForm,inst,users) => (uiContext) => apply(viewForm,inst,users)(uiContext)

  // Returns this template object itself.
  def ref: this.type = this

}
