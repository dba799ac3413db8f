/*
 * Both apply overloads hand the content to a shared wrapper with a wrap that puts controlLabel
 * before it. Fields take the label and hiding flag from fieldInfo, form groups from argsMap.
 */
package views.html.b3.custom

import play.api.i18n.MessagesProvider
import play.twirl.api.{Html, HtmlFormat}
import views.html.b3.{B3FieldConstructor, B3FieldInfo}
import views.html.bs.ArgsMap

/**
 * Vertical field constructor: the label above the field, hidden for screen readers only when
 * '_hideLabel is set.
 */
object vertical {

  class VerticalFieldConstructor(val withFeedbackIcons: Boolean = false) extends B3FieldConstructor {
    val formClass = "form-vertical"

    def apply(fieldInfo: B3FieldInfo, inputHtml: Html)(implicit msgsProv: MessagesProvider): Html =
      bsFieldConstructorCommon(fieldInfo, inputHtml) { content =>
        // An empty class leaves plain "control-label". " sr-only" keeps the label in the markup
        // for screen readers.
        val classes = if (fieldInfo.hideLabel) " sr-only" else ""
        HtmlFormat.fill(List(controlLabel(fieldInfo.labelOpt, classes, Some(fieldInfo.id).filter(_ => fieldInfo.withLabelFor)), content))
      }(this)

    def apply(contentHtml: Html, argsMap: Map[Symbol, Any])(implicit msgsProv: MessagesProvider): Html =
      bsFormGroupCommon(contentHtml, argsMap) { content =>
        val classes = if (ArgsMap.isTrue(argsMap, '_hideLabel)) " sr-only" else ""
        // Form-group labels get no for attribute, unlike field labels.
        HtmlFormat.fill(List(controlLabel(argsMap.get('_label), classes, None), content))
      }
  }

  def fieldConstructor(withFeedbackIcons: Boolean = false): B3FieldConstructor = new VerticalFieldConstructor(withFeedbackIcons)
}
