/*
 * Renders an institution's user list page as HTML inside the shared main layout. apply takes the
 * view form, the institution, its users and a back link, plus an implicit UI context; render and f
 * offer the same call in uncurried and curried shapes. The page is built top to bottom in this
 * order: the institution header, an action bar, the section tabs, a search form that submits to
 * the institution's users route, a table of users and the institution's history. The add menus
 * appear only when the institution is editable. The manage menu also requires a non-empty user
 * list.
 */
package views.html.institutions

import models.{Institution, User, ViewForm}
import views.UIContext

/**
 * Typed as a five-argument template: four page inputs plus the UIContext, producing HtmlFormat
 * output. Values passed through _display_ are escaped as HTML, while format.raw pieces are emitted
 * verbatim.
 */
object users extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewForm,Institution,List[User],String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  import controllers._
  import play.api.i18n.Messages
  import views.UIContext.Implicits._
  import views.html.helper.form
  import views.html.layout.{history, main}

/**/
  def apply/*1.2*/(frm: ViewForm, inst: Institution, users: List[User], backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // _display_ joins the Seq built below into one Appendable, keeping the order of its parts, so
    // markup order matches the order of the Seq entries.
    _display_ {
      {
// Sortable column header; not used by this page
def /*3.2*/header/*3.8*/(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw("""
"""),format.raw("""<th class="header glyphicon glyphicon-chevron-down">
"""),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))};

// Each user row links the name to UsersController.show(user._id). Name and email are read with
// get, so every user passed in must carry both. A missing phone renders as an empty cell. The
// roles cell shows the owner label only when inst.isOwner(Some(user)) holds, otherwise it stays
// blank. The manage dropdown is nested inside the editable check, so it needs both conditions.
// With an empty list, the table keeps its header row and the empty-list message follows it. For
// example, two users where only the first is an owner give two rows, the label on the first only,
// and no message.
Seq[Any](format.raw/*1.68*/("""
"""),format.raw("""
"""),format.raw/*6.1*/("""
"""),format.raw/*9.1*/("""

"""),_display_(/*11.2*/main(Messages("institution.title", frm.name), "institutions")/*11.63*/ {_display_(Seq[Any](format.raw/*11.65*/("""
    """),format.raw/*12.5*/("""<!-- Header -->
    """),_display_(/*13.6*/views.html.institutions.header(inst)),format.raw/*13.17*/("""

    """),format.raw/*15.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(/*18.23*/backUrl),format.raw/*18.30*/("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(/*19.70*/Messages("back.to.list")),format.raw("""
            """),format.raw("""</a>
        </div>
        <div class="pull-right">
            """),_display_(/*22.14*/if(inst.isEditable)/*22.33*/ {_display_(Seq[Any](format.raw("""
            """),format.raw("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-plus"></span> """),_display_(/*25.69*/Messages("institution.users.add")),format.raw(""" """),format.raw("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*28.35*/routes/*28.41*/.UsersController.create(inst.id)),format.raw("""">"""),_display_(/*28.78*/Messages("institution.users.add.new")),format.raw("""</a></li>
                    <li><a href=""""),_display_(/*29.35*/routes/*29.41*/.InstitutionsController.addUsers(inst.id)),format.raw("""">"""),_display_(/*29.83*/Messages("institution.users.add.existing")),format.raw("""</a></li>
                </ul>
            </div>
            """),_display_(/*32.14*/if(users.nonEmpty)/*32.32*/ {_display_(Seq[Any](format.raw("""
            """),format.raw("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-primary dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(/*35.69*/Messages("institution.users.manage")),format.raw(""" """),format.raw("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*38.35*/routes/*38.41*/.InstitutionsController.editOwners(inst.id)),format.raw("""">"""),_display_(/*38.87*/Messages("institution.owners.edit")),format.raw("""</a></li>
                    <li><a href=""""),_display_(/*39.35*/routes/*39.41*/.InstitutionsController.removeUsers(inst.id)),format.raw("""">"""),_display_(/*39.83*/Messages("institution.users.remove")),format.raw("""</a></li>
                </ul>
            </div>
            """)))}),format.raw("""
            """)))}),format.raw("""
            """),format.raw("""</div>
    </div>

    <!-- Section tabs -->
    """),_display_(/*47.6*/tabs(frm, inst, "users")),format.raw("""

    """),format.raw("""<div class="form-content">
        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar clearfix">
                    """),_display_(/*53.22*/form(routes.InstitutionsController.users(inst.id), 'role -> "search")/*53.91*/ {_display_(Seq[Any](format.raw("""
                    """),format.raw("""<div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(/*55.112*/()),format.raw("""" placeholder=""""),_display_(/*55.127*/Messages("user.search")),format.raw("""">
                            <span class="input-group-btn">
                                <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                    <span class="glyphicon glyphicon-search"></span> """),_display_(/*58.87*/Messages("views.buttons.search")),format.raw("""
                                """),format.raw("""</button>
                            </span>
                    </div>
                    """)))}),format.raw("""
                """),format.raw("""</div>
            </div>
            <div class="col-sm-7"></div>
        </div>

        <!-- Users list -->
        <table class="table table-striped">
            <thead>
                <tr>
                    <th>"""),_display_(/*71.26*/Messages("views.header.name")),format.raw("""</th>
                    <th>"""),_display_(/*72.26*/Messages("views.header.email")),format.raw("""</th>
                    <th>"""),_display_(/*73.26*/Messages("views.header.phone")),format.raw("""</th>
                    <th>"""),_display_(/*74.26*/Messages("views.header.roles")),format.raw("""</th>
                </tr>
            </thead>
            <tbody>
            """),_display_(/*78.14*/for( user <- users) yield /*78.32*/ {_display_(Seq[Any](format.raw("""
                """),format.raw("""<tr>
                    <td><a href=""""),_display_(/*80.35*/routes/*80.41*/.UsersController.show(user._id)),format.raw("""">"""),_display_(/*80.73*/user/*80.77*/.fullName.get),format.raw("""</a></td>
                    <td>"""),_display_(/*81.26*/user/*81.30*/.email.get),format.raw("""</td>
                    <td>"""),_display_(/*82.26*/user/*82.30*/.phone.getOrElse("")),format.raw("""</td>
                    <td>"""),_display_(/*83.26*/if(inst.isOwner(Some(user)))/*83.54*/ {Messages("institution.owner")}),format.raw("""</td>
                </tr>
            """)))}),format.raw("""
            """),format.raw("""</tbody>
        </table>
        """),_display_(/*87.10*/if(users.isEmpty)/*87.27*/ {_display_(Seq[Any](format.raw("""<p><em>"""),_display_(/*87.53*/Messages("institution.users.empty")),format.raw("""</em></p>""")))}),format.raw("""
    """),format.raw("""</div>
    """),_display_(/*90.6*/history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))
      }
    }
  }

  // Uncurried entry point that hands uiContext explicitly into the implicit parameter list of
  // apply, giving the same HTML as a direct apply call.
  def render(frm:ViewForm,inst:Institution,users:List[User],backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,inst,users,backUrl)(uiContext)

  // Curried form: the four page inputs first, then the UIContext. For example, f(frm, inst, Nil,
  // "/back")(ctx) matches apply with an empty user list, yielding the table header followed by the
  // empty-list message.
  def f:((ViewForm,Institution,List[User],String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,inst,users,backUrl) => (uiContext) => apply(frm,inst,users,backUrl)(uiContext)

  // Returns this object typed as its own singleton type, so callers keep the precise template
  // type.
  def ref: this.type = this

}
