/*
 * Renders the read-only detail page for one role as HTML inside the shared main layout. apply
 * builds the page from the role, an optional language tag and an implicit UIContext. render and f
 * expose the same call in uncurried and curried forms. The language tag shapes the header label
 * and is carried into the edit link, while UIContext supplies the languages offered in the
 * dropdown.
 */
package views.html.roles

import controllers.routes
import java.util.Locale
import models.I18nText.i18nToString
import play.api.i18n.Messages
import views.html.b3._
import views.html.layout.main
import views.UIContext
import views.UIContext.Implicits._

object show extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template3[models.Role,Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

/**
 * strLang defaults to None, which gives the default-language view: no label under the heading, and
 * an edit link built with None.
 */
def apply/*16.2*/(role: models.Role, strLang: Option[String] = None)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {
/**
 * Turns the tag into a bracketed label with a leading space, e.g. Some("fr") becomes " (French)"
 * under an English JVM default locale; None yields None, so no h5 is emitted. An unrecognized tag
 * gives an empty display name, so " ()".
 */
def /*9.2*/displayLang/*9.13*/: Option[String] = {{
  strLang.map(lng => s" (${Locale.forLanguageTag(lng).getDisplayLanguage()})")
}};
/**
 * Being implicit, the static rows below pick it up without an argument; it puts labels in a
 * three-column cell and values in a nine-column cell.
 */
implicit def /*14.2*/implicitFieldConstructor/*14.26*/: B3FieldConstructor = {{ views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9") }};
// The language dropdown appears only when UIContext lists at least one available language. Its
// first entry links to show with no language, and each further entry passes that language's code.
// Responsible entries are shown by name joined with ", ", so an empty list renders an empty value.
Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw/*17.1*/("""

"""),format.raw/*21.1*/("""

"""),_display_(/*23.2*/main(Messages("role.header.view", role.name), "roles")/*23.56*/ {_display_(Seq[Any](format.raw/*23.58*/("""
    """),format.raw/*24.5*/("""<!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*26.14*/Messages("role.header.view", role.name)),format.raw/*26.53*/("""</h2>
        """),_display_(/*27.10*/displayLang.map { dl => _display_(Seq[Any](format.raw(""" """),format.raw("""<h5>"""),_display_(dl),format.raw("""</h5> """)))}),format.raw/*27.36*/("""
    """),format.raw/*28.5*/("""</div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">

        <div class="pull-right">
            """),_display_(/*34.14*/if(uiContext.langs.availables.nonEmpty)/*34.53*/ {_display_(Seq[Any](format.raw/*34.55*/("""
            """),format.raw/*35.13*/("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-flag"></span> """),_display_(/*37.68*/Messages("languages")),format.raw/*37.88*/(""" """),format.raw/*37.89*/("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*40.36*/routes/*40.42*/.RolesController.show(role._id)),format.raw/*40.73*/("""">"""),_display_(/*40.76*/Messages("languages.default")),format.raw/*40.105*/("""</a></li>
                    <li role="separator" class="divider"></li>
                    """),_display_(/*42.22*/uiContext/*42.31*/.langs.availables.map/*42.52*/ { lng =>_display_(Seq[Any](format.raw/*42.61*/("""
                    """),format.raw/*43.21*/("""<li>
                        <a href='"""),_display_(/*44.35*/routes/*44.41*/.RolesController.show(role._id, Some(lng.language))),format.raw/*44.91*/("""'>
                            """),_display_(/*45.30*/Messages("languages.show", lng.toLocale.getDisplayLanguage())),format.raw/*45.91*/("""
                        """),format.raw/*46.25*/("""</a>
                    </li>
                    """)))}),format.raw/*48.22*/("""
                """),format.raw/*49.17*/("""</ul>
            </div>
            """)))}),format.raw/*51.43*/("""
            """),format.raw/*52.13*/("""<div class="btn-group btn-group-sm">
                <a href=""""),_display_(/*53.27*/routes/*53.33*/.RolesController.edit(role._id, strLang)),format.raw/*53.73*/("""" class="btn btn-primary">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(/*54.68*/Messages("role.edit")),format.raw/*54.89*/("""
                """),format.raw/*55.17*/("""</a>
            </div>
        </div>
    </div>

    <!-- Page content -->
    <fieldset class="form-horizontal">
        <legend>"""),_display_(/*61.18*/Messages("role.properties")),format.raw/*61.45*/("""</legend>
        """),_display_(/*62.10*/static(Messages("role.name"))/*62.39*/ {_display_(Seq[Any](format.raw/*62.41*/(""" """),_display_(/*62.43*/i18nToString(role.name)),format.raw/*62.66*/(""" """)))}),format.raw/*62.68*/("""
        """),_display_(/*63.10*/static(Messages("role.responsible"))/*63.46*/ {_display_(Seq[Any](format.raw/*63.48*/(""" """),_display_(/*63.50*/role/*63.54*/.responsible.map(_.name).mkString(", ")),format.raw/*63.93*/(""" """)))}),format.raw/*63.95*/("""
    """),format.raw/*64.5*/("""</fieldset>

""")))}/*66.2*/))
      }
    }
  }

  // Uncurried entry point required by Template3; forwards to apply with the context passed
  // explicitly.
  def render(role:models.Role,strLang:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(role,strLang)(uiContext)

  // Same rendering as a curried function value, taking role and language first and the context
  // second.
  def f:((models.Role,Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (role,strLang) => (uiContext) => apply(role,strLang)(uiContext)

  // Returns this singleton so the template can be passed as a value.
  def ref: this.type = this

}
