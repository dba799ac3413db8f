/*
 * Renders the HTML page for creating, editing or translating a classifier, wrapped in the shared
 * main layout. The edit object's apply method takes four inputs: the bound form, the optional
 * classifier whose category tree is drawn, an optional language tag and an optional id. From these
 * it builds one HtmlFormat result, and render and f expose the same call with the implicit
 * UIContext passed explicitly. Inside apply, local helpers supply the horizontal field layout,
 * draw each category as a nested list item, emit an empty category template and format the
 * language name. The page body then combines them into the header, the optional delete form and
 * the save or update form.
 */
package views.html.classifiers

import java.util.Locale

import play.api.data.Form
import controllers.routes
import models.configuration.{Category, Classifier}
import play.api.i18n.Messages
import views.UIContext
import views.UIContext.Implicits._
import views.html.b3
import views.html.helper
import views.html.helper.CSRF
import views.html.layout.main

/**
 * Singleton page object typed as a Template5 over the form, optional classifier, optional
 * language, optional id and the UI context. It holds no state, so every call builds a fresh page
 * from its arguments alone.
 */
object edit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[Form[Classifier.Data],Option[Classifier],Option[String],Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * HTML template for creating/editing classifiers.
   *
   * @param frm The classifier form.
   * @param classifier The classifier for which categories should be listed.
   * @param strLang Optional indicator in which language the classifier should be translated.
   * @param id Optional id to determine if classifier is new or existing.
   * @param uiContext The implicit ui context.
   */
  def apply/*11.2*/(frm: Form[Classifier.Data],
          classifier: Option[Classifier],
          strLang: Option[String] = None,
          id: Option[String] = None)(implicit uiContext: UIContext):play.twirl.api.HtmlFormat.Appendable = {
    // The local definitions below are scoped to one call, so they see this call's strLang and id.
    // The final Seq is the value the block returns.
    _display_ {
      {


/**
 * Because it is implicit, this constructor is picked up by every b3 field call in the page. It
 * places labels in a three-column grid cell and inputs in a nine-column cell. The hand-written
 * categories label further down repeats the same col-md-3 and col-md-9 split so it lines up with
 * them.
 */
implicit def /*16.38*/implicitFieldConstructor = {{ views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9") }};
/**
 * Draws one category as a closed list item whose data-level is its depth, then recurses into its
 * children with level plus one. A root category gets 1, its child 2 and a grandchild 3. The
 * role="group" attribute is written only when the category has children, while a leaf still gets
 * an empty nested list. Recursion goes as deep as the category tree.
 */
def /*44.2*/single/*44.8*/(category: Category, level: Int = 1):play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw/*44.58*/("""
"""),format.raw/*45.1*/("""<li class="list-group-item closed" data-level=""""),_display_(/*45.49*/level),format.raw/*45.54*/("""" """),_display_(/*45.57*/if(category.children.nonEmpty)/*45.87*/{_display_(Seq(format.raw/*45.88*/("""role="group"""")))}),format.raw/*45.101*/(""" """),format.raw/*45.102*/("""draggable="true">
    <span role="button" class="expand-collapse glyphicon"></span>
    <span class="category-name">"""),_display_(/*47.34*/category/*47.42*/.name),format.raw/*47.47*/("""</span>
    <span class="category-actions">
        <span role="button" class="glyphicon glyphicon-pencil text-primary edit-content"></span>
        <span role="button" class="glyphicon glyphicon-plus text-primary add-category"></span>
        <span role="button" class="glyphicon glyphicon-trash text-primary remove-category"></span>
    </span>
    <ul class="list-group">
        """),_display_(/*53.10*/category/*53.18*/.children.map(single(_, level + 1))),format.raw/*53.53*/("""
    """),format.raw/*54.5*/("""</ul>
</li>
""")))}
;def /*57.2*/categoryChildren/*57.18*/():play.twirl.api.HtmlFormat.Appendable = {_display_(

Seq[Any](format.raw/*57.41*/("""
"""),format.raw/*58.1*/("""<template class="category-template">
    <li class="list-group-item closed" data-level="1" draggable="true">
        <span role="button" class="expand-collapse glyphicon"></span>
        <span class="category-name">"""),_display_(/*61.38*/Messages("classifier.categories.untitled")),format.raw/*61.80*/("""</span>
        <span class="category-actions">
            <span role="button" class="glyphicon glyphicon-pencil text-primary edit-content"></span>
            <span role="button" class="glyphicon glyphicon-plus text-primary add-category"></span>
            <span role="button" class="glyphicon glyphicon-trash text-primary remove-category"></span>
        </span>
        <ul class="list-group"></ul>
    </li>
</template>
""")))}
;def /*69.2*/displayLang/*69.13*/():Option[String] = {
    // Turns the language tag into its language name in the JVM default locale, wrapped in a
    // leading space and parentheses. For example, "de" under an English default locale becomes "
    // (German)". With no language it returns None, and the header then shows no subtitle.
    strLang.map{ lng =>
        " (" + Locale.forLanguageTag(lng).getDisplayLanguage + ")"
    }
};
// Page body. The heading key is built from two switches: a language with an id gives
// "translation.edit", while no language and no id gives "classifier.new". The delete form appears
// only when an id is present, and its button asks for confirmation through bootbox, submitting
// #deleteForm only on a positive answer. Name, comment and active are read-only while translating,
// but the key stays editable. Existing categories are drawn at level 1 inside the root list,
// followed by the template for new ones. The categories form value sits in a hidden field beside
// the tree.
Seq[Any](format.raw/*13.1*/("""
"""),format.raw("""
"""),format.raw/*21.2*/("""

"""),format.raw/*42.2*/("""

"""),format.raw/*55.2*/("""

"""),format.raw/*67.2*/("""

"""),_display_(/*76.2*/main(Messages("configuration.classifier.title"), "classifiers", Seq("classifiers.js", "classifiers-sortable.js"))/*76.127*/ {_display_(Seq[Any](format.raw/*76.129*/("""

    """),format.raw/*78.5*/("""<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*81.14*/Messages((if(strLang.isDefined) "translation." else "classifier.") + (if(id.isDefined) "edit" else "new"))),format.raw/*81.115*/("""</h2>
        """),_display_(/*82.10*/displayLang().map/*82.27*/{dl => _display_(Seq[Any](format.raw/*82.29*/(""" """),format.raw/*82.30*/("""<h5>"""),_display_(/*82.35*/dl),format.raw/*82.37*/("""</h5> """)))}),format.raw/*82.44*/("""
    """),format.raw/*83.5*/("""</div>

    <!-- Form validation errors, if any -->
    """),_display_(/*86.6*/views/*86.11*/.html.alerts.apiFormErrors(frm)),format.raw/*86.42*/("""

    """),format.raw/*88.5*/("""<!-- Delete button in top-right corner -->
    """),_display_(/*89.6*/id/*89.8*/.map/*89.12*/{ aid => _display_(Seq[Any](format.raw/*89.14*/("""
        """),_display_(/*90.10*/b3/*90.12*/.form(routes.ClassifiersController.delete(aid), Symbol("class") -> "topRight", Symbol("id") -> "deleteForm")/*90.130*/ {_display_(Seq[Any](format.raw/*90.132*/("""
            """),_display_(/*91.14*/CSRF/*91.18*/.formField),format.raw/*91.28*/("""
            """),format.raw/*92.13*/("""<input type="button" value=""""),_display_(/*92.42*/Messages("classifier.delete")),format.raw/*92.71*/("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm("""),format.raw/*93.42*/("""{"""),format.raw/*93.43*/("""message: '"""),_display_(/*93.53*/Messages("classifier.delete.confirm")),format.raw/*93.90*/("""',
                    title: '"""),_display_(/*94.30*/Messages("delete.confirm.title")),format.raw/*94.63*/("""', backdrop: false,
                    callback: function(result) """),format.raw/*95.48*/("""{"""),format.raw/*95.49*/(""" """),format.raw/*95.50*/("""if(result) $('#deleteForm').submit() """),format.raw/*95.88*/("""}"""),format.raw/*95.89*/("""}"""),format.raw/*95.90*/(""")">
        """)))}),format.raw/*96.10*/("""
    """)))}),format.raw/*97.6*/("""

    """),_display_(/*100.6*/helper/*100.8*/.form(id match {
      // No id means a new classifier, so the form posts to save.
      case None => routes.ClassifiersController.save()
      // An existing classifier posts to update and passes strLang along, which stays None for a
      // plain edit. The id bound by this pattern shadows the outer Option.
      case Some(id) => routes.ClassifiersController.update(id, strLang)
    }, Symbol("class") -> "content-form", Symbol("autocomplete") -> "off")/*103.74*/ {_display_(Seq[Any](format.raw/*103.76*/("""

    """),format.raw/*105.5*/("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="btn-group-sm pull-right">
            <a class="btn btn-default" href=""""),_display_(/*108.47*/routes/*108.53*/.ClassifiersController.index()),format.raw/*108.84*/("""">"""),_display_(/*108.87*/Messages("cancel")),format.raw/*108.105*/("""</a> """),_display_(/*108.111*/Messages("or")),format.raw/*108.125*/("""
            """),format.raw/*109.13*/("""<button type="submit" class="btn btn-primary">
                <span class="glyphicon glyphicon-ok"></span> """),_display_(/*110.63*/Messages(id.fold("classifier.create")(_ => "classifier.update"))),format.raw/*110.127*/("""
            """),format.raw/*111.13*/("""</button>
        </div>
    </div>

    <!-- Properties -->
    <div class="form-builder">
        """),_display_(/*117.10*/CSRF/*117.14*/.formField),format.raw/*117.24*/("""

        """),format.raw/*119.9*/("""<fieldset class="form-horizontal">
            <legend>"""),_display_(/*120.21*/Messages("classifier.properties")),format.raw/*120.54*/("""</legend>
            <!-- Classifier name -->
            """),_display_(/*122.14*/b3/*122.16*/.text(frm("name"), Symbol("_label") -> Messages("classifier.name"), Symbol("readonly") -> strLang.isDefined)),format.raw/*122.127*/("""

            """),format.raw/*124.13*/("""<!-- Classifier comment -->
            """),_display_(/*125.14*/b3/*125.16*/.text(frm("comment"), Symbol("_label") -> Messages("classifier.comment"), Symbol("readonly") -> strLang.isDefined)),format.raw/*125.131*/("""

            """),format.raw/*127.13*/("""<!-- Active or not -->
            """),_display_(/*128.14*/b3/*128.16*/.checkbox(frm("active"), Symbol("_label") -> Messages("classifier.active"), Symbol("readonly") -> strLang.isDefined)),format.raw/*128.131*/("""

            """),format.raw/*130.13*/("""<!-- Lookup key -->
            """),_display_(/*131.14*/b3/*131.16*/.text(frm("key"), Symbol("_label") -> Messages("classifier.key"))),format.raw/*131.81*/("""

            """),format.raw/*133.13*/("""<!-- Categories editable tree-->
            <div class="form-group">
                <label class="control-label col-md-3">"""),_display_(/*135.56*/Messages("classifier.categories")),format.raw/*135.89*/("""</label>
                <div class="col-md-9 category-tree editable">
                    <!-- Categories json in hidden field -->
                    """),_display_(/*138.22*/b3/*138.24*/.hidden(frm("categories"), Symbol("class") -> "category-store")),format.raw/*138.86*/("""
                    """),format.raw/*139.21*/("""<div class="form-control-static classifier-actions">
                        <a role="button" class="expand-all">
                            <span>"""),_display_(/*141.36*/Messages("classifier.categories.expandall")),format.raw/*141.79*/("""</span>
                        </a>
                        <a role="button" class="collapse-all">
                            <span>"""),_display_(/*144.36*/Messages("classifier.categories.collapseall")),format.raw/*144.82*/("""</span>
                        </a>
                        <a role="button" class="append-category">
                            <span>"""),_display_(/*147.36*/Messages("classifier.categories.add")),format.raw/*147.73*/("""</span>
                        </a>
                    </div>
                    <ul class="list-group root">
                        """),_display_(/*151.26*/classifier/*151.36*/.map(_.categories.map(single(_)))),format.raw/*151.69*/("""
                        """),_display_(/*152.26*/categoryChildren),format.raw/*152.42*/("""
                    """),format.raw/*153.21*/("""</ul>
                </div>
            </div>

        </fieldset>
    </div>
    """)))}),format.raw/*159.6*/("""
""")))}),format.raw("""
"""))
      }
    }
  }

  // Positional form of apply with the UI context passed explicitly, so callers without an implicit
  // UIContext in scope can still render the page. Unlike apply, strLang and id get no defaults
  // here.
  def render(frm:Form[Classifier.Data],classifier:Option[Classifier],strLang:Option[String],id:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,classifier,strLang,id)(uiContext)

  // The same call as a curried function value, with the context taken in a second step.
  def f:((Form[Classifier.Data],Option[Classifier],Option[String],Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,classifier,strLang,id) => (uiContext) => apply(frm,classifier,strLang,id)(uiContext)

  // Returns this singleton itself.
  def ref: this.type = this

}
