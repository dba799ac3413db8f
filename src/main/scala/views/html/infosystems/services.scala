/*
 * Renders the HTML page that lists the services of one info system, wrapped in the shared main
 * layout with the system's name in the title. The page shows the system header, then an action bar
 * with a back link to backUrl, an add-service button when the system is editable and a JSON upload
 * button for admins. Below that it shows the section tabs with "services" active, the view's info
 * text, a search form that submits to the system's services route, the paged service list from
 * embViewBody, and finally the system's change history.
 */
package views.html.infosystems

import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format}
import models._
import controllers.routes
import views.UIContext
import views.UIContext.Implicits._
import views.html.helper._
import views.html.embViewBody

/**
 * Template6 fixes the public shape as five page arguments plus the UIContext, and apply, render
 * and f all expose that same shape.
 */
object services extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm,InfoSystem,Page[InfoService],View,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Builds the whole page in one pass, and each argument is read only where its markup is written:
   * is for the title, routes, editability and history, frm for the tabs, view for the info text
   * and list, and currentPage only for embViewBody.
   */
  def apply/*3.2*/(frm: ViewForm, is: InfoSystem, currentPage: Page[InfoService], view: View, backUrl: String)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Every fragment is collected into one HtmlFormat value, so the page is returned as a whole
    // rather than written out in pieces.
    _display_ {
      {
import views.html.layout.{main,history}

// Table column header cell; orderBy is not used in the output
def header(orderBy: Int, title: String):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw("""
"""),format.raw("""<th>
<!-- <span class="glyphicon glyphicon-chevron-down"></span> -->
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))};

// Literal markup goes through format.raw unchanged, while values passed to _display_, such as
// backUrl, is.name and the Messages texts, are HTML-escaped by HtmlFormat. The dropdown inside the
// HTML comment under the isEditable branch is still evaluated, so its Messages and routes calls
// run and their output is sent inside the comment. The upload button is shown only when
// user(uiContext) holds a user whose admin flag is true; with no user it is left out. Its onclick
// passes the jsonUpload route and the current CSRF token value to uploadDialog, so the upload
// request can carry that token.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw/*3.78*/("""

"""),_display_(/*13.2*/main(Messages("system.title", is.name), "systems", List("uploads.js"))/*13.72*/ {_display_(Seq[Any](format.raw/*13.74*/("""

"""),format.raw/*14.1*/("""<!-- Begin page content -->
    <!-- Header -->
    """),_display_(/*16.6*/views.html.infosystems.header(is)),format.raw/*16.16*/("""

    """),format.raw/*18.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(/*21.23*/backUrl),format.raw/*21.30*/("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(/*22.70*/Messages("back.to.list")),format.raw/*22.94*/("""
            """),format.raw/*23.13*/("""</a>
        </div>
        <div class="pull-right">
        """),_display_(/*26.10*/if(is.isEditable)/*26.27*/ {_display_(Seq[Any](format.raw/*26.29*/("""
            """),format.raw/*27.13*/("""<a class="btn btn-sm btn-primary" id="add" href=""""),_display_(/*27.63*/routes/*27.69*/.InfoServicesController.create(is.id)),format.raw/*27.105*/("""">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(/*28.65*/Messages("service.add")),format.raw/*28.88*/("""
            """),format.raw/*29.13*/("""</a>
        <!--
        <div class="btn-group btn-group-sm pull-right">
            <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                <span class="glyphicon glyphicon-plus"></span> """),_display_(/*33.64*/Messages("service.add")),format.raw/*33.87*/(""" """),format.raw/*33.88*/("""<span class="caret"></span>
            </button>
            <ul class="dropdown-menu">
                <li><a href=""""),_display_(/*36.31*/routes/*36.37*/.InfoServicesController.create(is.id)),format.raw/*36.73*/("""">"""),_display_(/*36.76*/Messages("service.add.new")),format.raw/*36.103*/("""</a></li>
                <li><a href=""""),_display_(/*37.31*/routes/*37.37*/.InfoServicesController.listXRoadServices(is.id)),format.raw/*37.84*/("""">"""),_display_(/*37.87*/Messages("service.add.xroad")),format.raw/*37.116*/("""</a></li>
            </ul>
        </div>
        -->
        """)))}),format.raw/*41.10*/("""
        """),_display_(/*42.10*/if(user(uiContext).exists(_.admin))/*42.44*/ {_display_(Seq[Any](format.raw/*42.46*/("""
        """),format.raw/*43.9*/("""<a class="btn btn-sm btn-default" role="button" data-toggle="tooltip" data-placement="right" id="uploadFile" title=""""),_display_(/*43.128*/Messages("upload.single")),format.raw/*43.153*/(""""
            onclick="uploadDialog('Upload file', 'JSON file:', '"""),_display_(/*44.66*/routes/*44.72*/.InfoServicesController.jsonUpload(is.id)),format.raw/*44.113*/("""', '"""),_display_(/*44.117*/CSRF/*44.121*/.getToken.value),format.raw/*44.136*/("""')">
            <span class="glyphicon glyphicon-upload"></span>
        </a>
        """)))}),format.raw/*47.10*/("""
        """),format.raw/*48.9*/("""</div>
    </div>

    <!-- Section tabs -->
    """),_display_(/*52.6*/tabs(frm, is, "services")),format.raw/*52.31*/("""

    """),format.raw/*54.5*/("""<div class="form-content">

        <p class="text-info">"""),_display_(/*56.31*/I18nText.optI18nToString(view.info)),format.raw/*56.40*/("""</p>

        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar">
                    """),_display_(/*62.22*/form(routes.InfoSystemsController.services(is.id), 'role -> "search")/*62.91*/ {_display_(Seq[Any](format.raw/*62.93*/("""
                    """),format.raw/*63.21*/("""<div class="input-group">
                        <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(()),format.raw("""" placeholder=""""),_display_(/*64.146*/Messages("system.services.search")),format.raw/*64.179*/("""">
                            <span class="input-group-btn">
                                <button type="submit" id="searchsubmit" class="btn btn-sm btn-default">
                                    <span class="glyphicon glyphicon-search"></span> """),_display_(/*67.87*/Messages("views.buttons.search")),format.raw/*67.120*/("""
                                """),format.raw/*68.33*/("""</button>
                            </span>
                    </div>
                    """)))}),format.raw/*71.22*/("""
                """),format.raw/*72.17*/("""</div>
            </div>
            <div class="col-sm-7"></div>
        </div>

        <!-- Services list -->
        """),_display_(/*78.10*/embViewBody(currentPage, is.id, view, routes.InfoSystemsController.services, routes.InfoServicesController.show)),format.raw/*78.147*/("""

    """),format.raw/*80.5*/("""</div>
    """),_display_(/*81.6*/history(is.history)),format.raw/*81.25*/("""
""")))}))
      }
    }
  }

  // Takes the UIContext as an ordinary argument and passes it on as the implicit for apply, for
  // callers that hold all six values at once.
  def render(frm:ViewForm,is:InfoSystem,currentPage:Page[InfoService],view:View,backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,is,currentPage,view,backUrl)(uiContext)

  // Returns apply as a curried function, taking the five page values first and the UIContext
  // second, so the context can be supplied later.
  def f:((ViewForm,InfoSystem,Page[InfoService],View,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,is,currentPage,view,backUrl) => (uiContext) => apply(frm,is,currentPage,view,backUrl)(uiContext)

  // Returns this same singleton, typed as its own object type.
  def ref: this.type = this

}
