/*
 * Renders a named email template's subject and body with FreeMarker in the requested language,
 * then sends them as plain text from the configured sender. The result is the mailer's returned id
 * in Some, or None when the name or recipients are empty or the template is not found.
 */
package services

import java.io.StringWriter
import java.util

import freemarker.template.Template
import javax.inject.Inject
import play.api.{Configuration, Logger}
import play.api.i18n.MessagesApi
import play.api.libs.mailer.{ Email, MailerClient }
import utils.FreeMarkerUtils.freemarkerConfig

import scala.concurrent.{ExecutionContext, Future}

/**
 * Email sender service class.
 */
class EmailService @Inject() (
    val configuration: Configuration,
    val templateService: EmailTemplateService,
    val mailerClient: MailerClient,
    messagesApi: MessagesApi,
    implicit val ec: ExecutionContext) {

  val log = Logger(this.getClass())

  def sendEmail(
      name: String,
      lang: Option[String],
      recipients: Seq[String],
      data: (String, AnyRef)*): Future[Option[String]] =
    // Empty name or no recipients skips the lookup entirely.
    if (!name.isEmpty && !recipients.isEmpty) {
      log.debug(s"Sending email to ${recipients.mkString(", ")}, lang $lang")

      templateService.getTemplate(name) map { maybeTemplate =>
        if (maybeTemplate.isEmpty) {
          log.warn(s"Email message template was not found: ${name}")
        }
        maybeTemplate.map { template =>
          // FreeMarker needs a Java map. A repeated key keeps the later value.
          val dataRoot = new util.HashMap[String, AnyRef]
          data.foreach { tuple => dataRoot.put(tuple._1, tuple._2) }

          val subjectTemplate = new Template(name, template.subject.forLang(lang), freemarkerConfig)
          val bodyTemplate = new Template(name, template.body.forLang(lang), freemarkerConfig)

          val subjectWriter = new StringWriter()
          subjectTemplate.process(dataRoot, subjectWriter)
          subjectWriter.flush()
          val subject = subjectWriter.toString

          val bodyWriter = new StringWriter()
          bodyTemplate.process(dataRoot, bodyWriter)
          bodyWriter.flush()
          val body = bodyWriter.toString

          // A missing "play.mailer.from" makes get throw inside the map, so the returned Future
          // fails.
          val from = configuration.get[String]("play.mailer.from")

          // The send result becomes the Some value.
          mailerClient.send(Email(subject, from, recipients, bodyText = Some(body)))

          }
        }
    } else {
      Future.successful(None)
    }
}
