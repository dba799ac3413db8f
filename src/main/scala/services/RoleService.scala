/*
 * Stores roles in the "roles" Mongo collection and treats each user as an implicit role with the
 * user's own id. Lookups can localize a role through forLang, and updates merge into the stored
 * record. Role lists mix stored roles with roles built from users fetched through UserService, and
 * resolveRoles flattens role ids into the users behind them.
 */
package services

import javax.inject.{Inject, Provider}

import models.{Reference, Role, User}
import play.api.cache.AsyncCacheApi
import play.api.i18n.Langs
import play.api.libs.json.{OWrites, Reads}
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.commands.WriteResult

import scala.concurrent.{ExecutionContext, Future}

class RoleService @Inject()(
  val reactiveMongoApi: ReactiveMongoApi,
  val cache: AsyncCacheApi,
  val langs: Provider[Langs],
  val userService: UserService,
  implicit val ec: ExecutionContext
) extends MongoService[Role] {
  override val collectionName: String = RoleService.CollectionName
  override implicit val classReads: Reads[Role] = Role.jsonReads
  override implicit val classOWrites: OWrites[Role] = Role.jsonWrites

  def find(id: String, lang: Option[String]): Future[Option[Role]] =
    find(id).map(_.map(_.forLang(lang)))

  def update(id: String, entity: Role, lang: Option[String])(implicit currentUser: Option[User]): Future[WriteResult] = {
    // If no role is stored under id, the incoming entity is written as given; otherwise it is
    // merged into the stored one.
    find(id).flatMap { existingEntity =>
      val updatedEntity = existingEntity.map { exEntity =>
        // a language-specific update keeps the stored responsible list
        val newResponsible = lang.fold(entity.responsible)(_ => exEntity.responsible)
        exEntity.copy(responsible = newResponsible).merge(Some(entity), lang)
      }.getOrElse(entity)
      super.update(id, updatedEntity)
    }
  }

  def userRoles(user: User): Future[List[Role]] = {
    for {
      foundRoles <- findAll("responsible.id" -> user._id)
    } yield {
      // Every user gets one extra role keyed by their own id with themselves as sole responsible,
      // so the result is never empty for a real user.
      val selfRole = Role(user._id, user.name.getOrElse[String]("<unknown>"), List(Reference.apply(user)))
      foundRoles :+ selfRole
    }
  }

  def userRoles(user: Option[User]): Future[List[Role]] =
    // A missing user yields an empty list, with no self-role.
    user.map(user => userRoles(user)).getOrElse(Future.successful(List.empty))

  def findRoles(ids: List[String]): Future[List[Role]] = {
    // Both lookups start before the for-comprehension, so they run concurrently rather than one
    // after the other.
    val futureRoles = findAllById(ids)
    val futureUsers = userService.findAllById(ids)
    for {
      roleList <- futureRoles
      userList <- futureUsers
      usersAsRoles = userList.map { user =>
        Role(user._id, user.name.getOrElse[String]("<unknown>"), List.empty)
      }
    } yield roleList ++ usersAsRoles
  }

  def resolveRoles(ids: List[String]): Future[List[User]] = {
    findAllById(ids).flatMap { roles =>
      // Ids with no stored role are taken as user ids. For ids [r1, u1], where role r1 lists u2 as
      // responsible, users [u1, u2] are queried, and duplicates are not removed.
      val userIds = ids.filter(id => !roles.exists(_._id == id))
      val roleResponsibleIds = roles.flatMap(_.responsible.map(_.id))
      val allUserIds = userIds ++ roleResponsibleIds
      userService.findAllById(allUserIds).map { users =>
        users
      }
    }
  }
}

object RoleService {
  val CollectionName = "roles"
}
