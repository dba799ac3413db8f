/*
 * Renders a reference field as a "select2" select bound to the field's "id" subfield, plus a
 * hidden input holding its "name" subfield. Both subfields go through multifield with shared label
 * args and the select args, which pass dataSource as "data-ajax--url". Inside, the
 * ClearFieldConstructor renders the select, an optional help block and the hidden input. render
 * and f expose the same apply in Twirl's other calling forms.
 */
package views.html.tags

import models.ReferenceField
import play.api.i18n.Messages
import play.api.mvc.Call
import play.twirl.api.{ BaseScalaTemplate, Format, HtmlFormat, Template6 }
import views.html.b3._
import views.html.b3.clear.ClearFieldConstructor
import views.html.b3.custom.{ inline, helpBlock }

object selectReference extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template6[ReferenceField, Boolean, Boolean, Call, Messages, B3FieldConstructor, HtmlFormat.Appendable] {

  /**
   * template is passed to df.field and also sets "data-required", which is true only when template
   * is set and df.required holds.
   */
  def apply(df: ReferenceField, multiple: Boolean = false, template: Boolean = false, dataSource: Call)(implicit msg: Messages, fcon: B3FieldConstructor): HtmlFormat.Appendable = {
    _display_ {

      def formField = df.field(template)

      // Inline field constructors hide both the label and the help block.
      def hideLabel = fcon.isInstanceOf[inline.InlineFieldConstructor]

      def hideHelp = fcon.isInstanceOf[inline.InlineFieldConstructor]

      // Field names

      def selectField = formField("id").copy(
        // Always show errors on the id field
        errors = formField.errors
      )
      // The name subfield is only written to the hidden input and used as the preselected option's
      // text.
      def textField = formField("name")

      // Global form args

      def globalArgs = Seq(
        '_label -> df.label,
        '_class -> "select2",
        '_hideLabel -> hideLabel
      )

      // Select args

      def selectArgs = Seq(
        'multiple -> multiple,
        Symbol("data-name") -> s"${df.name}.id",
        Symbol("data-required") -> (template && df.required),
        Symbol("data-ajax--url") -> dataSource,
        'style -> "min-width: 200px;"
      )

      // Reference name

      def textArgs = Seq(
        Symbol("data-name") -> s"${df.name}.name"
      )

      Seq[Any](
        format.raw("\n"), format.raw("\n"), format.raw("\n"), format.raw("\n\n"), format.raw("\n"),
        format.raw("\n"), format.raw("\n\n"), format.raw("\n"), format.raw("\n"), format.raw("\n\n"),
        _display_(multifield(
          selectField, textField
        )(
          globalArgs, selectArgs
        ) { cfc: ClearFieldConstructor =>
          // The select gets exactly one option pairing the current id with the current name, with
          // empty strings when absent: id "7" and name "North" give one option with value 7
          // showing North.
          _display_(Seq[Any](
            format.raw("\n  "),
            _display_(views.html.b3.select(
              selectField, List(selectField.value.getOrElse("") -> textField.value.getOrElse("")),
              selectArgs: _*
            )(cfc, msg)),
            format.raw("\n  "),
            _display_(if (!hideHelp && df.info.isDefined && df.info.get.nonEmpty) {
              // The help block appears only outside inline layouts when info is defined and
              // non-empty, with an id ending in "_info".
              _display_(Seq[Any](
                format.raw("\n    "),
                _display_(helpBlock(s"${selectField.id}_info", df.info.get)(msg)),
                format.raw("\n  ")
              ))
            }),
            format.raw("\n  "),
            _display_(hidden(textField.name, textField.value, textArgs: _*)),
            format.raw("\n")
          ))
        })
      )
    }
  }

  /**
   * Forwards to apply, passing the implicits explicitly as Template6 expects.
   */
  def render(df: ReferenceField, multiple: Boolean, template: Boolean, dataSource: Call, msg: Messages, fcon: B3FieldConstructor): HtmlFormat.Appendable =
    apply(df, multiple, template, dataSource)(msg, fcon)

  def f: (ReferenceField, Boolean, Boolean, Call) => (Messages, B3FieldConstructor) => HtmlFormat.Appendable =
    (df, multiple, template, dataSource) => (msg, fcon) => apply(df, multiple, template, dataSource)(msg, fcon)

  def ref: this.type = this

}
