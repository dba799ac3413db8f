/*
 * Reads module switches and registration flags from the Play configuration, looks up classifiers
 * through a short-lived cache, and builds the column list for a list or index view. Module lists
 * are computed once, on first use, from the "catis.modules.enabled" and "catis.modules.disabled"
 * keys. fieldList joins three sources in order: meta fields of the matching model, fixed
 * parent-reference fields, and the field names of the active form for that entity.
 */
package services

import javax.inject.Inject
import models.configuration.Classifier
import models._
import play.api.{Configuration, Logger}
import play.api.cache.AsyncCacheApi
import services.configuration.ClassifierService

import scala.concurrent.{ExecutionContext, Future}
import scala.concurrent.duration._

/**
 * Handles actions to system configuration.
 *
 */
class ConfigurationService @Inject() (
  config: Configuration,
  cache: AsyncCacheApi,
  classifierService: ClassifierService,
  viewService: ViewService,
  formService: FormService,
  implicit val ec: ExecutionContext
) {

  /**
   * Used as the enabled list when "catis.modules.enabled" is absent, and as the reference list
   * that moduleEnabled warns against.
   */
  private val defaultModules = Seq(
    "institutions", "systems", "services", "assets", "publicservices", "processes",
    "owners", "users", "subordinates", "subsystems", "joined"
  )

  lazy val disabledModules: Seq[String] = config.getOptional[Seq[String]]("catis.modules.disabled").getOrElse(Seq())

  /**
   * Disabled modules are removed even from an explicitly configured enabled list.
   */
  lazy val enabledModules: Seq[String] = config.getOptional[Seq[String]]("catis.modules.enabled")
    .getOrElse(defaultModules).diff(disabledModules)

  /**
   * With the defaults this leaves processes, owners, users, subordinates, subsystems and joined.
   */
  lazy val topModules: Seq[String] = enabledModules.diff(List("institutions", "systems", "services", "assets", "publicservices"))

  def moduleEnabled(module: String): Boolean = {
    // An unknown module only logs a warning; the answer still comes from enabledModules, so a
    // configured extra module returns true.
    if (!defaultModules.contains(module)) {
      Logger(this.getClass).warn(s"Module not in module list: $module")
    }
    enabledModules.contains(module)
  }

  /**
   * A signed-in user and an anonymous visitor read separate keys, and both default to false.
   */
  def isRegistrationRequestsEnabled(implicit user: Option[User]): Boolean =
    if (user.isDefined) {
      config.getOptional[Boolean]("authenticated.registration.enabled").getOrElse(false)
    } else {
      config.getOptional[Boolean]("anonymous.registration.enabled").getOrElse(false)
    }

  def getClassifier(key: String, lang: Option[String] = None): Future[Option[Classifier]] = {
    // The language is part of the key because the cached value is already localised, e.g. "status"
    // with Some("en") becomes "status.en". A None result is cached for the 5 seconds too.
    val cacheKey = lang.fold(key)(l => s"$key.$l")
    cache.getOrElseUpdate[Option[Classifier]](cacheKey, 5.seconds)(classifierService.find("key" -> key).map { _.map(_.forLang(lang)) })
  }

  def getClassifiers(opts: QueryOptions = QueryOptions()): Future[(List[Classifier], Int)] =
    classifierService.findWithCount(opts)

  def getClassifiers(keys: List[String]): Future[List[Classifier]] =
    classifierService.findAllByKeys(keys)

  def activeViews: Future[List[View]] = viewService.findAll("isActive" -> true)

  def fieldList(name: String): Future[List[(String, I18nText)]] = {
    // Examples: "systems.index" gives "systems", then "system"; any "*.subordinates" gives
    // "institution"; "foo.assets" gives "asset"; a name without a dot is kept.
    val shortName = if (name.endsWith(".index")) {
      name.takeWhile(_ != '.').dropRight(1)
    } else if (name.endsWith(".subordinates")) {
      "institution"
    } else if (name.contains(".")) {
      name.substring(name.lastIndexOf('.') + 1).dropRight(1)
    } else name

    val metaFields = shortName match {
      case "institution" => Institution.metaFields
      case "system" => InfoSystem.metaFields
      case "service" => InfoService.metaFields
      case "publicservice" => PublicService.metaFields
      case "asset" => InfoAsset.metaFields
      case "registration" => Registration.metaFields
      case _ => List()
    }
    val refFields: List[(String, I18nText)] = shortName match {
      case "system" => List("_references.institution.name" -> "system.parentinstitution")
      case "asset" => List("_references.institution.name" -> "asset.parentinstitution")
      case "service" => List("_references.institution.name" -> "service.parentinstitution", "_references.parentinfosystem.name" -> "service.parentsystem")
      case "publicservice" => List("_references.institution.name" -> "publicservice.parentinstitution")
      case _ => List()
    }

    formService.findActive(shortName).map { fForm =>
      // Meta field names get a leading underscore. If no active form exists, only meta and
      // reference fields are returned.
      val metas = metaFields.map { mf => s"_${mf.name}" -> mf.label }
      val fields = fForm.map(_.fieldNames).getOrElse(List())
      metas ++ refFields ++ fields
    }
  }

}
