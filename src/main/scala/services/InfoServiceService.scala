/*
 * Persists information services in the "infoservices" collection, each linked to a parent
 * institution and a parent information system. The companion object supplies names the class
 * reuses. Saving must run in order: draw a formatted id, store attachments under it, build the
 * record, then insert it.
 */
package services

import javax.inject.Inject
import models.{ InfoService, _ }
import models.types.FileParts
import play.api.Configuration
import play.api.libs.json._
import play.modules.reactivemongo.ReactiveMongoApi

import scala.concurrent.{ ExecutionContext, Future }

object InfoServiceService extends ServiceObject {
  override val FormName: String              = "service"
  override val CollectionName: String        = "infoservices"
  override val IdFormatKey: String           = "service.idformat"
  override val FixedReferences: List[String] = List(Reference.ParentInstitution, Reference.ParentInfoSystem)
}

class InfoServiceService @Inject() (val formService: FormService, val attachmentService: AttachmentService, val userService: UserService,
  val configuration: Configuration, val reactiveMongoApi: ReactiveMongoApi, implicit val ec: ExecutionContext)
    extends AppBaseService[InfoService](InfoService) {

  val FormName: String       = InfoServiceService.FormName
  val collectionName: String = InfoServiceService.CollectionName
  /**
   * Lazy, so the format is first read when an id is generated, not at construction.
   */
  lazy val IdFormat: String  = configuration.get[String](InfoServiceService.IdFormatKey)

  implicit override val classReads: Reads[InfoService]    = InfoService.jsonReads
  implicit override val classOWrites: OWrites[InfoService] = InfoService.jsonWrites(dbDateTimeWrites).asInstanceOf[OWrites[InfoService]]

  def findByParentSystemId(id: String): Future[List[InfoService]] = findByReferenceId(Reference.ParentInfoSystem, id)

  def save(okForm: ViewForm, parent: InfoSystem, fileParts: FileParts, user: User)(implicit currentUser: Option[User]): Future[InfoService] = {

    // The institution reference is copied from the parent system, so both references agree.
    val instRef   = Reference.ParentInstitution -> parent.references(Reference.ParentInstitution)
    val parentRef = Reference.ParentInfoSystem -> Reference(parent.id, parent.name)
    // The owner name falls back to an empty string when the user has none.
    val ownrs     = List(Reference(user._id, user.fullName.getOrElse("")))

    for {
      newId    <- getNextSequence(collectionName, IdFormat)
      savedIds <- attachmentService.saveAttachments(newId, fileParts)
      newService = InfoService.fromViewForm(okForm.bindFiles(savedIds), Option(newId),
        ownrs, Option(models.ChangeHistory.create(currentUser)), Map(instRef, parentRef))
      // The yielded record is the one built above, returned only once the insert succeeds.
      _ <- insert(newService)
    } yield newService
  }
}
