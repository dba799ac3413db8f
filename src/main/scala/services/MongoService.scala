/*
 * Provides generic asynchronous MongoDB access for one collection of T. Implementors supply the
 * ReactiveMongo API, an execution context, a collection name and Play JSON Writes/Reads, and the
 * trait derives a BSON reader from those Reads. Most operations first resolve the collection
 * through dbCollection, then insert, update, delete, find, count or run distinct, and return a
 * Future. The paged queries findWithCount, distinct and count2 share getSelector, which turns
 * QueryOptions into a filter. getNextSequence works on a separate "counters" collection to produce
 * formatted sequence numbers.
 */
package services

import play.api.libs.json._
import play.api.Logger
import play.modules.reactivemongo._
import reactivemongo.api.{ Cursor, ReadConcern }
import reactivemongo.api.bson._
import reactivemongo.api.bson.collection.{ BSONCollection, BSONSerializationPack }
import reactivemongo.api.commands.WriteResult
import reactivemongo.play.json.compat.json2bson._
import reactivemongo.play.json.compat.bson2json._
import scala.concurrent.{ ExecutionContext, Future }
import scala.concurrent.duration._
import models._
trait MongoService[T] {
  
  implicit val timeout: FiniteDuration = 10.seconds
  val logger: Logger = Logger(this.getClass)
  val reactiveMongoApi: ReactiveMongoApi
  implicit val ec: ExecutionContext

  val collectionName: String

  implicit val classOWrites: OWrites[T]
  implicit val classReads: Reads[T]

  /**
   * Bridges the Play JSON Reads into a BSON reader through the json2bson conversion, so one[T] and
   * cursor[T] can decode documents as T.
   */
  implicit def reader: BSONDocumentReader[T] = toDocumentReaderConv(classReads)
  
  def dbCollection: Future[BSONCollection] = dbCollection(collectionName)
  /**
   * Resolves the database on each call, so every operation gets its own collection handle; the
   * overload reaches any other collection by name.
   */
  def dbCollection(collName: String): Future[BSONCollection] = for {
    db <- reactiveMongoApi.database
  } yield db.collection[BSONCollection](collName)

  def insert(entity: T) : Future[WriteResult] = for {
      result <- dbCollection.flatMap(_.insert(ordered = false).one(entity))
  } yield result
  
  /**
   * Writes entity as a full replacement of the document whose _id equals the given string; with
   * upsert true a missing document is created.
   */
  def update(id: String, entity: T, upsert: Boolean = false) : Future[WriteResult] = for {
    result <- dbCollection.flatMap(_.update(ordered = false).one(BSONDocument("_id" -> id), entity, upsert = upsert))
  } yield result 

  /**
   * Applies an update document to one match, or to all matches when multi is true, and reports
   * only whether the write result's n was above zero.
   */
  def update(selector: BSONDocument, update: BSONDocument, multi: Boolean): Future[Boolean] = for {
    writeResult <- dbCollection.flatMap(_.update(ordered = true).one(selector, update, multi = multi))
  } yield (writeResult.n > 0)

  /**
   * Matches _id as a plain string, so a document whose _id is stored as another BSON type is not
   * removed.
   */
  def removeById(id: String) : Future[WriteResult] = for {
    result <- dbCollection.flatMap(_.delete().one(BSONDocument("_id" -> id)))
  } yield result 

  def find(id:String):Future[Option[T]]= __findById(id)
  /**
   * Ids of exactly the checked length are queried through an $oid wrapper; any other id goes to
   * the varargs find as a plain string _id match.
   */
  def __findById(id:String):Future[Option[T]] = {
    if (id.length == 240) {
      // Probably an OID
      for {
        value <- dbCollection.flatMap(_.find(BSONDocument("_id" -> BSONDocument("$oid" -> id))).one[T])
      } yield value
    } else {
      this.find("_id" -> id)
    }
  }
  /**
   * For example, refType "author" queries the path "_references.author.id" for the given id.
   */
  def findByReferenceId(refType: String, id: String):Future[List[T]] = 
      findAll(s"_references.$refType.id" -> id)
  
  /**
   * Turns key/value pairs into a flat JSON object that json2bson converts to a selector: Strings,
   * Ints, Doubles and Booleans keep their type, and any other object is matched by its toString,
   * so Seq("name" -> "x", "n" -> 3) gives {"name":"x","n":3}.
   */
  implicit val selectorWrites: OWrites[Seq[(String, _)]] = new OWrites[Seq[(String, _)]] {
    def writes(conditions: Seq[(String, _)]) = JsObject(conditions.map{
      case (k: String, v: String) => k -> JsString(v)
      case (k: String, v: Int) => k -> JsNumber(v)
      case (k: String, v: Double) => k -> JsNumber(v)
      case (k: String, v: Boolean) => k -> JsBoolean(v)
      case (k: String, v: AnyRef) => k -> JsString(v.toString)
      case _ => "dummy" -> JsString("notfound")
    })
  }
  
  
  def find(selector: (String, _)*):Future[Option[T]] = for {
      result <- dbCollection.flatMap(_.find(selector).one[T])
  } yield result
  
