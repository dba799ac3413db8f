/*
 * Represents an email template whose subject and body are multilingual I18nText values, with JSON
 * conversion and a Play form mapping. forLang and setLang apply the same language call to both
 * texts. merge combines them with another template's texts.
 */
package models.emails

import models.ChangeHistory
import models.I18nText
import models.I18nText.i18nText
import play.api.data.Form
import play.api.data.Forms._
import play.api.libs.json.Json

case class EmailTemplate(_id:      String,
                         name:     String,
                         comment:  String,
                         isActive: Boolean,
                         history:  ChangeHistory,
                         subject:  I18nText,
                         body: I18nText) {

  def forLang(lang: Option[String]): EmailTemplate = copy(
    subject = subject.forLang(lang),
    body = body.forLang(lang)
  )

  def setLang(lang: Option[String]): EmailTemplate = copy(
    subject = subject.setLang(lang),
    body = body.setLang(lang)
  )

  /**
   * On None this template is returned unchanged; otherwise the other's subject and body are
   * relabelled to lang and appended with ++, while every other field stays this template's.
   */
  def merge(maybeOther: Option[EmailTemplate], lang: Option[String]): EmailTemplate = {
    maybeOther.map { other =>
      val newSubject = subject ++ other.subject.setLang(lang)
      val newBody = body ++ other.body.setLang(lang)
      copy(subject = newSubject, body = newBody)
    } getOrElse this
  }
}

object EmailTemplate {
  implicit val jsonReads = Json.reads[EmailTemplate]
  /**
   * Writing needs a DateTime Writes in the caller's implicit scope.
   */
  implicit def jsonWrites(implicit dtw: play.api.libs.json.Writes[org.joda.time.DateTime]) = Json.writes[EmailTemplate]

  /**
   * Binding never reads id or history: it yields an empty id and a fresh
   * ChangeHistory.create(None), which callers must replace.
   */
  lazy val form: Form[EmailTemplate] = Form(mapping(
    "id" -> ignored(""),
    "name" -> nonEmptyText,
    "comment" -> text,
    "active" -> boolean,
    "history" -> ignored(ChangeHistory.create(None)),
    "subject" -> i18nText,
    "body" -> i18nText)(EmailTemplate.apply)(EmailTemplate.unapply))
}
