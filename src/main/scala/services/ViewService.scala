/*
 * Stores View records in the "design.views" MongoDB collection and serves them by name and key.
 * When no stored view matches, it falls back to built-in definitions whose titles and labels come
 * from the caller's Messages. Reads go through findActive, which caches each lookup for five
 * minutes under a key of the form view.<name>.<key>, optionally followed by .<lang>. save, update
 * and delete remove matching cache entries so that later reads reach the database. The generic
 * persistence calls (find, insert, removeById, super.update) come from MongoService, which this
 * class configures with the collection name and View's JSON reads and writes.
 */
package services

import javax.inject.{ Inject, Provider }
import models._

import play.api.i18n.{ Lang, Langs, Messages }
import play.api.cache._
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson._
import reactivemongo.api.commands.WriteResult

import scala.concurrent.{ ExecutionContext, Future }
import scala.concurrent.duration._

object ViewService {
  val CollectionName = "design.views"
}

/**
 * ec runs the future callbacks below. langs is a Provider and is resolved with get() only when
 * cache entries are being cleared.
 */
class ViewService @Inject() (
    val reactiveMongoApi: ReactiveMongoApi,
    val cache: AsyncCacheApi,
    val langs: Provider[Langs],
    implicit val ec: ExecutionContext
) extends MongoService[View] {
  import ViewService._

  /**
   * These overrides tell MongoService which collection to use and how to convert View to and from
   * JSON.
   */
  override val collectionName = CollectionName
  implicit override val classReads = View.jsonReads
  implicit override val classOWrites = View.jsonWrites

  /**
   * Uses the same format that findActive, save, update and delete build inline. For example, a
   * view named "assets.index" with an empty key and lang Some("en") gives "view.assets.index..en",
   * with two dots because the key is empty.
   */
  def cacheKey(view: View, lang: Option[String] = None): String = s"view.${view.name}.${view.key}${if (lang.isDefined) s".${lang.get}" else ""}"

  /**
   * getView uses this as a last resort when neither the database nor defaultViews has the
   * requested name. Its title is Some("") rather than None.
   */
  def defaultIndex(implicit msg: Messages) = View(
    name = "view.list",
    title = Some(""),
    columns = List(
      Column("_name", msg("views.header.name"), true)
    )
  )

  /**
   * Each built-in view lists a "_name" or "name" column flagged true, followed by other columns.
   * The first Column argument is a field path, and the second is a label looked up in Messages.
   */
  def assetsIndex(implicit msg: Messages) = View(
    name = "assets.index",
    title = Some(msg("assets.index.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_references.institution.name", msg("views.header.institution"))
    )
  )

  def servicesIndex(implicit msg: Messages) = View(
    name = "services.index",
    title = Some(msg("services.index.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_references.institution.name", msg("views.header.institution"))
    )
  )

  def publicServicesIndex(implicit msg: Messages) = View(
    name = "publicservices.index",
    title = Some(msg("publicservices.index.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_references.institution.name", msg("views.header.institution"))
    )
  )

  def systemsIndex(implicit msg: Messages) = View(
    name = "systems.index",
    title = Some(msg("systems.index.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_references.institution.name", msg("views.header.institution"))
    )
  )

  def subSystemsIndex(implicit msg: Messages) = View(
    name = "system.subsystems",
    title = Some(msg("system.subsystems.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_ident", msg("views.header.ident"))
    )
  )

  def institutionsIndex(implicit msg: Messages) = View(
    name = "institutions.index",
    title = Some(msg("institutions.index.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_ident", msg("views.header.ident"))
    )
  )

  def registrationsIndex(implicit msg: Messages) = View(
    name = "registrations.index",
    title = Some(msg("registrations.index.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_status", msg("views.header.status"))
    )
  )

  def accessLogIndex(implicit msg: Messages) = View(
    name = "accesslogs.index",
    title = Some(msg("accesslogs.index.title")),
    columns = List(
      Column("time", msg("accesslog.list.header.datetime"), true),
      Column("event", msg("accesslog.list.header.event")),
      Column("target.name", msg("accesslog.list.header.target")),
      Column("user.name", msg("accesslog.list.header.user"))
    )
  )

  /**
   * Some first arguments here hold expression-like text. They are stored as plain strings, and
   * nothing in this class evaluates them.
   */
  def processesIndex(implicit msg: Messages) = View(
    name = "processes.index",
    title = Some(msg("processes.index.title")),
    columns = List(
      Column("name", msg("views.header.name"), true),
      Column("startedAt", msg("views.header.startedat")),
      Column("item.target.get.name", msg("views.header.target")),
      Column("item.nextActor.map(_.name.toString(lang)).mkString(\", \")", msg("views.header.stepactors")),
      Column("nextStepDue", msg("views.header.stepdue")),
      Column("completedAt", msg("views.header.completedat"))
    )
  )

  def institutionSystemsIndex(implicit msg: Messages) = View(
    name = "institution.systems",
    title = Some(msg("institution.systems.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_ident", msg("views.header.ident"))
    )
  )

  def institutionSubordinatesIndex(implicit msg: Messages) = View(
    name = "institution.subordinates",
    title = Some(msg("institution.subordinates.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_ident", msg("views.header.ident"))
    )
  )

  def institutionAssetsIndex(implicit msg: Messages) = View(
    name = "institution.assets",
    title = Some(msg("institution.assets.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_ident", msg("views.header.ident"))
    )
  )

  def institutionPublicServicesIndex(implicit msg: Messages) = View(
    name = "institution.publicservices",
    title = Some(msg("institution.publicservices.title")),
    columns = List(
      Column("_name", msg("views.header.name"), true),
      Column("_ident", msg("views.header.ident"))
    )
  )

  /**
   * getView looks up the requested name among the strings on the left, not by each view's own name
   * field. Because this is a def, every view is rebuilt with the current Messages on each call.
   */
  def defaultViews(implicit msg: Messages) = Map(
    "assets.index" -> assetsIndex,
    "services.index" -> servicesIndex,
    "publicservices.index" -> publicServicesIndex,
    "systems.index" -> systemsIndex,
    "system.subsystems" -> subSystemsIndex,
    "institutions.index" -> institutionsIndex,
    "registrations.index" -> registrationsIndex,
    "processes.index" -> processesIndex,
    "accesslog.index" -> accessLogIndex,
    "institution.subordinates" -> institutionSubordinatesIndex,
    "institution.systems" -> institutionSystemsIndex,
    "institution.assets" -> institutionAssetsIndex,
    "institution.publicservices" -> institutionPublicServicesIndex
  )

  /**
   * Resolves a view in three steps: the active stored view for this name, key and lang.language;
   * then the entry in defaultViews; then defaultIndex. The stored result may come from the cache.
   */
  def getView(name: String, key: String = "")(implicit msg: Messages, lang: Lang): Future[View] = {
    findActive(name, key, Some(lang.language)) map { view =>
      view.getOrElse(defaultViews.getOrElse(name, defaultIndex))
    }
  }

  def find(id: String, lang: Option[String]): Future[Option[View]] = {
    find(id) map { maybeView => maybeView.map(_.forLang(lang)) }
  }

  /**
   * The block runs only on a cache miss, and its Option is cached as it is. A None result
   * therefore also stays cached for five minutes unless save, update or delete removes that entry.
   * Only documents with isActive true match.
   */
  def findActive(name: String, key: String, lang: Option[String]): Future[Option[View]] = {
    val cacheKey = s"view.$name.$key${if (lang.isDefined) s".${lang.get}" else ""}"
    cache.getOrElseUpdate[Option[View]](cacheKey, 5.minutes) {
      find("name" -> name, "key" -> key, "isActive" -> true) map { maybeView => maybeView.map(_.forLang(lang)) }
    }
  }

  /**
   * Removes the key without a language, plus one key for each available language code. The entity
   * is then inserted with a newly generated ObjectID string in place of its existing _id.
   */
  def save(entity: View): Future[WriteResult] = {
    val cacheKey = s"view.${entity.name}.${entity.key}"
    cache.remove(cacheKey)
    langs.get().availables.foreach { lang =>
      cache.remove(s"${cacheKey}.${lang.code}")
    }
    this.insert(entity.copy(_id = BSONObjectID.generate().stringify))
  }

  /**
   * An empty lang overwrites the stored record's fields with the incoming ones. A non-empty lang
   * merges the incoming view into the stored one for that language only. If id is not found,
   * existingEntity.get throws inside flatMap and the returned future fails.
   */
  def update(id: String, entity: View, lang: String): Future[WriteResult] = {
    find(id) flatMap { existingEntity =>
      val updatedEntity = if (lang.isEmpty) {
        logger.debug(s"Lang is empty")
        logger.debug(s"Existing id ${existingEntity.get._id}")
        val newEntity = existingEntity.get.copy(
          presentation = entity.presentation,
          name = entity.name,
          title = entity.title,
          info = entity.info,
          comment = entity.comment,
          isActive = entity.isActive,
          key = entity.key,
          columns = entity.columns,
          categoryColumns = entity.categoryColumns,
          sideNavColumns = entity.sideNavColumns,
          topFilter = entity.topFilter
        ).merge(existingEntity, None).merge(Some(entity), Some(""))

        // Cache keys are built from the updated name and key, covering the base key and every
        // available language code.
        val cacheKey = s"view.${newEntity.name}.${newEntity.key}"
        cache.remove(cacheKey)
        langs.get().availables.foreach { lang =>
          cache.remove(s"${cacheKey}.${lang.code}")
        }
        newEntity
      } else {
        logger.debug(s"Lang is $lang")
        // Only the one cache entry for this language is removed, built from the incoming entity's
        // name and key.
        val langEntity = entity.setLang(Some(lang))
        val newEntity = existingEntity.get.merge(Some(langEntity), Some(lang))
        val cacheKey = s"view.${entity.name}.${entity.key}.${lang}"
        cache.remove(cacheKey)
        newEntity
      }
      logger.debug(s"Updating ${id} with ${updatedEntity._id}")
      // Writes the merged record back under the original id.
      super.update(id, updatedEntity)
    }
  }

  def delete(id: String): Future[WriteResult] = {
    // The returned future completes with removeById's result. The lookup runs first, and the
    // cache is cleared once the removal has finished.
    find(id) flatMap { maybeEntity =>
      removeById(id) map { result =>
        // When the lookup found nothing, removeById still runs, but no cache key is known, so none
        // is removed.
        maybeEntity.foreach { entity =>
          val cacheKey = s"view.${entity.name}.${entity.key}"
          cache.remove(cacheKey)
          langs.get().availables.foreach { lang =>
            cache.remove(s"${cacheKey}.${lang.code}")
          }
        }
        result
      }
    }
  }
}
