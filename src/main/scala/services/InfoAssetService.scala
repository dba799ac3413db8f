/*
 * Creates information assets in the "infoassets" collection, each tied to a parent institution and
 * owned by the saving user. save draws the next id from a sequence formatted by the asset.idformat
 * setting and stores uploaded files under that id. It then binds the returned attachment ids into
 * the view form, builds the asset with a fresh change history and inserts it.
 */
package services

import javax.inject.Inject

import models._
import play.api.Configuration
import play.api.libs.json.{OWrites, Reads}
import scala.concurrent.{ExecutionContext, Future}
import play.modules.reactivemongo.ReactiveMongoApi

object InfoAssetService extends ServiceObject {
  override val FormName = "asset"
  override val CollectionName = "infoassets"
  override val IdFormatKey = "asset.idformat"
  override val FixedReferences = List(Reference.ParentInstitution)
}

class InfoAssetService @Inject() (val formService: FormService,
                                  val attachmentService: AttachmentService,
                                  val userService: UserService,
                                  val configuration: Configuration,
                                  val reactiveMongoApi: ReactiveMongoApi,
                                  implicit val ec: ExecutionContext) extends AppBaseService[InfoAsset](InfoAsset) {

  val FormName = InfoAssetService.FormName
  val collectionName = InfoAssetService.CollectionName
  /**
   * Lazy, so the configuration key is read only on the first save, and a missing value fails
   * there.
   */
  lazy val IdFormat = configuration.get[String](InfoAssetService.IdFormatKey)

  override implicit val classReads: Reads[InfoAsset] = InfoAsset.classReads
  override implicit val classOWrites: OWrites[InfoAsset] = InfoAsset.jsonWrites(dbDateTimeWrites).asInstanceOf[OWrites[InfoAsset]]

  def save(okForm: ViewForm, parent: Institution, fileParts: models.types.FileParts, user: User)
          (implicit currentUser: Option[User]): Future[InfoAsset] = {
    val parentRef = Map(Reference.ParentInstitution -> Reference(parent))
    val ownrs = List(Reference(user))
    for {
      newId <- getNextSequence("infoassets", IdFormat)
      // Attachments are saved before the insert and keyed by the new id.
      savedIds <- attachmentService.saveAttachments(newId, fileParts)
      newEntity = InfoAsset.fromViewForm(okForm.bindFiles(savedIds), id = Option(newId), owners = ownrs, history = Option(ChangeHistory.create), references = parentRef)
      lastError <- insert(newEntity)
    } yield newEntity
  }

}
