/*
 * Gathers Play's standard controller dependencies together with the application's authentication,
 * database, cache, configuration and domain services into one value that dependency injection
 * builds through its constructor. A controller can then take this single object instead of many
 * separate parameters.
 */
package controllers

import akka.stream.Materializer
import com.mohiva.play.silhouette.api.Silhouette
import modules.DefaultEnv
import org.webjars.play.WebJarsUtil
import play.api.Configuration
import play.api.cache.AsyncCacheApi
import play.api.http.FileMimeTypes
import play.api.i18n.{ Langs, MessagesApi }
import play.api.mvc.{ ControllerComponents, DefaultActionBuilder, PlayBodyParsers }
import play.modules.reactivemongo.ReactiveMongoApi
import services._

import javax.inject.Inject
import scala.concurrent.ExecutionContext

/**
 * The first six parameters' names and types match the abstract members of Play's
 * ControllerComponents, which is how that trait is implemented, so renaming any of them breaks it.
 * Since it is a case class, copy can replace a single dependency.
 */
case class AppControllerComponents @Inject() (
  actionBuilder: DefaultActionBuilder,
  parsers: PlayBodyParsers,
  messagesApi: MessagesApi,
  cacheApi: AsyncCacheApi,
  langs: Langs,
  fileMimeTypes: FileMimeTypes,
  executionContext: ExecutionContext,
  materializer: Materializer,
  silhouette: Silhouette[DefaultEnv],
  webJarsUtil: WebJarsUtil,
  reactiveMongoApi: ReactiveMongoApi,
  viewService: ViewService,
  roleService: RoleService,
  userService: UserService,
  workflowService: WorkflowService,
  processService: WorkflowProcessService,
  accessLogService: LogService,
  config: Configuration,
  appConfigService: ConfigurationService,
  extAssets: ExtAssets
)
  extends ControllerComponents
