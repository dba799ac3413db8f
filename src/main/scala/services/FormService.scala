/*
 * Stores form assemblies in the "forms" MongoDB collection and caches lookups of active forms by
 * name. findActive reads through the cache, and update merges the incoming form into the stored
 * one under the default or a named language. After a write with no errors, update evicts the cache
 * entry so that the next findActive reloads from the database.
 */
package services

import javax.inject.{Inject, Provider}

import models.FormAssembly
import play.api.cache.AsyncCacheApi

import play.api.i18n.Langs
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.commands.WriteResult

import scala.concurrent.{ ExecutionContext, Future }
import scala.concurrent.duration._
import play.api.libs.json.{OWrites, Reads}

object FormService {
  val CollectionName = "forms"
}

class FormService @Inject() (val reactiveMongoApi: ReactiveMongoApi, val cache: AsyncCacheApi, val langs: Provider[Langs], implicit val ec: ExecutionContext) extends MongoService[FormAssembly] {

  override val collectionName = FormService.CollectionName

  override implicit val classReads: Reads[FormAssembly] = FormAssembly.jsonReads

  override implicit val classOWrites: OWrites[FormAssembly] = FormAssembly.jsonWrites

  def findActive(name: String): Future[Option[FormAssembly]] = {
    // caching the Form with a five minute expiry
    val key = s"form.${name}"
    // The key is form.<name>, and a None result is cached as well for the full five minutes.
    cache.getOrElseUpdate[Option[FormAssembly]](key, 5.minutes) {
      find("name" -> name, "isActive" -> true)
    }
  }

  def delete(id: String): Future[WriteResult]= {
    removeById(id)
  }

  def update(id: String, entity: FormAssembly, lang: String): Future[WriteResult] = {
    for {
      // The .get calls below require a document with this id to exist.
      existingEntity <- find(id)
      // An empty lang means the default language: top-level fields come from entity, then the
      // existing and incoming forms are merged under the empty language tag.
      updatedEntity = if (lang == "") {
        logger.debug("Lang is empty")
        logger.debug(s"Existing id ${existingEntity.get._id}")
        val newEntity = existingEntity.get.copy(info = entity.info, comment = entity.comment, isActive = entity.isActive,
          sections = entity.sections, fixedFields = entity.fixedFields).merge(existingEntity,None).merge(Some(entity), Some(""))
        newEntity
      } else {
        logger.debug(s"Lang is ${lang}")
        val langEntity = entity.setLang(Some(lang))
        val newEntity = existingEntity.get.merge(Some(langEntity), Some(lang))
        newEntity
      }
      _ = logger.debug(s"Updating ${id} with ${updatedEntity._id}")
      writeResult <- super.update(id, updatedEntity)
      // Evicts by the updated name, the same key that findActive uses.
      _ = if (writeResult.writeErrors.isEmpty) {
        cache.remove(s"form.${updatedEntity.name}")
      }
    } yield writeResult
  }
}
