package services

import javax.inject.Inject

import scala.concurrent.ExecutionContext

import play.api.Configuration
import play.api.libs.json.{ Reads, OWrites }
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.BSONObjectID

import models._

/**
 * Name of the MongoDB collection that access log entries are written to.
 */
object LogService {
  val CollectionName = "accesslog"
}

class LogService @Inject() (
  configuration:            Configuration,
  val reactiveMongoApi:     ReactiveMongoApi,
  implicit val ec:          ExecutionContext) extends MongoService[LogEntry] {

  override val collectionName = LogService.CollectionName
  override implicit val classReads: Reads[LogEntry] = LogEntry.jsonReads
  override implicit val classOWrites: OWrites[LogEntry] = LogEntry.jsonWrites

  private def newId = BSONObjectID.generate.stringify

  /**
   * True if read operations should be considered security sensitive in the context of this application. This controls
   * whether or not calls to [[logRead]] should actually log the given read operation.
   */
  private lazy val logReads: Boolean = configuration.get[Boolean]("accesslog.logReads")

  /**
   * True if anonymous read operations should be considered security-sensitive in the context of this application.
   */
  private lazy val logAnonymousReads: Boolean = configuration.get[Boolean]("accesslog.logAnonymousReads")

  /**
   * Log the occurrence of the given event type in connection with the given item, then return.
   */
  private def logEvent(item: Composite, event: LogEvent.EventType)(implicit user: Option[User]): Unit = {
    // Because the insert is not awaited, a failed write is not reported to the caller.
    insert(LogEntry.create(item, event, user))
    // the result of the insert is not awaited
  }

  /**
   * Log the creation of the given item by the given user, then return. It is assumed that the item was actually created
   * (or is about to be created) at the time of calling; this routine will not do anything to verify this.
   */
  def logCreate(item: Composite)(implicit user: Option[User]): Unit = {
    logger.debug(item.name + " was created")
    logEvent(item, LogEvent.Create)
  }

  /**
   * Log the fact that the given item was accessed by the given user, then return. It is assumed that the item was
   * actually read at the time of calling; this routine will not do anything to verify this.
   *
   * You may turn off all read logging by setting
   * {{{
   * accesslog.logReads = false
   * }}}
   * in the configuration. In addition, non-logged-in user access can be turned off by setting
   * {{{
   * accesslog.logAnonymousReads = false
   * }}}
   */
  def logRead(item: Composite)(implicit user: Option[User]): Unit = if (logReads && (user.isDefined || logAnonymousReads)) {
    // Logged-in reads are logged whenever logReads is true. logAnonymousReads has no effect when
    // logReads is false.
    logger.debug(item.name + " was read")
    logEvent(item, LogEvent.Read)
  }

  /**
   * Log the modification of the given item by the given user, then return. It is assumed that the item was actually
   * updated at the time of calling; this routine will not do anything to verify this.
   */
  def logUpdate(item: Composite)(implicit user: Option[User]): Unit = {
    logger.debug(item.name + " was updated")
    logEvent(item, LogEvent.Update)
  }

  /**
   * Log the deletion of the given item by the given user, then return. This must be called before the item is actually
   * destroyed; it will not be able to get at the item's descriptive information otherwise.
   */
  def logDelete(item: Composite)(implicit user: Option[User]): Unit = {
    logger.debug(item.name + " was deleted")
    logEvent(item, LogEvent.Delete)
  }
}
