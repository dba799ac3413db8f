/*
 * Renders an HTML page that lists an institution's subordinate institutions inside the shared main
 * layout. apply assembles the output in page order: the institution header, a back link to
 * backUrl, section tabs with "subordinates" selected, a search form, the paged list from
 * embViewBody and the institution's history. render and f reach the same apply with the UI context
 * passed explicitly or as a curried second step. Raw markup is emitted unchanged, while each value
 * wrapped in _display_ goes through HtmlFormat escaping.
 */
package views.html.institutions

import models._
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.embViewBody
import views.html.helper.form
import views.html.layout.main
import views.html.layout.history

/**
 * Implements Template6 because the template takes six parameters: the five explicit ones plus the
 * implicit UIContext, which Template6 expects as an ordinary sixth argument.
 */
object subordinates extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[ViewForm, Institution, Page[Institution], View, String, UIContext, play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Show institutions subordinate institutions
   *
   * @param frm Institution change form
   * @param inst Institution
   * @param currentPage Page with subordinate institutions
   * @param view Subordinate institutions list UI view
   * @param backUrl Back invocation URL
   * @param uiContext UI context
   */
  def apply(frm:ViewForm, inst:Institution, currentPage:Page[Institution], view:View, backUrl:String)(implicit uiContext:UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // _display_ joins the Seq of fragments into one Appendable, so the order of the Seq is the
    // order of the produced HTML.
    _display_ {
      {
        // Table header cell; not used by this template, it shadows the header template by name
        def header(orderBy:Int, title:String):play.twirl.api.HtmlFormat.Appendable = {
          // title passes through _display_ and is therefore escaped; the glyph span stays inside
          // an HTML comment, so only the title text shows in the cell.
          _display_(Seq(format.raw("""
"""),format.raw("""<th>
<!-- <span class="glyphicon glyphicon-chevron-down"></span> -->
    """),_display_(title),format.raw("""
"""),format.raw("""</th>
""")))
        }

        // The leading raw newlines are template whitespace. main gets a localized title built from
        // "institution.title" and inst.name, the section key "institutions", and "uploads.js" as
        // an extra script.
        Seq(format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),_display_(
          main(Messages("institution.title", inst.name), "institutions", List("uploads.js")) {

            // ----- Content -----
            _display_(Seq(format.raw("""
    """),format.raw("""<!-- Header -->
    """),_display_(views.html.institutions.header(inst)),format.raw("""

    """),format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""),_display_(backUrl),format.raw("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """),_display_(Messages("back.to.list")),format.raw("""
            """),format.raw("""</a>
        </div>
    </div>

    <!-- Section tabs -->
    """),_display_(tabs(frm, inst, "subordinates")),format.raw("""

    """),format.raw("""<div class="form-content">

        <p class="text-info">"""),_display_(I18nText.optI18nToString(view.info)),format.raw("""</p>

        <!-- Search box -->
        <div class="row">
            <div class="col-sm-5">
                <div id="search" class="searchbar clearfix">
                    """),_display_(form(controllers.routes.InstitutionsController.subordinates(inst.id), 'class -> "pull-left", 'role -> "search") {

                            // The input named "search" is prefilled with currentPage.filter, so
                            // the term behind the current page stays in the box after a submit.
                            _display_(Seq(format.raw("""
                        """),format.raw("""<div class="input-group">
                            <input type="search" id="searchbox" class="form-control input-sm" name="search" value=""""),_display_(currentPage.filter),format.raw("""" placeholder=""""),_display_(Messages("institution.subordinates.search")),format.raw("""">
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

        <!-- Systems list -->
        """),_display_(embViewBody(currentPage, inst.id, view, controllers.routes.InstitutionsController.subordinates, controllers.routes.InstitutionsController.show)),format.raw("""

    """),format.raw("""</div>
    """),_display_(history(inst.history)),format.raw("""
""")))}),format.raw("""
"""))
      }
    }
  }

  /**
   * Same output as apply; the context is taken as a plain argument and passed on explicitly.
   */
  def render(frm:ViewForm,inst:Institution,currentPage:Page[Institution],view:View,backUrl:String,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,inst,currentPage,view,backUrl)(uiContext)

  /**
   * Returns apply as a value whose first step takes the five template arguments and whose second
   * step takes the UIContext.
   */
  def f:((ViewForm,Institution,Page[Institution],View,String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,inst,currentPage,view,backUrl) => (uiContext) => apply(frm,inst,currentPage,view,backUrl)(uiContext)

  /**
   * Returns this same singleton object.
   */
  def ref: this.type = this

}
