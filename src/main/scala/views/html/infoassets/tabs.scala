/*
 * Renders a nav-tabs list for a composite entity, with one tab for each readable section of the
 * view form. Each tab links to the entity's show route followed by a slash and the section name.
 * The tab whose name equals the given section is marked active. render and f call apply with the
 * UI context passed explicitly or curried.
 */
package views.html.infoassets

import controllers.routes
import models._
import views.UIContext

object tabs extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template4[ViewForm,Composite,String,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Sections with isReadable false emit only whitespace, so they get no tab. If section matches no
   * name, no tab is active, and every section with that name is marked active. Example: readable
   * sections a and b with section "b" give two items, and the second has class active and links to
   * the show URL plus /b.
   */
  def apply(form: ViewForm, entity: Composite, section: String)(implicit uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = {

    import UIContext.Implicits.user

    _display_(Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""<ul class="nav nav-tabs">
"""),_display_(form.sections.map { s =>_display_(Seq(format.raw("""
    """),_display_(if(s.isReadable) {_display_(Seq(format.raw("""
    """),format.raw("""<li role="presentation""""),_display_(if(s.name == section) {_display_(Seq(format.raw(""" """),format.raw("""class="active"""")))}),format.raw("""><a href=""""),_display_(routes.InfoAssetsController.show(entity.id)),format.raw("""/"""),_display_(s.name),format.raw("""">"""),_display_(s.title),format.raw("""</a></li>
    """)))}),format.raw("""
""")))}),format.raw("""
"""),format.raw("""</ul>
""")))
  }

  /**
   * Gives the same output as apply, with the UI context passed as a fourth argument.
   */
  def render(form: ViewForm, entity: Composite, section: String, uiContext: UIContext): play.twirl.api.HtmlFormat.Appendable = apply(form, entity, section)(uiContext)

  /**
   * Curried form that takes the three view arguments, then the UI context, and ends in apply.
   */
  def f:((ViewForm, Composite, String) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (form, entity, section) => (uiContext) => apply(form, entity, section)(uiContext)

  def ref: this.type = this

}
