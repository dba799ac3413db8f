/*
 * Stores email templates in the "templates" Mongo collection and serves the active template for a
 * name through a five-minute cache. Reads by id can be narrowed to one language through forLang.
 * Updates load the stored template, decide which of its fields to keep, merge in the incoming
 * entity and write the result back. Cache entries keyed by template name are cleared around each
 * update, so getTemplate stops serving the old copy after an edit or rename.
 */
package services

import javax.inject.{Inject, Provider}
import models.User
import models.emails.EmailTemplate
import models.jsonFormats.dbDateTimeWrites
import play.api.cache.AsyncCacheApi
import play.api.i18n.Langs
import play.api.libs.json.{OWrites, Reads}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.BSONObjectID

import scala.concurrent.duration._
import scala.concurrent.{ExecutionContext, Future}

class EmailTemplateService @Inject() (val reactiveMongoApi: ReactiveMongoApi,
                                      val cache: AsyncCacheApi,
                                      val langs: Provider[Langs],
                                      val userService: UserService,
                                      val roleService: RoleService,
                                      formService: FormService)(implicit val ec: ExecutionContext)
    extends MongoService[EmailTemplate] {
  override val collectionName              = "templates"
  override implicit val classReads: Reads[EmailTemplate]   = EmailTemplate.jsonReads
  override implicit val classOWrites: OWrites[EmailTemplate] = EmailTemplate.jsonWrites(dbDateTimeWrites)

  def find(id: String, lang: Option[String]): Future[Option[EmailTemplate]] =
    find(id).map(_.map(_.forLang(lang)))

  /**
   * Any incoming _id is replaced with a freshly generated ObjectId string, so each call inserts a
   * new document.
   */
  def save(entity: EmailTemplate) = insert(entity.copy(_id = BSONObjectID.generate.stringify))

  def update(id: String, entity: EmailTemplate, lang: Option[String])(implicit
      currentUser: Option[User]
  ): Future[reactivemongo.api.commands.WriteResult] =
    for {
      existingEntity <- find(id)
      // When no template exists for id, the incoming entity is written unchanged.
      updatedEntity = existingEntity.map(
        exEntity => {
          // With no lang, name, comment and isActive come from the update and history is advanced;
          // with a lang, the stored fields stay and only merge applies the language-specific
          // changes.
          val newEntity = lang.fold(
            exEntity.copy(
              name = entity.name,
              comment = entity.comment,
              isActive = entity.isActive,
              history = exEntity.history.update
            )
          )(_ => exEntity)
          newEntity.merge(Some(entity), lang)
        }
      ) getOrElse entity
      // The cached entry is dropped under the stored name before the write, and under both names after it.
      _ = existingEntity.foreach(t => cache.remove("emailtemplate." + t.name))
      result <- super.update(id, updatedEntity)
      // distinct stops the same key from being removed twice when the name is unchanged; renaming
      // "welcome" to "hello" clears both keys.
      _ <- Future.sequence((existingEntity.map(_.name).toSeq :+ updatedEntity.name).distinct.map(n => cache.remove("emailtemplate." + n)))
    } yield result

  /**
    * Retrieve the active email template from Cache or DB based on the name
    */
  def getTemplate(name: String): Future[Option[EmailTemplate]] = {
    val cacheKey = "emailtemplate." + name
    // A miss is cached too, as None, for five minutes, so a template activated later may not be
    // returned until the entry expires or an update clears it.
    cache.getOrElseUpdate[Option[EmailTemplate]](cacheKey, 5.minutes)(
      find("name" -> name, "isActive" -> true)
    )
  }

}
