/*
 * Creates the MongoDB indexes the application's collections need, once at startup, and keeps the
 * access-log expiry in line with configuration. Guice builds the eagerly bound singleton, and its
 * constructor calls checkIndexes. That method waits for the database, then starts one index
 * request per collection and field, plus a text index through textIndex. Each request runs on its
 * own, and its outcome is only logged, so a failed index never stops startup. The access-log TTL
 * index is handled last: it is created if absent, changed in place if its expiry differs from the
 * configured value, and otherwise left alone.
 */
package modules

import javax.inject.Inject

import com.google.inject.Singleton
import play.api.{ Configuration, Logger }
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.bson.{ BSONBooleanLike, BSONDocument }
import reactivemongo.api.bson.collection.BSONSerializationPack
import reactivemongo.api.indexes.{ Index, IndexType }
import reactivemongo.api.{ Collation, FailoverStrategy, ReadPreference }
import services._

import scala.concurrent.duration._
import scala.concurrent.{ ExecutionContext, Future }

/**
 * Marked singleton so the index checks run once per injector, not once per injection point.
 */
@Singleton
class StartupTasks @Inject() (configuration: Configuration,
                              reactiveMongoApi: ReactiveMongoApi,
                              implicit val ec: ExecutionContext) {

  val log = Logger(this.getClass)

  // Runs during construction, so the checks start as soon as Guice builds this class. The returned
  // Future is discarded, so errors show up only in the log.
  checkIndexes()

  // Builds a BSON index definition with the library's defaults
  private def index(
    key: Seq[(String, IndexType)],
    name: Option[String] = None,
    unique: Boolean = false,
    background: Boolean = false,
    sparse: Boolean = false,
    expireAfterSeconds: Option[Int] = None,
    storageEngine: Option[BSONDocument] = None,
    weights: Option[BSONDocument] = None,
    defaultLanguage: Option[String] = None,
    languageOverride: Option[String] = None,
    textIndexVersion: Option[Int] = None,
    sphereIndexVersion: Option[Int] = None,
    bits: Option[Int] = None,
    min: Option[Double] = None,
    max: Option[Double] = None,
    bucketSize: Option[Double] = None,
    collation: Option[Collation] = None,
    wildcardProjection: Option[BSONDocument] = None,
    version: Option[Int] = None,
    partialFilter: Option[BSONDocument] = None,
    options: BSONDocument = BSONDocument.empty): Index.Aux[BSONSerializationPack.type] =
    // Arguments are passed by position, so their order here must match the library's Index apply
    // parameter list, or values would land in the wrong options.
    Index(BSONSerializationPack)(key, name, unique, background, sparse, expireAfterSeconds,
      storageEngine, weights, defaultLanguage, languageOverride, textIndexVersion,
      sphereIndexVersion, bits, min, max, bucketSize, collation, wildcardProjection,
      version, partialFilter, options)

  /**
   * The returned Future completes once all requests have been started, not when the indexes exist.
   * Each ensure call finishes on its own and reports only through its onComplete log line.
   */
  private def checkIndexes(): Future[Unit] = {
    log.info("Checking indexes")

    reactiveMongoApi.database.map { db =>
      // Importing the manager's members puts onCollection in scope for the calls below.
      val mgr = db.indexesManager
      import mgr._
      // Single-field index on "_name". It is defined once and reused for every collection that
      // keys on that field.
      val byName = index(Seq(("_name", IndexType.Ascending)))
      // Compound key on name then isActive. It serves lookups by name and also by name plus active
      // flag, as the key order allows.
      val activeByName = index(Seq(("name", IndexType.Ascending), ("isActive", IndexType.Ascending)))
      val byRefInstitutionId = index(Seq(("_references.institution.id", IndexType.Ascending)))
      val byRefParentInfoSystemId = index(Seq(("_references.parentinfosystem.id", IndexType.Ascending)))
      val byRefStandardSolutionId = index(Seq(("_references.standardsolution.id", IndexType.Ascending)))

      // Each textIndex call fetches the database again and starts its own request, running
      // alongside the ensure calls around it.
      textIndex(InstitutionService.CollectionName)
      // The logged result is the Try from ensure, so a failure appears as a Failure entry instead
      // of being thrown.
      onCollection(InstitutionService.CollectionName).ensure(byRefInstitutionId).onComplete({
        index =>
          log.info(s"Checked ${InstitutionService.CollectionName} _references.institution.id index, result is $index")
      })
      onCollection(InstitutionService.CollectionName).ensure(byName).onComplete({
        index =>
          log.info(s"Checked ${InstitutionService.CollectionName} _name index, result is $index")
      })

      textIndex(InfoSystemService.CollectionName)
      onCollection(InfoSystemService.CollectionName).ensure(byName).onComplete({
        index =>
          log.info(s"Checked ${InfoSystemService.CollectionName} _name index, result is $index")
      })
      onCollection(InfoSystemService.CollectionName).ensure(byRefInstitutionId).onComplete({
        index =>
          log.info(s"Checked ${InfoSystemService.CollectionName} _references.institution.id index, result is $index")
      })
      onCollection(InfoSystemService.CollectionName).ensure(byRefParentInfoSystemId).onComplete({
        index =>
          log.info(s"Checked ${InfoSystemService.CollectionName} _references.parentinfosystem.id index, result is $index")
      })
      onCollection(InfoSystemService.CollectionName).ensure(byRefStandardSolutionId).onComplete({
        index =>
          log.info(s"Checked ${InfoSystemService.CollectionName} _references.standardsolution.id index, result is $index")
      })

      textIndex(InfoServiceService.CollectionName)
      onCollection(InfoServiceService.CollectionName).ensure(byName).onComplete({
        index =>
          log.info(s"Checked ${InfoServiceService.CollectionName} _name index, result is $index")
      })
      onCollection(InfoServiceService.CollectionName).ensure(byRefInstitutionId).onComplete({
        index =>
          log.info(s"Checked ${InfoServiceService.CollectionName} _references.institution.id index, result is $index")
      })
      onCollection(InfoServiceService.CollectionName).ensure(byRefParentInfoSystemId).onComplete({
        index =>
          log.info(s"Checked ${InfoServiceService.CollectionName} _references.parentinfosystem.id index, result is $index")
      })

      textIndex(PublicServiceService.CollectionName)
      onCollection(PublicServiceService.CollectionName).ensure(byName).onComplete({
        index =>
          log.info(s"Checked ${PublicServiceService.CollectionName} _name index, result is $index")
      })
      onCollection(PublicServiceService.CollectionName).ensure(byRefInstitutionId).onComplete({
        index =>
          log.info(s"Checked ${PublicServiceService.CollectionName} _references.institution.id index, result is $index")
      })

      textIndex(InfoAssetService.CollectionName)
      onCollection(InfoAssetService.CollectionName).ensure(byName).onComplete({
        index =>
          log.info(s"Checked ${InfoAssetService.CollectionName} _name index, result is $index")
      })
      onCollection(InfoAssetService.CollectionName).ensure(byRefInstitutionId).onComplete({
        index =>
          log.info(s"Checked ${InfoAssetService.CollectionName} _references.institution.id index, result is $index")
      })

      textIndex(RegistrationService.CollectionName)
      onCollection(RegistrationService.CollectionName).ensure(byName).onComplete({
        index =>
          log.info(s"Checked ${RegistrationService.CollectionName} _name index, result is $index")
      })
      onCollection(RegistrationService.CollectionName).ensure(byRefInstitutionId).onComplete({
        index =>
          log.info(s"Checked ${RegistrationService.CollectionName} _references.institution.id index, result is $index")
      })

      onCollection(FormService.CollectionName).ensure(activeByName).onComplete({
        index =>
          log.info(s"Checked ${FormService.CollectionName} byname index, result is $index")
      })

      onCollection(ViewService.CollectionName).ensure(activeByName).onComplete({
        index =>
          log.info(s"Checked ${ViewService.CollectionName} byname index, result is $index")
      })

      onCollection(UserService.CollectionName).ensure(index(Seq(("fullName", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked user fullName index, result is $index")
      })
      onCollection(UserService.CollectionName).ensure(index(Seq(("certDN", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked user certDN index, result is $index")
      })
      onCollection(UserService.CollectionName).ensure(index(Seq(("email", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked user email index, result is $index")
      })
      textIndex(UserService.CollectionName)

      onCollection(RoleService.CollectionName).ensure(index(Seq(("responsible.id", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked roles responsible.id index, result is $index")
      })
      onCollection(RoleService.CollectionName).ensure(index(Seq(("name", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked roles name index, result is $index")
      })
      textIndex(RoleService.CollectionName)

      // GridFS builds its own standard indexes. This runs in a separate future, outside the
      // manager imported above.
      reactiveMongoApi.asyncGridFS.map(gridFS => gridFS.ensureIndex().onComplete({
        index =>
          log.info(s"Checked GridFS index, result is $index")
      }))
      // Targets the literal "fs.files" collection, so it indexes the GridFS file metadata only
      // while GridFS uses that collection name.
      onCollection("fs.files").ensure(index(Seq(("metadata.document_id", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked GridFS metadata.document_id index, result is $index")
      })

      textIndex(WorkflowProcessService.CollectionName)
      onCollection(WorkflowProcessService.CollectionName).ensure(index(Seq(("name", IndexType.Descending)))).onComplete({
        index =>
          log.info(s"Checked ${WorkflowProcessService.CollectionName} by name index, result is $index")
      })
      // Sparse, so documents with no nextStepDue field are left out of this index.
      onCollection(WorkflowProcessService.CollectionName).ensure(index(Seq(("nextStepDue", IndexType.Descending)), sparse = true)).onComplete({
        index =>
          log.info(s"Checked ${WorkflowProcessService.CollectionName} nextStepDue index, result is $index")
      })
      // Target id ascending with startedAt descending lets one index serve lookups by target that
      // list the newest process first.
      onCollection(WorkflowProcessService.CollectionName).ensure(index(Seq(("target.id", IndexType.Ascending), ("startedAt", IndexType.Descending)))).onComplete({
        index =>
          log.info(s"Checked ${WorkflowProcessService.CollectionName} target.id index, result is $index")
      })

      onCollection(LogService.CollectionName).ensure(index(Seq(("target.name", IndexType.Ascending)))).onComplete({
        index =>
          log.info(s"Checked ${LogService.CollectionName} by target name index, result is $index")
      })
      textIndex(LogService.CollectionName)

      // also check access log TTL
      val ttlIndexName = "time_desc_ttl"
      // Read as a Duration, for example 30 days, which becomes 2592000 seconds below. If the key
      // is missing, get throws inside this map and fails the returned Future.
      val expireTime = configuration.get[Duration]("accesslog.ttl")
      val cmgr = onCollection(LogService.CollectionName)
      // The TTL index is looked up by name. eventualName gives the explicit name, or the generated
      // one when none was set.
      val ttlIndex: Future[Option[Index]] = cmgr.list().map({ indexList =>
        indexList.find(idx => idx.eventualName == ttlIndexName)
      })
      ttlIndex.flatMap({
        // The expiry already matches, so nothing changes and the Future yields false.
        case Some(idx) if idx.expireAfterSeconds.contains(expireTime.toSeconds) => {
          log.info(s"Access log expiration is ${expireTime.toSeconds} seconds")
          Future.successful(false)
        }
        // A TTL index exists with another expiry. collMod changes expireAfterSeconds in place,
        // without dropping and rebuilding the index.
        case Some(idx) => { // change expiration time and log it
          val commandDoc = BSONDocument(
            "collMod" -> LogService.CollectionName,
            "index" -> BSONDocument(
              "name" -> ttlIndexName,
              "expireAfterSeconds" -> expireTime.toSeconds))
          // Sent through runCommand with primaryPreferred, and one reads the single reply
          // document.
          db.runCommand(commandDoc, FailoverStrategy.default).one[BSONDocument](ReadPreference.primaryPreferred).map { bsonResult =>
            // Takes "ok" as a boolean-like value, so 1, 1.0 and true all count as success. A
            // missing or unconvertible field gives None.
            val result = bsonResult.getAsOpt[BSONBooleanLike]("ok").flatMap(_.toBoolean.toOption)
            result match {
              // With no usable "ok" field the reply is logged in full and the chain goes on with
              // false.
              case None => log.error(s"Error (no ok) changing access log expiration time: ${BSONDocument.pretty(bsonResult)}")
              // An explicit false fails the future with the server's errmsg, and the outcome
              // reaches the log through the onComplete below.
              case Some(ok) if !ok => throw new Exception(s"Error (ok false) changing access log expiration time: ${bsonResult.getAsOpt[String]("errmsg").getOrElse("(errmsg missing)")}")
              // On success the server reply carries the previous and new expiry, and both are
              // logged.
              case Some(ok) => log.info(s"Access log expiration time changed from ${bsonResult.getAsOpt[Long]("expireAfterSeconds_old").get} to ${bsonResult.getAsOpt[Long]("expireAfterSeconds_new").get} seconds")
            }
            // The Future yields true only after a confirmed change.
            result.getOrElse(false)
          }
        }
        // No TTL index yet, so one is created on time in descending order with the configured
        // expiry. toSeconds is narrowed to Int here, while the match above compares the full Long.
        case None => cmgr.ensure(index(Seq(("time", IndexType.Descending)), name = Some(ttlIndexName), expireAfterSeconds = Some(expireTime.toSeconds.toInt)))
      }).onComplete({
        result =>
          // Logs Success(false) when nothing changed, Success(true) after a change or creation, or
          // the Failure from any branch.
          log.info(s"Checked ${LogService.CollectionName} by time TTL index, result is $result")
      })
    }
  }

  /**
   * Builds a wildcard text index over every string field ("$**"). MongoDB allows one text index
   * per collection, so each collection is given only this one.
   */
  def textIndex(collectionName: String) = {
    reactiveMongoApi.database.map(
      _.indexesManager.onCollection(collectionName).ensure(index(Seq(("$**", IndexType.Text)))).onComplete({
        index =>
          log.info(s"Checked $collectionName text index, result is $index")
      }))
  }

}
