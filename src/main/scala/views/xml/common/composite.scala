/*
 * Renders a Composite as an XML document whose layout follows the sections, field groups and rows
 * of a ViewForm. apply joins raw markup fragments with values passed through _display_, which
 * escapes text for XML, and uses two local helpers for list-valued and reference-valued fields.
 * The root element is named after the object's runtime class and holds, in order, its identity,
 * owners, history, the form-driven sections and an optional references block. render and f both
 * delegate to apply, and the body never reads the request or messages.
 */
package views.xml.common

import models._
import play.api.i18n.Messages
import play.api.mvc.RequestHeader
import play.twirl.api.{BaseScalaTemplate, Format, Template4, XmlFormat}

/**
 * Passing XmlFormat to BaseScalaTemplate makes every _display_ call escape text for XML, while
 * format.raw output is written unescaped.
 */
object composite extends BaseScalaTemplate[XmlFormat.Appendable, Format[XmlFormat.Appendable]](XmlFormat)
  with Template4[ViewForm, Composite, RequestHeader, Messages, XmlFormat.Appendable] {

  /**
   * The output order is fixed by the single Seq below, so moving an entry moves that element in
   * the document.
   */
  def apply(frm: ViewForm, obj: Composite)(implicit req: RequestHeader, msg: Messages): XmlFormat.Appendable = {
    _display_ {
      // Each element of l becomes its own text element, so an empty list leaves the enclosing
      // textlist empty.
      def textListXml(l: List[Any]): XmlFormat.Appendable = {
        _display_(Seq[Any](_display_(for (s <- l) yield {
          // The item goes through _display_, so characters such as < or & in s are escaped rather
          // than read as markup.
          _display_(Seq[Any](format.raw("<text>"), _display_(s), format.raw("</text>")))
        })))
      }

      // the outer option is the field value, the inner one the reference itself
      def referenceXml(r: Option[Option[Reference]]): XmlFormat.Appendable = {
        // Emits a reference element only when both layers are Some; otherwise only spaces come
        // out, e.g. None gives one space and Some(None) gives two.
        _display_(Seq[Any](_display_(r.map { rr =>
          _display_(Seq[Any](_display_(rr.map { rrr =>
            _display_(Seq[Any](
              format.raw("<reference>\n                                    <type>"),
              _display_(rrr.reftype),
              format.raw("</type>\n                                    <id>"),
              _display_(rrr.id),
              format.raw("</id>\n                                    <name>"),
              _display_(rrr.name),
              format.raw("</name>\n                                </reference>")))
          }), format.raw(" ")))
        }), format.raw(" ")))
      }

      // The history values are Option-mapped, so when there is no history the four timestamp and
      // user elements are written empty.
      Seq[Any](
        format.raw("\n"),
        format.raw("\n"),
        format.raw("\n\n"),
        format.raw("\n\n"),
        format.raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<"),
        _display_(obj.getClass.getSimpleName.toLowerCase),
        format.raw(" "),
        format.raw("xmlns=\"http://xmlns.example/catis\" name=\""),
        _display_(obj.name),
        format.raw("\" _id=\""),
        _display_(obj.id),
        format.raw("\">\n    <_ident>"),
        _display_(obj.getString("_ident")),
        format.raw("</_ident>\n    <_owners>"),
        _display_(obj.owners.map { owner =>
          // Each owner becomes one owner element with its id and name, and an empty owners
          // collection leaves the _owners element with no children.
          _display_(Seq[Any](
            format.raw("\n        "),
            format.raw("<owner>\n            <id>"),
            _display_(owner.id),
            format.raw("</id>\n            <name>"),
            _display_(owner.name),
            format.raw("</name>\n        </owner>")))
        }),
        format.raw("\n    "),
        format.raw("</_owners>\n    <_history>\n        <createdBy>"),
        _display_(obj.history.map(_.createdBy)),
        format.raw("</createdBy>\n        <createdAt>"),
        _display_(obj.history.map(_.createdAt)),
        format.raw("</createdAt>\n        <modifiedBy>"),
        _display_(obj.history.map(_.modifiedBy)),
        format.raw("</modifiedBy>\n        <modifiedAt>"),
        _display_(obj.history.map(_.modifiedAt)),
        format.raw("</modifiedAt>\n    </_history>\n    <sections>"),
        _display_(frm.sections.map { section =>
          // Sections come from frm rather than obj, so the form decides which fields are written
          // and in what order.
          _display_(Seq[Any](
            format.raw("\n        "),
            format.raw("<section name=\""),
            _display_(section.name),
            format.raw("\">\n            <fieldGroups>"),
            _display_(section.fieldgroups.map { fieldgroup =>
              // Nesting mirrors the form: section, then fieldGroup, then one fieldGroupContent per
              // content row.
              _display_(Seq[Any](
                format.raw("\n                "),
                format.raw("<fieldGroup name=\""),
                _display_(fieldgroup.name),
                format.raw("\">\n                    <fieldGroupContents>"),
                _display_(fieldgroup.contentRows.map { row =>
                  _display_(Seq[Any](
                    format.raw("\n                        "),
                    format.raw("<fieldGroupContent>"),
                    _display_(row.fields.map { field =>
                      // Each field is wrapped in a named field element, and its inner element is
                      // chosen by the field's runtime type below.
                      _display_(Seq[Any](
                        format.raw("\n                            "),
                        format.raw("<field name=\""),
                        _display_(field.name),
                        format.raw("\">"),
                        _display_(field match {
                          // Cases are tried top to bottom and the first match wins, so the
                          // catch-all must stay last or it would hide the typed cases.
                          case intField: IntField => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              format.raw("<number>"),
                              _display_(intField.value),
                              format.raw("</number> ")))
                          }
                          // The date is written in whatever string form _display_ gives
                          // dateField.value.
                          case dateField: DateField => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              format.raw("<date>"),
                              _display_(dateField.value),
                              format.raw("</date> ")))
                          }
                          case booleanField: BooleanField => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              format.raw("<boolean>"),
                              _display_(booleanField.value),
                              format.raw("</boolean> ")))
                          }
                          // A missing value becomes an empty list, which yields an empty textlist.
                          case checkboxField: CheckboxField => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              format.raw("<textlist>\n                                    "),
                              _display_(textListXml(checkboxField.value.getOrElse(List.empty))),
                              format.raw("\n                                "),
                              format.raw("</textlist> ")))
                          }
                          // Uses the same textlist layout as checkboxes, so a consumer cannot tell
                          // the two apart by element name.
                          case selectsField: SelectsField => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              format.raw("<textlist>\n                                    "),
                              _display_(textListXml(selectsField.value.getOrElse(List.empty))),
                              format.raw("\n                                "),
                              format.raw("</textlist> ")))
                          }
                          // The Option-of-Option value is passed whole to referenceXml, which
                          // handles both empty layers.
                          case referenceField: ReferenceField => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              _display_(referenceXml(referenceField.value)),
                              format.raw(" ")))
                          }
                          // Any other field type falls back to a plain text element holding its
                          // value.
                          case default => {
                            _display_(Seq[Any](
                              format.raw("\n                                "),
                              format.raw("<text>"),
                              _display_(field.value),
                              format.raw("</text> ")))
                          }
                        }),
                        format.raw("\n                            "),
                        format.raw("</field> ")))
                    }),
                    format.raw("\n                        "),
                    format.raw("</fieldGroupContent> ")))
                }),
                format.raw("\n                    "),
                format.raw("</fieldGroupContents>\n                </fieldGroup> ")))
            }),
            format.raw("\n            "),
            format.raw("</fieldGroups>\n        </section> ")))
        }),
        format.raw("\n    "),
        format.raw("</sections>\n"),
        _display_(if (obj.references.nonEmpty) {
          // The block is written only when obj.references is non-empty. Each entry's key becomes
          // the element name, e.g. a key of author gives an author element containing the
          // referenced id and name.
          _display_(Seq[Any](
            format.raw("\n    "),
            format.raw("<_references>\n    "),
            _display_(obj.references.map { ref =>
              // Each reference produces matching opening and closing tags from ref._1, so the key
              // must be a legal XML element name for the output to parse.
              _display_(Seq[Any](
                format.raw("\n        "),
                format.raw("<"),
                _display_(ref._1),
                format.raw(">\n            <id>"),
                _display_(ref._2.id),
                format.raw("</id>\n            <name>"),
                _display_(ref._2.name),
                format.raw("</name>\n        </"),
                _display_(ref._1),
                format.raw(">\n    ")))
            }),
            format.raw("\n    "),
            format.raw("</_references>\n")))
        }),
        format.raw("\n"),
        format.raw("</"),
        _display_(obj.getClass.getSimpleName.toLowerCase),
        format.raw(">\n"))
    }
  }

  /**
   * Fills the Template4 contract with plain positional arguments, passing the request and messages
   * explicitly instead of implicitly.
   */
  def render(frm: ViewForm, obj: Composite, req: RequestHeader, msg: Messages): XmlFormat.Appendable =
    apply(frm, obj)(req, msg)

  /**
   * Curried form of apply that takes the form and object first and the request and messages
   * second.
   */
  def f: (ViewForm, Composite) => (RequestHeader, Messages) => XmlFormat.Appendable =
    (frm, obj) => (req, msg) => apply(frm, obj)(req, msg)

  /**
   * Returns this singleton template typed as itself.
   */
  def ref: this.type = this
}
