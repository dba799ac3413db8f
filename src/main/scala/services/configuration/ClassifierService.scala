/*
 * Stores classifier records in MongoDB through the inherited MongoService operations and the
 * Classifier JSON formats. Reads can be localised by language. Updates load the stored record,
 * merge the incoming one into it, evict a cache entry and then write through the parent update.
 */
package services.configuration

import javax.inject.Inject
import models.User
import models.configuration.Classifier
import play.api.cache.AsyncCacheApi
import play.api.libs.json.{OWrites, Reads}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.{BSONDocument, BSONObjectID}
import reactivemongo.api.commands.WriteResult
import services.MongoService

import scala.concurrent.{ExecutionContext, Future}

object ClassifierService {
  val CollectionName = "configuration.classifiers"
}

class ClassifierService  @Inject()(val reactiveMongoApi: ReactiveMongoApi, val cache: AsyncCacheApi, implicit val ec: ExecutionContext)
  extends MongoService[Classifier] {
  import models.jsonFormats.dbDateTimeWrites

  override val collectionName: String = ClassifierService.CollectionName

  override implicit val classReads: Reads[Classifier] = Classifier.jsonReads
  override implicit val classOWrites: OWrites[Classifier] = Classifier.jsonWrites(dbDateTimeWrites)

  def find(id: String, lang: Option[String]): Future[Option[Classifier]] =
    // The stored record is localised with forLang; an absent record stays None.
    find(id).map(_.map(_.forLang(lang)))

  def findAllByKeys(keys: List[String]): Future[List[Classifier]] = {
    // Matches records whose key is in the list; an empty list matches none.
    val selector = BSONDocument("key"-> BSONDocument("$in" -> keys))
    findAll(selector)
  }

  def save(entity: Classifier): Future[WriteResult] =
    // Any incoming _id is replaced by a freshly generated id, so each save inserts a new record.
    insert(entity.copy(_id = Option(BSONObjectID.generate.stringify)))

  def update(id: String, entity: Classifier, lang: Option[String])
            (implicit currentUser: Option[User]): Future[WriteResult] = find(id).flatMap {
    existingEntity =>
      // When nothing is stored under the id, the incoming entity is written unchanged.
      val updatedEntity = existingEntity.map {
        exEntity =>
          // Without a language all editable fields are taken over; with one, only the merge applies
          val newEntity = lang.fold(
            exEntity.copy(name = entity.name, comment = entity.comment, key = entity.key, isActive = entity.isActive, categories = entity.categories, history = exEntity.history.update))(
                _ => exEntity)
          newEntity.merge(Some(entity), lang)
      }
        .getOrElse(entity)

      // The key uses the stored name, so a rename evicts the old entry.
      existingEntity foreach(t => cache.remove(s"emailtemplate.${t.name}"))
      super.update(id, updatedEntity)
  }
}
