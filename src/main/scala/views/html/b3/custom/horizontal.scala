/*
 * Both apply overloads hand the content to a shared wrapper (bsFieldConstructorCommon for fields,
 * bsFormGroupCommon for plain form groups) and pass columns as the wrap, which adds the label and
 * the input column around it.
 */
package views.html.b3.custom

import play.api.i18n.MessagesProvider
import play.twirl.api.{Html, HtmlFormat}
import views.html.b3.{B3FieldConstructor, B3FieldInfo}
import views.html.bs.ArgsMap

/**
 * Horizontal field constructor: the label in the colLabel column and the field in the colInput
 * column. Without a visible label the field is shifted by the label's width, so "col-md-3" gives
 * "col-md-offset-3".
 */
object horizontal {

  class HorizontalFieldConstructor(val colLabel: String, val colInput: String, val withFeedbackIcons: Boolean = false) extends B3FieldConstructor {
    val formClass = "form-horizontal"
    /**
     * "col-md-3" splits into col, md, 3 and becomes "col-md-offset-3". A class without a hyphen,
     * such as "x", gives "offset-x".
     */
    val colOffset: String = { val chunks = colLabel.split("-"); (chunks.init :+ "offset" :+ chunks.last).mkString("-") }

    def apply(fieldInfo: B3FieldInfo, inputHtml: Html)(implicit msgsProv: MessagesProvider): Html =
      bsFieldConstructorCommon(fieldInfo, inputHtml) { content =>
        // The label gets a for attribute only when withLabelFor holds.
        columns(fieldInfo.labelOpt, fieldInfo.hideLabel, Some(fieldInfo.id).filter(_ => fieldInfo.withLabelFor), content)
      }(this)

    def apply(contentHtml: Html, argsMap: Map[Symbol, Any])(implicit msgsProv: MessagesProvider): Html =
      bsFormGroupCommon(contentHtml, argsMap) { content =>
        // Form-group labels never get a for attribute.
        columns(argsMap.get('_label), ArgsMap.isTrue(argsMap, '_hideLabel), None, content)
      }

    private def columns(label: Option[Any], hideLabel: Boolean, forId: Option[String], content: Html)(implicit msgsProv: MessagesProvider): Html = {
      // A hidden label still counts as absent for layout. Given colLabel "col-md-3" and colInput
      // "col-md-9", a field with a hidden or missing label gets "col-md-offset-3 col-md-9".
      val inputClasses = if (label.isDefined && !hideLabel) colInput else s"$colOffset $colInput"
      // The label classes become e.g. " col-md-3 sr-only". The input classes are escaped, and the
      // content is inserted as given.
      HtmlFormat.fill(List(
        controlLabel(label, s" $colLabel" + (if (hideLabel) " sr-only" else ""), forId),
        HtmlFormat.raw("\n\t<div class=\""), HtmlFormat.escape(inputClasses), HtmlFormat.raw("\">"),
        content,
        HtmlFormat.raw("</div>")
      ))
    }
  }

  def fieldConstructor(colLabel: String, colInput: String, withFeedbackIcons: Boolean = false): B3FieldConstructor =
    new HorizontalFieldConstructor(colLabel, colInput, withFeedbackIcons)
}