  /**
   * Collects every match with no practical limit and fails the Future on the first cursor or
   * decode error instead of returning a partial list.
   */
  def findAll(selector: (String, _)*):Future[List[T]] = for {
      result <- dbCollection.flatMap(_.find(selector).cursor[T]().collect[List](Int.MaxValue, Cursor.FailOnError[List[T]]()))
  } yield result
  
  /**
   * start is 1-based: 0 or 1 skips nothing, 11 skips 10, and count caps the list; a non-empty
   * filter matches the name field exactly.
   */
  def find(opts: QueryOptions = QueryOptions()): Future[List[T]] = {
    val selector = if (opts.filter.length > 0) {
      BSONDocument("name" -> opts.filter)
    } else {
      BSONDocument.empty
    }
    val projection = Some(BSONDocument.empty)
    for {
      result <- dbCollection.flatMap(_.find(selector, projection)
                .skip(scala.math.max(opts.start - 1, 0)).cursor[T]()
                .collect[List](opts.count, Cursor.FailOnError[List[T]]()))
    } yield result
  }
  
  /**
   * Same paging rules as the QueryOptions find; the default empty projection returns whole
   * documents.
   */
  def findAll(selector: BSONDocument, projection: BSONDocument = BSONDocument.empty, opts: QueryOptions = QueryOptions()): Future[List[T]] = {
    for {
      result <- dbCollection.flatMap(_.find(selector, Option(projection))
                  .skip(scala.math.max(opts.start - 1, 0)).cursor[T]()
                  .collect[List](opts.count, Cursor.FailOnError[List[T]]()))
    } yield result
  }
  /**
   * Ids are matched as strings; an empty list gives an empty $in, which matches nothing.
   */
  def findAllById(ids: List[String]) : Future[List[T]] = {
    val selector = BSONDocument("_id" -> BSONDocument("$in" -> BSONArray(ids.map(BSONString(_)))))
    findAll(selector)
  }
  def findOne(selector: BSONDocument = BSONDocument.empty): Future[Option[T]] = {
    for {
      result <- dbCollection.flatMap(_.find(selector).one[T])
    } yield result
  }
  /**
   * Prefixes each regex metacharacter with a backslash so the filter matches literally, e.g. "a.b"
   * becomes "a\.b".
   */
  private def escapeRegex(text: String): String =
    text.replaceAll("([\\\\^$.|?*+()\\[\\]{}])", "\\\\$1")

  private def getSelector(opts: QueryOptions): BSONDocument = {
    val selector1 = if (opts.filter.length > 0) {
      // Match either a case-insensitive regex on the filter field or a full-text search
      val ns = BSONDocument(opts.filterField -> BSONDocument("$regex" -> (".*" + escapeRegex(opts.filter) + ".*"), "$options" -> "i"))
      val ts = BSONDocument("$text" -> BSONDocument("$search" -> opts.filter))
      BSONDocument("$or" -> BSONArray(ns, ts))
    } else 
      BSONDocument.empty
    logger.debug(s"Selector1:\n${BSONDocument.pretty(selector1)}")
    // A single value matches by equality, while several values require the array field to contain
    // all of them, e.g. "tags" -> List("a","b") gives {tags: {$all: ["a","b"]}}; each list must be
    // non-empty because the single case reads values.head.
    val selector2: BSONDocument = opts.advancedFilter.map { case (key, values) =>
      if (values.length > 1) BSONDocument(key -> BSONDocument("$all" -> BSONArray(values.map(BSONString(_))))) else BSONDocument(key -> values.head)
    }.foldLeft(BSONDocument.empty){ (a,b) => a ++ b }
    logger.debug(s"opts.advancedFilter: ${opts.advancedFilter}") 
    logger.debug(s"Selector2:\n${BSONDocument.pretty(selector2)}")
    // Both parts sit side by side in one document, so a match must satisfy the search and each
    // advanced condition.
    val selector: BSONDocument = selector1 ++ selector2
    

    logger.debug(s"Combined selector:\n${BSONDocument.pretty(selector)}")
    selector
  }
  
