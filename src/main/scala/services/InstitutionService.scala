/*
 * Persists institutions in the "institutions" collection and keeps the institution references
 * stored on user documents in step. save takes the next id from a sequence and stores the uploaded
 * files under that id. It then builds the institution from the validated form with the saved file
 * ids bound, no owners and a new change history, and inserts it. The two reference methods update
 * the "user" collection directly with BSON.
 */
package services

import javax.inject.Inject
import play.api.Configuration
import play.api.libs.json._
import models._
import models.types.FileParts
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson._
import reactivemongo.api.bson.collection.BSONCollection
import reactivemongo.play.json.compat._
import json2bson._
import bson2json._

import scala.concurrent.{ExecutionContext, Future}

class InstitutionService @Inject() (configuration: Configuration,
                                    val infoAssetService: InfoAssetService,
                                    val infoServiceService: InfoServiceService,
                                    val publicServiceService: PublicServiceService,
                                    val formService: FormService,
                                    val infoSystemService: InfoSystemService,
                                    val attachmentService: AttachmentService,
                                    val userService: UserService,
                                    val reactiveMongoApi: ReactiveMongoApi,
                                    implicit val ec: ExecutionContext
                                   )
  extends AppBaseService[Institution](Institution)  {

  import Institution._
  import InstitutionService._

  val FormName = InstitutionService.FormName
  val collectionName: String = InstitutionService.CollectionName
  /**
   * Read only on first use, so the "institution.idformat" key is needed only once an id is
   * generated.
   */
  lazy val IdFormat = configuration.get[String](IdFormatKey)

  override implicit val classReads: Reads[Institution] = jsonReads
  /**
   * Dates are written with the database date format rather than the view format.
   */
  override implicit val classOWrites: OWrites[Institution] = Institution.jsonWrites(dbDateTimeWrites).asInstanceOf[OWrites[Institution]]

  def save(okForm: ViewForm, fileParts: FileParts)(implicit user: Option[User]): Future[Institution] = {
    for {
      // The id must exist before attachments are saved, because they are stored under it.
      newId <- getNextSequence("institutions", IdFormat)
      savedIds <- attachmentService.saveAttachments(newId, fileParts)
      institution = Institution.fromViewForm(
        okForm.bindFiles(savedIds),
        id = Option(newId),
        owners = List.empty,
        history = Option(ChangeHistory.create)
      )
      result <- insert(institution)
    } yield institution
  }

  // Adds a reference to the institution to each of the given users
  def addInstitutionRef(userIds: List[String], inst: Institution): Future[Boolean] = {
    val instRef = Reference(inst.id, inst.name)
    // Matches every user whose _id is in the list; with an empty list nothing matches, and the
    // result is still true when no error occurs.
    val q = BSONDocument("_id" ->  BSONDocument("$in" -> BSONArray(userIds.map(BSONString(_)))) )
    // $addToSet skips the reference if an identical one is already present, so repeated calls
    // leave a single entry.
    val u = BSONDocument("$addToSet" -> BSONDocument("_references.institution" -> instRef))

    val  uCol = reactiveMongoApi.database.map(_.collection[BSONCollection]("user"))
    uCol.flatMap(_.update(false).one(q, u, multi = true)).map(_.errmsg.isEmpty)
  }

  // Removes the reference to the institution from each of the given users
  def removeInstitutionRef(userIds: List[String], inst: Institution): Future[Boolean] = {
    val q = BSONDocument("_id" ->  BSONDocument("$in" -> BSONArray(userIds.map(BSONString(_)))) )
    // $pull removes every institution reference whose id equals this institution's id, whatever
    // its name.
    val u = BSONDocument("$pull" -> BSONDocument("_references.institution" -> BSONDocument("id" -> inst.id)))

    val  uCol = reactiveMongoApi.database.map(_.collection[BSONCollection]("user"))
    uCol.flatMap(_.update(false).one(q, u, multi = true)).map(_.errmsg.isEmpty)
  }
}

object InstitutionService extends ServiceObject {

  override val FormName = "institution"

  override val CollectionName: String = "institutions"

  override val IdFormatKey = "institution.idformat"

  /**
   * Parent-institution references are treated as fixed for this service.
   */
  override val FixedReferences: List[String] = List(Reference.ParentInstitution)

}
