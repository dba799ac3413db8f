/*
 * Saves a new public service under a parent institution by first drawing a formatted id from a
 * sequence, then storing any uploaded files under that id, binding their saved ids into the form,
 * and inserting the built record with its owner, change history and parent reference. The
 * companion object supplies the form name, collection, id-format key and fixed references to the
 * base service.
 */
package services

import javax.inject.Inject

import scala.concurrent.ExecutionContext
import scala.concurrent.Future

import play.api.Configuration
import play.api.libs.json.{ Reads, OWrites }
import play.modules.reactivemongo.ReactiveMongoApi

import models._
import models.types.FileParts

object PublicServiceService extends ServiceObject {
  override val FormName = "publicservice"
  override val CollectionName = "publicservices"
  override val IdFormatKey = "publicservice.idformat"
  override val FixedReferences = List(Reference.ParentInstitution)
}

class PublicServiceService @Inject() (
  val formService:        FormService,
  val attachmentService:  AttachmentService,
  val userService:        UserService,
  val configuration:      Configuration,
  val reactiveMongoApi:   ReactiveMongoApi,
  implicit val ec:        ExecutionContext) extends AppBaseService[PublicService](PublicService) {

  val FormName = PublicServiceService.FormName
  val collectionName = PublicServiceService.CollectionName

  /**
   * Read on first use, so a missing key fails only when the first id is drawn.
   */
  lazy val IdFormat = configuration.get[String](PublicServiceService.IdFormatKey)

  override implicit val classReads: Reads[PublicService] = PublicService.jsonReads
  override implicit val classOWrites: OWrites[PublicService] = PublicService.jsonWrites(dbDateTimeWrites).asInstanceOf[OWrites[PublicService]]

  /**
   * Save a new public service based on the given submitted form, for appending to the given parent institution. The
   * attachments, if given, will be saved using the given attachment service.
   */
  def save(okForm: ViewForm, parent: Institution, fileParts: FileParts, user: User) // format: OFF
          (implicit currentUser: Option[User]): Future[PublicService] = { // format: ON
    val parentRef = Reference.ParentInstitution -> Reference(parent)
    // An owner without a full name is recorded with an empty name.
    val owners = List(Reference(user._id, user.fullName.getOrElse[String]("")))

    // add the attachments to the form
    for {
      // The steps run in order, since attachments are stored under the new id; a failed step fails
      // the returned Future and skips the rest.
      newId    <- getNextSequence("publicservices", IdFormat)
      savedIds <- attachmentService.saveAttachments(newId, fileParts)
      newService   = PublicService.fromViewForm(okForm.bindFiles(savedIds), Option(newId), owners,
        Option(ChangeHistory.create(currentUser)), Map(parentRef))
      // The insert's result is unused; the in-memory record is what gets yielded.
      lastError <- insert(newService)
    } yield newService
  }
}
