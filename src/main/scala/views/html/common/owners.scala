/*
 * Renders the owners page of a Composite entity as HTML inside the main layout. The apply method
 * builds the page from top to bottom: the entity header, an action bar, section tabs with "owners"
 * selected, a table of the given users, and the entity's history. Message keys are built from
 * entity.singularKey, so each kind of entity supplies its own title, edit label, owner label and
 * empty-list text. The render and f methods reach the same apply but take the implicit UIContext
 * as an ordinary argument.
 */
package views.html.common

import controllers.ControllerActions
import controllers.routes
import models.{Composite, ViewForm}
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.history
import views.html.layout.main

/**
 * Template6 fixes the order of the five page arguments followed by UIContext, and render and f
 * must keep the same order as apply.
 */
object owners extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,Composite,List[models.User],String,ControllerActions,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The edit-owners button appears only when entity.isEditable is true, and it links to
   * controllerActions.editOwners(entity.id). Each user row links the name to that user's show
   * route, and a missing phone gives an empty cell. The roles cell shows the owner label only when
   * entity.isOwner(Some(user)) is true, and is empty otherwise. An empty users list still renders
   * the table header, followed by the ".owners.empty" message. For example, with singularKey
   * "project" the title comes from "project.title" with entity.name as its argument.
   */
  def apply/*1.2*/(form: ViewForm, entity: Composite, users: List[models.User], backUrl: String, controllerActions: ControllerActions)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Static markup and dynamic values alternate in one sequence, and each dynamic value passes
    // through _display_ before it joins the output.
    _display_(Seq[Any](format.raw/*1.66*/("""
"""),format.raw/*6.1*/("""
"""),_display_(/*8.2*/main(Messages(entity.singularKey + ".title", entity.name), entity.pluralKey)/*8.77*/ {_display_(Seq[Any](format.raw/*8.79*/("""
    """),format.raw/*9.5*/("""<!-- Header -->
    """),_display_(/*10.6*/header(entity)),format.raw/*10.19*/("""

    """),format.raw/*12.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(/*15.23*/backUrl),format.raw/*15.30*/("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(/*16.70*/Messages("back.to.list")),format.raw/*16.94*/("""
            """),format.raw/*17.13*/("""</a>
        </div>
        <div class="pull-right">
            """),_display_(/*20.14*/if(entity.isEditable)/*20.35*/ {_display_(Seq[Any](format.raw/*20.37*/("""
                """),format.raw/*21.17*/("""<a class="btn btn-sm btn-primary" id="edit_owners" href=""""),_display_(/*21.75*/controllerActions/*21.92*/.editOwners(entity.id)),format.raw/*21.114*/("""">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(/*22.69*/Messages(entity.singularKey + ".owners.edit")),format.raw/*22.115*/("""</a>
            """)))}),format.raw/*23.14*/("""
        """),format.raw/*24.9*/("""</div>
    </div>

    <!-- Section tabs -->
    """),_display_(/*28.6*/tabs(form, entity, "owners", controllerActions)),format.raw/*28.52*/("""

    """),format.raw/*30.5*/("""<div class="form-content">
    """),format.raw/*31.5*/("""
        """),format.raw/*32.9*/("""<!-- Users list -->
        <table class="table table-striped">
            <thead>
            <tr>
                <th>"""),_display_(/*36.22*/Messages("views.header.name")),format.raw/*36.51*/("""</th>
                <th>"""),_display_(/*37.22*/Messages("views.header.email")),format.raw/*37.52*/("""</th>
                <th>"""),_display_(/*38.22*/Messages("views.header.phone")),format.raw/*38.52*/("""</th>
                <th>"""),_display_(/*39.22*/Messages("views.header.roles")),format.raw/*39.52*/("""</th>
            </tr>
            </thead>
            <tbody>
            """),_display_(/*43.14*/users/*43.19*/.map/*43.23*/ { user=> _display_(Seq[Any](format.raw/*43.74*/("""
            """),format.raw/*44.13*/("""<tr>
                <td><a href=""""),_display_(/*45.31*/routes/*45.37*/.UsersController.show(user._id)),format.raw/*45.68*/("""">"""),_display_(/*45.71*/user/*45.75*/.fullName.get),format.raw/*45.88*/("""</a></td>
                <td>"""),_display_(/*46.22*/user/*46.26*/.email.get),format.raw/*46.36*/("""</td>
                <td>"""),_display_(/*47.22*/user/*47.26*/.phone.getOrElse("")),format.raw/*47.46*/("""</td>
                <td>"""),_display_(/*48.22*/if(entity.isOwner(Some(user))) Messages(entity.singularKey + ".role.owner")),format.raw/*48.103*/("""</td>
            </tr>
            """)))}/* end */),format.raw/*50.14*/("""
            """),format.raw/*51.13*/("""</tbody>
        </table>
        """),_display_(/*53.10*/if(users.isEmpty)/*53.27*/ {_display_(Seq[Any](format.raw/*53.29*/("""<p><em>"""),_display_(/*53.38*/Messages(entity.singularKey + ".owners.empty")),format.raw/*53.84*/("""</em></p>""")))}),format.raw/*53.94*/("""
    """),format.raw/*54.5*/("""</div>

    """),_display_(/*56.6*/history(entity.history)),format.raw/*56.29*/("""

""")))}/* end */),format.raw/*58.2*/("""
""")))
  }

  /**
   * Takes UIContext as a plain sixth argument, matching the Template6 render signature, and passes
   * it on to apply.
   */
  def render(form:ViewForm,entity:Composite,users:List[models.User],backUrl:String,controllerActions:ControllerActions,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(form,entity,users,backUrl,controllerActions)(uiContext)

  /**
   * A curried function: the first call takes the five page arguments, the second takes the
   * UIContext, and then apply runs.
   */
  def f:((ViewForm,Composite,List[models.User],String,ControllerActions) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (form,entity,users,backUrl,controllerActions) => (uiContext) => apply(form,entity,users,backUrl,controllerActions)(uiContext)

  /**
   * Returns this template object itself, typed as its singleton type.
   */
  def ref: this.type = this

}
