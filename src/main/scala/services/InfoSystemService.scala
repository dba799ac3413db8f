/*
 * Stores and queries InfoSystem records in MongoDB on top of the generic AppBaseService. The three
 * save methods follow the same path. Each draws the next id from the "infosystems" sequence in the
 * configured format and stores the uploaded file parts as attachments under that id. It then binds
 * the returned attachment ids into the form and builds the InfoSystem with the saving user as sole
 * owner and a fresh change history. Finally it inserts the record and returns the built value.
 * They differ only in the references they attach. The finders select by a reference id, or by the
 * standard-system flag plus an optional text search.
 */
package services

import javax.inject.Inject

import models.types.FileParts
import models._
import play.api.Configuration
import play.api.libs.json.{OWrites, Reads}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.BSONDocument

import scala.concurrent.{ExecutionContext, Future}

class InfoSystemService @Inject() (
  val formService: FormService,
  val attachmentService: AttachmentService,
  val userService: UserService,
  val configuration: Configuration,
  val reactiveMongoApi: ReactiveMongoApi,
  implicit val ec: ExecutionContext
) extends AppBaseService[InfoSystem](InfoSystem) {
  import InfoSystemService._

  val FormName: String       = InfoSystemService.FormName
  val collectionName: String = CollectionName

  /**
   * Being lazy, the configuration key is first read on the first save, so a missing or non-string
   * value fails that call instead of service construction.
   */
  lazy private val IdFormat = configuration.get[String](IdFormatKey)

  override implicit val classReads:  Reads[InfoSystem]   = InfoSystem.jsonReads
  /**
   * The writer formats dates with dbDateTimeWrites and is then cast to the OWrites type the base
   * class declares.
   */
  override implicit val classOWrites: OWrites[InfoSystem] = InfoSystem.jsonWrites(dbDateTimeWrites).asInstanceOf[OWrites[InfoSystem]]

  //------------------------------------------------------------------------------------
  // Dedicated finder methods
  //------------------------------------------------------------------------------------
  def findByParentSystemId(id:String):Future[List[InfoSystem]] = findByReferenceId(Reference.ParentInfoSystem, id)
  def findBySolutionId(id:String):Future[List[InfoSystem]]     = findByReferenceId(Reference.StandardSolution, id)

  //------------------------------------------------------------------------------------
  // Saving an InfoSystem, as a new document....
  //    - generating new ID,
  //    - processing and saving the uploaded files as Attachments
  //    - saving the infosystem in the DB
  //------------------------------------------------------------------------------------
  def save(
    okForm:    ViewForm,
    parent:    Institution,
    fileParts: FileParts,
    user:      User
  )(
    implicit currentUser: Option[User]
  ): Future[InfoSystem] = {
    // The parent institution must already be stored, since an absent _id makes get throw; a user
    // without a full name is recorded with an empty name.
    val parentRef = Map( Reference.ParentInstitution -> Reference(parent._id.get, parent.name) )
    val ownrs     = List( Reference( user._id, user.fullName.getOrElse("") ) )
    getNextSequence("infosystems", IdFormat).flatMap { newId =>
      // Attachments are saved before the record is built because bindFiles needs their saved ids.
      attachmentService.saveAttachments(newId, fileParts).flatMap { savedIds =>
        val newSystem = InfoSystem.fromViewForm(
          viewForm = okForm.bindFiles(savedIds), id = Option(newId), owners = ownrs,
          history = Option( ChangeHistory.create ), references = parentRef
        )
        // The value built here is returned, not one read back from the database.
        insert(newSystem).map(_ => newSystem)
      }
    }
  }

  def saveSubSys(okForm: ViewForm, parent: InfoSystem, fileParts: FileParts, user: User)
                (implicit currentUser: Option[User]): Future[InfoSystem] = {
    // The subsystem copies its parent's institution reference, so it carries both keys; the Map
    // lookup throws if the parent lacks a ParentInstitution entry.
    val instRef   = ( models.Reference.ParentInstitution -> parent.references( models.Reference.ParentInstitution ) )
    val parentRef = ( models.Reference.ParentInfoSystem  -> Reference(parent._id.get, parent.name) )
    val ownrs     = List(Reference(user._id, user.fullName.getOrElse("")))
    getNextSequence("infosystems", IdFormat).flatMap { newId =>
      attachmentService.saveAttachments(newId, fileParts).flatMap { savedIds =>
        val newSystem = InfoSystem.fromViewForm(
          viewForm = okForm.bindFiles(savedIds), id = Option(newId), owners = ownrs,
          history = Option( ChangeHistory.create ), references = Map( instRef, parentRef )
        )
        insert(newSystem).map(_ => newSystem)
      }
    }
  }

  def saveJoined(okForm: ViewForm, parent: Institution, stdSol: InfoSystem, fileParts: FileParts, user: User)
                (implicit currentUser: Option[User]): Future[InfoSystem] = {
    val instRef   = ( models.Reference.ParentInstitution -> Reference(parent._id.get, parent.name) )
    // The standard solution must already be stored, as its _id is read with get.
    val solRef    = ( models.Reference.StandardSolution  -> Reference(stdSol._id.get, stdSol.name) )
    val refs      = Map( instRef, solRef )
    val ownrs     = List(Reference(user._id, user.fullName.getOrElse("")))
    getNextSequence("infosystems", IdFormat).flatMap { newId =>
      attachmentService.saveAttachments(newId, fileParts).flatMap { savedIds =>
        val newSystem = InfoSystem.fromViewForm(
          viewForm = okForm.bindFiles(savedIds), id = Option(newId), owners = ownrs,
          history = Option( ChangeHistory.create ), references = refs
        )
        insert(newSystem).map(_ => newSystem)
      }
    }
  }

  //------------------------------------------------------------------------------------
  // Finding standard items
  //------------------------------------------------------------------------------------
  def findStdWithCount(opts:QueryOptions = QueryOptions()):Future[(List[InfoSystem],Int)] = {

    // An empty filter adds no text condition; a filter of "crm" yields {$text:{$search:"crm"},
    // _stdsys:true}, and MongoDB requires a text index for $text.
    val sel1 = if (opts.filter.length > 0) BSONDocument( "$text" -> BSONDocument( "$search" -> opts.filter) ) else BSONDocument.empty
    val sel2 = BSONDocument( "_stdsys" -> true )
    val selector   = sel1 ++ sel2
    val projection = BSONDocument.empty
    for {
      resultList  <- findAll(selector, projection, opts)
      // The count reuses the selector but not the paging options, so it gives the total number of
      // matches, not the page size.
      resultCount <- count(Some(selector))
    } yield (resultList, resultCount)
  }

}

object InfoSystemService extends ServiceObject {
  override val FormName:         String = "system"
  override val CollectionName:   String = "infosystems"
  override val IdFormatKey:      String = "system.idformat"
  /**
   * These are the three reference keys that the save methods and finders of this service set or
   * query.
   */
  override val FixedReferences: List[String] = List( Reference.ParentInstitution, Reference.ParentInfoSystem, Reference.StandardSolution )
}
