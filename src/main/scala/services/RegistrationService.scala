/*
 * Stores registration submissions in the "registrations" collection and emails people as a
 * registration changes status. A new submission reserves a sequence id, saves its uploaded files
 * under that id, and builds a Registration from the form marked "submitted". It then inserts the
 * registration and, once that succeeds, alerts a configured address and confirms to the applicant.
 * Edits rebuild the entity from the form but keep the stored owners and status. Acceptance and
 * rejection change only status and history, then mail the applicant.
 */
package services

import javax.inject.Inject

import scala.concurrent.{ ExecutionContext, Future }

import com.typesafe.config.Config

import play.api.i18n.{ Lang, MessagesApi }
import play.api.libs.json.{ OWrites, Reads }
import play.api.libs.mailer._
import play.api.Configuration
import play.modules.reactivemongo.ReactiveMongoApi

import models._
import models.types.FileParts

/**
 * Constants the class reads through the import below; IdFormatKey names the configuration entry
 * that holds the id format passed to the sequence generator.
 */
object RegistrationService extends ServiceObject {
  override val FormName = "registration"
  override val CollectionName = "registrations"
  override val IdFormatKey = "registration.idformat"
  override val FixedReferences: List[String] = List.empty
}
import RegistrationService._

/**
 * Registration service.
 */
class RegistrationService @Inject() (
    val formService: FormService,
    val attachmentService: AttachmentService,
    val userService: UserService,
    val config: Config,
    val configuration: Configuration,
    val reactiveMongoApi: ReactiveMongoApi,
    val mailerClient: MailerClient,
    implicit val messages: MessagesApi,
    implicit val ec: ExecutionContext)
extends AppBaseService[Registration](Registration) {

  val FormName = RegistrationService.FormName
  val collectionName = CollectionName

  override implicit val classReads: Reads[Registration] = Registration.jsonReads
  override implicit val classOWrites: OWrites[Registration] = Registration.jsonWrites.asInstanceOf[OWrites[Registration]]

  /**
   * Lazy, so the format is read from configuration on the first save rather than at construction;
   * a missing key makes that first save fail.
   */
  private lazy val IdFormat: String = configuration.get[String](IdFormatKey)

  def save(okForm: ViewForm, fileParts: FileParts)(implicit user: Option[User], lang: Lang): Future[Registration] = {
    // The id is reserved before attachments are stored because the files are saved under it.
    getNextSequence("registrations", IdFormat).flatMap { newId =>
      attachmentService.saveAttachments(newId, fileParts).flatMap { savedIds =>
        // Status is forced to "submitted" whatever the form holds, and owners start empty.
        val entity = Registration.fromViewForm(okForm bindFiles savedIds, Option(newId),
                            List.empty, Option(ChangeHistory.create)).copy(status = "submitted")
        // Both emails are sent only after the insert completes, inside this map, so a send that
        // throws fails the returned future even though the record is already stored.
        insert(entity).map { result =>
          sendNewRegistrationNotification(entity)
          sendRegistrationNotification("submitted", entity)
          entity
        }
      }
    }
  }

  override def update(id: String, okForm: ViewForm, fileParts: FileParts)
                     (implicit user: Option[User]): Future[Registration] = {
    // The stored entity is loaded first so that owners and status carry over; the form cannot
    // change them.
    getEntity(id).flatMap { existingEntity =>
      attachmentService.saveAttachments(id, fileParts).flatMap { savedIds =>
        // History is created when the stored entity has none; otherwise the existing history is
        // updated.
        val history = existingEntity.history.getOrElse(ChangeHistory.create).update
        val newEntity = Registration.fromViewForm(okForm bindFiles savedIds, Option(id),
                              existingEntity.owners, Option(history))
                              .copy(status = existingEntity.status)
        update(id, newEntity).map { result =>
          // Runs after the update completes; its result is neither waited on nor returned.
          attachmentService.removeDeletedAttachments(id, newEntity.sections)
          newEntity
        }
      }
    }
  }

  /**
   * Sets status "accepted" but mails with the key "registered", using the institution's name
   * instead of the registration's.
   */
  def markRegistered(id: String, inst: Institution)(implicit user: Option[User], lang: Lang): Future[Registration] = {
    getEntity(id).flatMap { reg =>
      val history = reg.history.getOrElse(ChangeHistory.create).update
      val newEntity = reg.copy(history = Option(history), status = "accepted")
      update(id, newEntity).map { updResult =>
        sendRegistrationNotification("registered", newEntity, inst)
        newEntity
      }
    }
  }

  def markRejected(id: String)(implicit user: Option[User], lang: Lang): Future[Registration] = {
    getEntity(id).flatMap { reg =>
      val history = reg.history.getOrElse(ChangeHistory.create).update
      val newEntity = reg.copy(history = Option(history), status = "rejected")
      update(id, newEntity).map { updResult =>
        sendRegistrationNotification("rejected", newEntity)
        newEntity
      }
    }
  }

  /**
   * Message keys come from key, so "rejected" reads registration.rejected.subject and
   * registration.rejected.body, each formatted with the registration name and sent to its "email"
   * field.
   */
  def sendRegistrationNotification(key: String, reg: Registration)(implicit lang: Lang) = {
    val subject = messages(s"registration.$key.subject", reg.name)
    val to = Seq(reg.getString("email"))
    val from = configuration.get[String]("play.mailer.from")
    val body = Some(messages(s"registration.$key.body", reg.name))
    val email = Email(
      subject, from, to,
      bodyText = body
    )
    mailerClient.send(email)
  }

  /**
   * Same as the overload above, but formats the subject and body with the institution name.
   */
  def sendRegistrationNotification(key: String, reg: Registration, inst: Institution)(implicit lang: Lang) = {
    val subject = messages(s"registration.$key.subject", inst.name)
    val to = Seq(reg.getString("email"))
    val from = configuration.get[String]("play.mailer.from")
    val body = Some(messages(s"registration.$key.body", inst.name))
    val email = Email(
      subject, from, to,
      bodyText = body
    )
    mailerClient.send(email)
  }

  /**
   * Goes to the single address configured at registration.sendto rather than to the applicant.
   */
  def sendNewRegistrationNotification(reg: Registration)(implicit lang: Lang) = {
    val subject = messages("registration.new.subject", reg.name)
    val to = Seq(configuration.get[String]("registration.sendto"))
    val from = configuration.get[String]("play.mailer.from")
    val body = Some(messages("registration.new.body", reg.name))
    val email = Email(
      subject, from, to,
      bodyText = body
    )
    mailerClient.send(email)
  }
}