  def findWithCount(opts: QueryOptions = QueryOptions(), providedSelector: Option[BSONDocument] = None): Future[(List[T],Int)] = {
    val selector = getSelector(opts)
    logger.debug(s"Selector:\n${BSONDocument.pretty(selector)}")
    // Fields of providedSelector are appended after the options-derived conditions.
    val finalSelector = providedSelector.map(pss => selector ++ pss).getOrElse(selector)
    logger.debug(s"Final selector:\n${BSONDocument.pretty(finalSelector)}")
    // opts.sort is a signed 1-based index into opts.fields: with fields ["name","date"], 2 sorts
    // date ascending, -2 descending, and 0 or an out-of-range value leaves results unsorted.
    val sort: BSONDocument = if ((1 to opts.fields.length) contains scala.math.abs(opts.sort)) {
      val sortFld = opts.fields(scala.math.abs(opts.sort)-1)
      val sortDir = if (opts.sort < 0) -1 else 1
      BSONDocument(sortFld -> sortDir)
    } else {
      BSONDocument.empty
    }
    logger.debug(s"Sort:\n${BSONDocument.pretty(sort)}")
    // Only the top-level part of each path is projected, so "address.city" and "address.zip" both
    // become one "address" after distinct.
    val incFields = opts.fields.map(f => {
      f.takeWhile(c => c != '.')
    })
    logger.debug(s"Include fields:\n${opts.fields}")
    val projection = BSONDocument(incFields.distinct.map(f => (f,BSONInteger(1))))
    logger.debug(s"Projection:\n${BSONDocument.pretty(projection)}")
    val skip = scala.math.max(opts.start - 1, 0)
    for {
      // The count runs after the page query on the same selector without skip or limit, so the Int
      // is the total match count for paging.
      resultList <- dbCollection.flatMap(_.find(finalSelector, Option(projection)).skip(skip).sort(sort).cursor[T]()
                  .collect[List](opts.count, Cursor.FailOnError[List[T]]()))
      resultCount <- dbCollection.flatMap(_.count(Some(finalSelector), None, 0, None, ReadConcern.Local))
    } yield (resultList, resultCount.toInt)
  }
  
  def distinct(fieldName: String, opts: QueryOptions = QueryOptions()): Future[List[String]] = {
    val selector = getSelector(opts)
    for {
      results <- dbCollection.flatMap(_.distinct[String,  List](fieldName, Some(selector), ReadConcern.Local, None))
    } yield if (opts.sort == -1) results.sorted.reverse else results.sorted
  }
  
  def distinctRef(fieldName: String, opts: QueryOptions = QueryOptions()): Future[List[Reference]] = {
    logger.debug(s"Getting distinct references for field $fieldName")  
    // Only documents where fieldName.id exists are scanned; opts contributes ordering only, not
    // filtering.
    val excludeEmpties = BSONDocument(s"$fieldName.id" -> BSONDocument("$exists" -> true))
    for {
      maybeResults <- dbCollection.flatMap(_.distinct[Option[Reference],  List](fieldName, Some(excludeEmpties), ReadConcern.Local, None))
    } yield {
      // Values that decoded to None are dropped before sorting by Reference.orderingByName.
      val results = maybeResults.flatten.sorted(Reference.orderingByName)
      logger.debug(s"DistinctRef got ${results.length} results: ${results}")
      if (opts.sort == -1) results.reverse else results
    }
  }
  
  def count2(opts: QueryOptions = QueryOptions(), providedSelector: Option[BSONDocument] = None): Future[Int] = {
    val selector = getSelector(opts)
    logger.debug(s"Count selector:\n${BSONDocument.pretty(selector)}")
    // Builds the selector the same way as findWithCount, so both report the same total for the
    // same inputs.
    val finalSelector = providedSelector.map(pss => selector ++ pss).getOrElse(selector)
    logger.debug(s"Count final selector:\n${BSONDocument.pretty(finalSelector)}")
    for {
      result <- dbCollection.flatMap(_.count(Some(finalSelector), None, 0, None, ReadConcern.Local))
    } yield result.toInt
  }
  
  /**
   * With no selector the whole collection is counted.
   */
  def count(selector: Option[BSONSerializationPack.Document] = None): Future[Int] = {
    for {
      result <- dbCollection.flatMap(_.count(selector, None, 0, None, ReadConcern.Local))
    } yield result.toInt
  }
  
  case class CounterSequence(seq: Int)
  implicit val counterFormat: Format[CounterSequence] = Json.format[CounterSequence]

  /**
   * Atomically increments seq on the counter document whose _id is name, creating it on first use
   * through upsert and returning the new value, so the first call yields 1; pattern "INV-%05d"
   * with seq 42 gives "INV-00042", and when no document comes back a fixed fallback number is
   * formatted instead.
   */
  def getNextSequence(name: String, pattern: String): Future[String] = {
    val selector = BSONDocument("_id" -> name)
    val modifier = BSONDocument("$inc" -> BSONDocument("seq" -> 1))

    reactiveMongoApi.database.map(_.collection[BSONCollection]("counters")).flatMap { coll =>
      val queryResult = coll.findAndUpdate(selector, modifier, fetchNewObject = true, upsert = true)
      val counterValue = queryResult.map(_.result[CounterSequence].map(_.seq).getOrElse(9999))
      counterValue.map(value => pattern.format(value))
    }

  }

}
