/*
 * Renders the page for editing which users own an info asset, wrapped in the main layout and
 * titled from the asset's name. The asset header and the owners tab sit above a form that posts to
 * the owners update route for the asset's id. The form carries a CSRF field and has a cancel link
 * back to the owners view. Each listed user gets a row with a checkbox whose value is the user's
 * _id, already checked when the asset counts that user as an owner. The asset's history follows
 * the form. apply does all the rendering, and render and f only forward to it.
 */
package views.html.infoassets

import controllers.routes
import play.api.i18n.Messages
import views.UIContext
import views.html.helper
import views.html.layout.{history, main}

import models._

/**
 * The object itself is the template and takes four inputs: form state, asset, candidate users and
 * UI context. Callers invoke it like a function.
 */
object editOwners extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[ViewForm,InfoAsset,List[User],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Builds the page by nesting content inside main, then form, then the users loop. The UI context
   * is implicit so the imported UIContext.Implicits can serve the Messages lookups and nested
   * templates below.
   */
  def apply/*1.1*/(viewForm: ViewForm, is: InfoAsset, users: List[User])(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {import UIContext.Implicits._

import helper._

// Table header cell for a column; orderBy is not rendered
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq(format.raw("""
"""),format.raw("""<th>
"""),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))};

// Rows are keyed by list position, not by user: the third user gets id owner_2, field name
// owner[2] and its _id as value. Browsers submit only checked boxes, so checking the first and
// third users sends owner[0] and owner[2] with a gap between them. Whatever reads the form must
// not expect consecutive indices. With an empty users list the table body stays empty and a notice
// paragraph follows the table.
Seq(format.raw/*1.72*/("""
"""),format.raw/*2.1*/("""
"""),format.raw/*3.1*/("""
"""),format.raw/*4.1*/("""

"""),_display_(/*5.2*/main(Messages("asset.title", is.name), "assets")/*5.50*/ {_display_(Seq(format.raw/*5.52*/("""

"""),format.raw("""<!-- Begin page content -->
    <!-- Header -->
    """),_display_(/*8.6*/views.html.infoassets.header(is)),format.raw/*8.16*/("""

    """),_display_(/*10.6*/form(routes.InfoAssetsController.updateOwners(is.id))/*10.58*/ {_display_(Seq(format.raw/*10.60*/("""
        """),_display_(/*11.10*/CSRF/*11.14*/.formField),format.raw/*11.24*/("""

        """),format.raw("""<!-- Actions -->
        <div id="actions" class="actionbar clearfix">
            <div class="btn-group-sm pull-right">
                <a href=""""),_display_(/*16.27*/routes/*16.33*/.InfoAssetsController.owners(is.id)),format.raw/*16.68*/("""" class="btn btn-default">"""),_display_(/*16.95*/Messages("cancel")),format.raw/*16.112*/("""</a> """),_display_(/*16.117*/Messages("or")),format.raw/*16.130*/("""
                """),format.raw("""<input type="submit" value=""""),_display_(/*17.46*/Messages("asset.owners.update")),format.raw/*17.77*/("""" class="btn btn-primary">
            </div>
        </div>

        <!-- Section tabs -->
        """),_display_(/*22.10*/tabs(viewForm, is, "owners")),format.raw/*22.38*/("""

        """),format.raw("""<div class="form-content">

            <!-- Users list -->
            <table class="table table-striped">
                <thead>
                    <tr>
                        <th>"""),_display_(/*30.30*/Messages("views.header.name")),format.raw/*30.59*/("""</th>
                        <th>"""),_display_(/*31.30*/Messages("views.header.email")),format.raw/*31.60*/("""</th>
                        <th>"""),_display_(/*32.30*/Messages("views.header.phone")),format.raw/*32.60*/("""</th>
                        <th>"""),_display_(/*33.30*/Messages("views.header.roles")),format.raw/*33.60*/("""</th>
                    </tr>
                </thead>
                <tbody>
                """),_display_(/*37.18*/users/*37.23*/.zipWithIndex.map/*37.40*/ { case (user, i) =>_display_(Seq(format.raw/*37.60*/("""
                    """),format.raw/*38.21*/("""<tr>
                        <td>"""),_display_(/*39.30*/user/*39.34*/.fullName),format.raw/*39.43*/("""</td>
                        <td>"""),_display_(/*40.30*/user/*40.34*/.email),format.raw/*40.40*/("""</td>
                        <td>"""),_display_(/*41.30*/user/*41.34*/.phone),format.raw/*41.40*/("""</td>
                        <td><div class="checkbox">
                            <label for=""""),_display_(/*43.42*/("owner_" + i)),format.raw/*43.55*/("""">
                                <input type="checkbox" id=""""),_display_(/*44.61*/("owner_" + i)),format.raw/*44.74*/("""" name=""""),_display_(/*44.83*/("owner[" + i + "]")),format.raw/*44.102*/("""" value=""""),_display_(/*44.112*/user/*44.116*/._id),format.raw/*44.120*/("""""""),_display_(/*44.122*/if(is.isOwner(Some(user))) " checked"),format.raw/*44.167*/(""">
                                """),_display_(/*45.34*/Messages("asset.role.owner")),format.raw/*45.62*/("""
                            """),format.raw/*46.29*/("""</label>
                            </div>
                        </td>
                    </tr>
                """)))}),format.raw/*50.18*/("""
                """),format.raw/*51.17*/("""</tbody>
            </table>
            """),_display_(/*53.30*/if(users.isEmpty)/*53.47*/ {_display_(Seq(format.raw/*53.49*/("""<p><em>"""),_display_(/*53.58*/Messages("parentinstitution.users.empty")),format.raw/*53.99*/("""</em></p>""")))}),format.raw/*53.109*/("""
        """),format.raw/*54.9*/("""</div>
    """)))}),format.raw/*55.6*/("""

"""),_display_(/*58.2*/history(is.history)),format.raw/*58.20*/("""
""")))}),format.raw/*59.2*/("""
"""))
      }
    }
  }

  // Takes the context as a plain argument and forwards to apply, for callers that hold all four
  // values.
  def render(viewForm:ViewForm,is:InfoAsset,users:List[User],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(viewForm,is,users)(uiContext)

  def f:((ViewForm,InfoAsset,List[User]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (viewForm,is,users) => (uiContext) => apply(viewForm,is,users)(uiContext)

  def ref: this.type = this

}
