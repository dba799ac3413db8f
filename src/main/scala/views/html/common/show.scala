/*
 * Renders the HTML detail page for one Composite entity inside the main layout: a header, an
 * action bar with a back link, an optional edit link and a download menu, section tabs, the field
 * groups of the selected section, and the entity's history. apply builds the markup, and render
 * and f expose the same call in the shapes Template7 expects, with UIContext passed explicitly
 * rather than implicitly. Every link comes from ControllerActions keyed by entity.id, and visible
 * labels come from Messages keys built from entity.singularKey.
 */
package views.html.common

import controllers.ControllerActions
import models.{Attachment, Composite, ViewForm}
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template7}
import views.UIContext
import views.UIContext.Implicits._
import views.html.layout.{history, main}
import views.html.tags.{fieldGroup, firstFieldGroup}

object show extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template7[ViewForm, Composite, String, Map[String, Attachment], String, ControllerActions, UIContext, HtmlFormat.Appendable] {

  def apply(
    form: ViewForm,
    entity: Composite,
    section: String,
    attachments: Map[String, Attachment],
    backUrl: String,
    controllerActions: ControllerActions
  )(implicit uiContext: UIContext): HtmlFormat.Appendable = {

    // A def rather than a val, so the show URL is rebuilt on each use; it is handed to every field
    // group as the page they belong to.
    def pageUrl = controllerActions.show(entity.id).url

    // The page title key is the singular key plus ".title", with entity.name as its argument; for
    // a singularKey of "publicservice" the key becomes "publicservice.title".
    _display_(Seq[Any](format.raw("""
"""), format.raw("""
"""), format.raw("""

"""), _display_(main(
      Messages(s"${entity.singularKey}.title", entity.name),
      entity.pluralKey
    ) {
      _display_(Seq[Any](format.raw("""
    """), _display_(header(entity)), format.raw("""

    """), format.raw("""<!-- Actions -->
    <div id="actions" class="actionbar clearfix">
        <div class="pull-left">
            <a href=""""), _display_(backUrl), format.raw("""" class="btn btn-sm btn-default btn-back">
                <span class="glyphicon glyphicon-share-alt"></span> """), _display_(Messages("back.to.list")), format.raw("""
            """), format.raw("""</a>
        </div>
        <div class="pull-right">
            """), _display_(
      if (entity.isEditable) {
        // The edit button appears only when entity.isEditable is true; otherwise this slot renders
        // nothing.
        _display_(Seq[Any](format.raw("""
            """), format.raw("""<a href=""""), _display_(controllerActions.edit(entity.id)), format.raw("""" class="btn btn-sm btn-primary">
                <span class="glyphicon glyphicon-edit"></span> """), _display_(Messages(s"${entity.singularKey}.edit")), format.raw("""
            """), format.raw("""</a>
            """)))
      }
      ), format.raw("""
            """), format.raw("""<div class="btn-group btn-group-sm">
                <button type="button" class="btn btn-default dropdown-toggle" data-toggle="dropdown" aria-haspopup="true" aria-expanded="false">
                    <span class="glyphicon glyphicon-download-alt"></span>
                </button>
                <ul class="dropdown-menu">
                    <li><a href=""""), _display_(controllerActions.download(entity.id, "json")), format.raw("""">"""), _display_(Messages("download.asjson")), format.raw("""</a></li>
                    <li><a href=""""), _display_(controllerActions.download(entity.id, "xml")), format.raw("""">"""), _display_(Messages("download.asxml")), format.raw("""</a></li>
                    """), _display_(
      if (entity.singularKey == "publicservice") {
        // JSON and XML downloads are always listed, but RDF is added only when singularKey is
        // exactly "publicservice".
        _display_(Seq[Any](format.raw("""
                        """), format.raw("""<li><a href=""""), _display_(controllerActions.download(entity.id, "rdf")), format.raw("""">"""), _display_(Messages("download.asrdf")), format.raw("""</a></li>
                    """)))
      }
      ), format.raw("""
                """), format.raw("""</ul>
            </div>
        </div>
    </div>

    <!-- Section tabs -->
    """), _display_(tabs(form, entity, section, controllerActions)), format.raw("""

    """), format.raw("""<!-- Form content -->
    <div class="form-content">
        <!-- Content -->
        """), _display_(
        form.sections.find(_.name == section).map { s =>
          // Only the first section whose name equals `section` is shown; if none matches, find
          // yields None and the content div stays empty.
          _display_(
            Seq[Any](format.raw("""
            """), _display_(s.fieldgroups.map { fg =>
              // The head calls cannot fail here: a matching section means form.sections is
              // non-empty, and fg comes from s.fieldgroups, so that list is non-empty too.
              _display_(Seq[Any](format.raw("""
                """), _display_(if (s == form.sections.head && fg == s.fieldgroups.head) {
                // Only the first group of the form's first section gets firstFieldGroup with
                // form.fields; selecting the second section sends every group to fieldGroup.
                _display_(Seq[Any](format.raw("""
                    """), _display_(firstFieldGroup(fg, attachments, form.fields, pageUrl)), format.raw("""
                """)))
              } else {
                _display_(Seq[Any](format.raw("""
                    """), _display_(fieldGroup(fg, attachments, pageUrl)), format.raw("""
                """)))
              }), format.raw("""
            """)))
            }), format.raw("""
        """)))
        }
      ), format.raw("""
    """), format.raw("""</div>
    """), _display_(history(entity.history)), format.raw("""
""")))
    }), format.raw("""
""")))
  }

  /**
   * Same output as apply, with uiContext taken as an ordinary last argument.
   */
  def render(
    form: ViewForm,
    entity: Composite,
    section: String,
    attachments: Map[String, Attachment],
    backUrl: String,
    controllerActions: ControllerActions,
    uiContext: UIContext
  ): HtmlFormat.Appendable = apply(form, entity, section, attachments, backUrl, controllerActions)(uiContext)

  /**
   * Curried form: the six page arguments first, then a function awaiting the UIContext.
   */
  def f: (ViewForm, Composite, String, Map[String, Attachment], String, ControllerActions) => UIContext => HtmlFormat.Appendable =
    (form, entity, section, attachments, backUrl, controllerActions) =>
      (uiContext) => apply(form, entity, section, attachments, backUrl, controllerActions)(uiContext)

  /**
   * Returns this object itself, typed as its own singleton.
   */
  def ref: this.type = this
}
