package views.html.b3.custom

import play.api.i18n.MessagesProvider
import play.twirl.api.{Html, HtmlFormat}
import views.html.b3.{B3FieldConstructor, B3FieldInfo}

/**
 * Inline field constructor: labels are kept for screen readers only. The tags test for
 * InlineFieldConstructor to leave out labels and help texts.
 */
object inline {

  class InlineFieldConstructor(val withFeedbackIcons: Boolean = false) extends B3FieldConstructor {
    val formClass = "form-inline"

    def apply(fieldInfo: B3FieldInfo, inputHtml: Html)(implicit msgsProv: MessagesProvider): Html =
      bsFieldConstructorCommon(fieldInfo, inputHtml) { content =>
        HtmlFormat.fill(List(controlLabel(fieldInfo.labelOpt, " sr-only", Some(fieldInfo.id).filter(_ => fieldInfo.withLabelFor)), content))
      }(this)

    def apply(contentHtml: Html, argsMap: Map[Symbol, Any])(implicit msgsProv: MessagesProvider): Html =
      bsFormGroupCommon(contentHtml, argsMap) { content =>
        HtmlFormat.fill(List(controlLabel(argsMap.get('_label), " sr-only", None), content))
      }
  }

  def fieldConstructor(withFeedbackIcons: Boolean = false): B3FieldConstructor = new InlineFieldConstructor(withFeedbackIcons)
}
