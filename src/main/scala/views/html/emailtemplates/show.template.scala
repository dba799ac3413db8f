/*
 * Renders a read-only HTML page for one e-mail template inside the shared main layout. The name,
 * comment, subject and body shown come from the bound form, while the template object supplies
 * only the heading title and the active badge. An optional language tag picks a translation: its
 * localized language name is appended to the header and the name field, and it is passed on to the
 * edit link. When the UI context lists available languages, a dropdown links back to this same
 * page for the default and for each language. The render and f members forward to apply, so
 * callers can supply the context explicitly or in curried form.
 */
package views.html.emailtemplates

import play.api.data.Form
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template5}
import play.api.i18n.Messages
import controllers.routes
import views.UIContext
import views.UIContext.Implicits.messages
import java.util.Locale
import models.emails.EmailTemplate

/**
 * Singleton page object whose Template5 type fixes the five inputs (form, template, ID, optional
 * language, UI context) and HTML as the result format, so dynamic values are HTML-escaped while
 * fixed markup is emitted unchanged.
 */
object show extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](HtmlFormat) with Template5[Form[EmailTemplate],EmailTemplate,String,Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
 * Generate a display page for an e-mail template.
 *
 * @param frm Form
 * @param tpl object
 * @param id object ID
 * @param strLang Language (None for default)
 */
  def apply/*6.2*/(frm: Form[EmailTemplate], tpl: EmailTemplate, id: String, strLang: Option[String] = None)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // Joins every fragment built below, in order, into one HTML value that becomes the method's
    // result.
    _display_ {
  // " (<language name>)" suffix for the selected translation
  def displayLang(strLang: Option[String]) = {
    // Some("fr") gives Some(" (French)") when the JVM default locale is English, because
    // getDisplayLanguage names the language in the JVM default locale rather than the user's. None
    // stays None, so the header adds no h5 element and the name field gets no suffix.
    strLang.map(lng => s" (${Locale.forLanguageTag(lng).getDisplayLanguage})")
  }
  /**
   * Label column three units wide and field column nine units wide; the b3.static calls below pick
   * this up implicitly to lay out each read-only row horizontally.
   */
  implicit def implicitFieldConstructor = views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9");

// The order of fragments here is the order they appear on the page; the layout call wraps the
// whole page body as its content block.
Seq(format.raw/*6.123*/("""
"""),format.raw/*8.1*/("""

"""),format.raw/*9.1*/("""

"""),_display_(/*10.2*/views/*10.7*/.html.layout.main(Messages("emailtemplate.header.view", tpl.name), "emailtemplates")/*10.92*/ {_display_(Seq(format.raw/*10.94*/("""

"""),format.raw/*12.1*/("""<!-- Begin page content -->

    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*16.14*/Messages("emailtemplate.header.view", tpl.name)),format.raw/*16.61*/("""&nbsp;<small>"""),_display_(/*16.75*/if(tpl.isActive)/*16.91*/ {Messages("emailtemplate.header.active")}),format.raw/*16.143*/("""</small></h2>
        """),_display_(/*17.10*/displayLang(strLang).map/*17.34*/ { dl =>_display_(Seq(format.raw/*17.42*/(""" """),format.raw/*17.43*/("""<h5>"""),_display_(/*17.48*/dl),format.raw/*17.50*/("""</h5> """)))}),format.raw/*17.57*/("""
    """),format.raw/*18.5*/("""</div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-right">
            """),_display_(/*23.14*/if(uiContext.langs.availables.nonEmpty)/*23.53*/ {_display_(Seq(format.raw/*23.55*/("""
            """),format.raw/*24.13*/("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-success dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-flag"></span> """),_display_(/*26.69*/Messages("languages")),format.raw/*26.89*/(""" """),format.raw/*26.90*/("""<span class="caret"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""),_display_(/*29.36*/routes/*29.42*/.EmailTemplatesController.show(id)),format.raw/*29.76*/("""">"""),_display_(/*29.79*/Messages("languages.default")),format.raw/*29.107*/("""</a></li>
                    <li role="separator" class="divider"></li>
                    """),_display_(/*31.22*/for(lang<-uiContext.langs.availables) yield /*31.59*/ {_display_(Seq(format.raw/*31.61*/("""
                        """),format.raw/*32.25*/("""<li>
                            <a href='"""),_display_(/*33.39*/routes/*33.45*/.EmailTemplatesController.show(id, Some(lang.language))),format.raw/*33.100*/("""'>
                                """),_display_(/*34.50*/Messages("languages.show", lang.toLocale.getDisplayLanguage)),format.raw/*34.110*/("""
                            """),format.raw/*35.29*/("""</a>
                        </li>
                    """)))}),format.raw/*37.22*/("""
                """),format.raw/*38.17*/("""</ul>
            </div>
            """)))} else/*40.15*/ {}),format.raw/*40.17*/("""
            """),format.raw/*41.13*/("""<div class="btn-group btn-group-sm">
                <a href=""""),_display_(/*42.27*/routes/*42.33*/.EmailTemplatesController.edit(id, strLang)),format.raw/*42.76*/("""" class="btn btn-primary">
                    <span class="glyphicon glyphicon-edit"></span> """),_display_(/*43.68*/Messages("emailtemplate.edit")),format.raw/*43.98*/("""
                """),format.raw/*44.17*/("""</a>
            </div>
        </div>
    </div>


    <!-- Header (name, comment)-->
    <fieldset class="form-horizontal">
        <legend>"""),_display_(/*52.18*/Messages("emailtemplate.properties")),format.raw/*52.54*/("""</legend>
        """),_display_(/*53.10*/views/*53.15*/.html.b3.static(Messages("emailtemplate.name"))/*53.62*/ {_display_(Seq(format.raw/*53.64*/(""" """),_display_(/*53.66*/frm("name").value.getOrElse("")),format.raw/*53.98*/(""" """),_display_(/*53.100*/displayLang(strLang)),format.raw/*53.120*/(""" """)))}),format.raw/*53.123*/("""
        """),_display_(/*54.10*/views/*54.15*/.html.b3.static(Messages("emailtemplate.comment"))/*54.65*/ {_display_(Seq(format.raw/*54.67*/(""" """),_display_(/*54.69*/frm("comment").value.getOrElse("")),format.raw/*54.103*/(""" """)))}),format.raw/*54.105*/("""
        """),_display_(/*55.10*/views/*55.15*/.html.b3.static(Messages("emailtemplate.subject"))/*55.65*/ {_display_(Seq(format.raw/*55.67*/(""" """),_display_(/*55.69*/frm("subject").value.getOrElse("")),format.raw/*55.103*/(""" """)))}),format.raw/*55.105*/("""
        """),_display_(/*56.10*/views/*56.15*/.html.b3.static(Messages("emailtemplate.body"))/*56.62*/ {_display_(Seq(format.raw/*56.64*/(""" """),_display_(/*56.66*/frm("body").value.getOrElse("")),format.raw/*56.98*/(""" """)))}),format.raw/*56.100*/("""
    """),format.raw/*57.5*/("""</fieldset>

""")))}),format.raw/*59.2*/("""
"""))}
  }

  // Same as apply but with every argument in one list, including the UI context, and with no
  // default for the language, so callers must pass None explicitly.
  def render(frm:Form[EmailTemplate],tpl:EmailTemplate,id:String,strLang:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,tpl,id,strLang)(uiContext)

  // Curried form: the four page arguments first, then the UI context, which lets a caller fix the
  // page data and supply the context later.
  def f:((Form[EmailTemplate],EmailTemplate,String,Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,tpl,id,strLang) => (uiContext) => apply(frm,tpl,id,strLang)(uiContext)

  // Returns the page object itself with its exact singleton type.
  def ref: this.type = this

}
