package services

import models._
import org.joda.time.DateTime
import play.api.libs.json.OWrites
import reactivemongo.api.bson._
import utils.ObjectNotFoundException

import scala.concurrent.Future
import scala.math.{abs, max}

/**
  * App Base Service: common methods, fields and definitions for apps
  */
abstract class AppBaseService[T <: Composite](compositeObject: CompositeObject[T]) extends MongoService[T] {
  implicit val dbDateTimeWrites = jsonFormats.dbDateTimeWrites
  implicit val jsonWrites: OWrites[Composite] = compositeObject.jsonWrites(dbDateTimeWrites)

  val formService: FormService
  val FormName: String
  val attachmentService: AttachmentService
  val userService: UserService

  /**
    * Finds the current form assembly from database
    *
    * @return form assembly, or None if not found
    */
  def getFormAssembly: Future[Option[FormAssembly]] = formService.findActive(FormName)

  /**
    * Finds all entities belonging to an institution
    *
    * @return entities referring to the institution as their parent
    */
  def findByInstitutionId(id: String): Future[List[T]] = findByReferenceId(Reference.ParentInstitution, id)

  /**
    * Finds an entity by id
    *
    * @param id  entity id
    * @return entity, or a failed future with ObjectNotFoundException if not found
    */
  def getEntity(id: String): Future[T] = find(id).map(
    _.getOrElse(throw new ObjectNotFoundException(s"error.${compositeObject.ObjectName.toLowerCase}.notfound")))

  /**
    * All path elements of a group ("parent.child.grandchild" => ["parent", "parent.child", "parent.child.grandchild"]
    * @param s dot-separated path
    * @return  array of the path elements
    */
  def pathElements(s: String): Array[String] = {
    val arr = s.split("\\.")
    // scan prefixes each part with the path so far: "a.b.c" gives ["a", "a.b", "a.b.c"].
    arr.tail.scan(arr.head)((a, b) => s"$a.$b")
  }

  /**
    * Find entities in a paged manner, and either filtered/not filtered and/or grouped/not grouped by a property
    *
    * @param queryOptions  all the query options: count, index, filters etc
    * @return query results including category item count information
    */
  def findGrouped(queryOptions: QueryOptions): Future[QueryResults] = {
    // In MongoDB, matching null with $in also matches documents where the field is missing. So
    // this selects entities whose group value is empty, null or absent.
    val notInAnyGroupSelector = BSONDocument(queryOptions.groupBy -> BSONDocument("$in" -> BSONArray("", BSONNull)))

    if (queryOptions.groupBy.isEmpty) {
      // non-grouped query
      for {(entityList, entityCount) <- findWithCount(queryOptions)}
        yield QueryResults(entityList.map(c => QueryResultItem(c)), entityCount, queryOptions)
    }
    else if (queryOptions.expand < 1) {

      // query for a list of groups and counts for top level categories only
      for {
        groups <- distinct(queryOptions.groupBy, queryOptions)
        notInAnyGroupCount <- count2(queryOptions, Some(notInAnyGroupSelector))
        // The sentinel keeps groupPaths the same length whether or not ungrouped entities exist.
        // Its dots keep it out of the top-level rows.
        groupPaths = groups.flatMap(pathElements).distinct.filter(s => s.nonEmpty) :+
          (if (notInAnyGroupCount > 0) "-undefined-" else "un.de.fi.ned") // :+ is like push, adds to end of an array
      } yield {
        // start is 1-based; values of 0 or below are treated as 1.
        val offset = max(queryOptions.start-1, 0)
        // i+1 is the 1-based position in the full groupPaths, not in topLevelGroups. That keeps
        // row indices in line with queryOptions.expand.
        val topLevelGroups = groupPaths.zipWithIndex collect { case (group, i) if group.indexOf(".") < 0 => (group, i+1) }
        val resultList = topLevelGroups.slice(offset, offset+queryOptions.count).map{
          case (group, i) => QueryResultItem(CategoryRow(i, group))
        }
        QueryResults(resultList, topLevelGroups.length, queryOptions)
      }

    } else {

      for {
        // distinct values of the grouping field
        groups <- distinct(queryOptions.groupBy, queryOptions) // Future[List[String]]

        // count of entities with an empty or missing group value
        notInAnyGroupCount <- count2(queryOptions, Some(notInAnyGroupSelector))

        // all group paths, plus a row for entities not in any group
        groupPaths = groups.flatMap(pathElements).distinct.filter(s => s.nonEmpty) :+
          (if (notInAnyGroupCount > 0) "-undefined-" else "un.de.fi.ned") // :+ is like push, adds to end of an array

        // expand is a 1-based index into groupPaths. Out-of-range values and the placeholder
        // sentinel mean no group is expanded.
        expandGroup = if (queryOptions.expand > 0 && queryOptions.expand <= groupPaths.size) {
          if (groupPaths(queryOptions.expand-1) != "un.de.fi.ned") groupPaths(queryOptions.expand-1) else ""
        } else ""

        _ = logger.debug(s"Expand group $expandGroup")

        // expanded group members must be fetched from db
        results: (List[T], Int) <-
          if (expandGroup.nonEmpty) {            // unselect sorting order since we're expanding a group (not the whole list)
            // A sort of 1 or -1 becomes 0 for the member query; other sort values pass through
            // unchanged.
            val sort = if (abs (queryOptions.sort) == 1) 0 else queryOptions.sort
            // Enough members are fetched to fill every row up to the end of the requested page.
            val memberCount = max(queryOptions.start-1, 0) + queryOptions.count
            if (expandGroup == "-undefined-")    // special empty group name for those not belonging to any group
              // Members are fetched from the first one, because paging is applied later to the
              // combined rows.
              findWithCount(queryOptions.copy(start = 1, count = memberCount, sort = sort), Some(notInAnyGroupSelector))
            else {                               // single group selected for expansion
              // The chosen group is added to the advanced filters, so only its members are
              // returned.
              val af = queryOptions.advancedFilter ++ Map(queryOptions.groupBy -> List(expandGroup))
              findWithCount(queryOptions.copy(start = 1, count = memberCount, sort = sort, advancedFilter = af))
            }
          } else {
            Future.successful((List.empty[T], 0))
          }

        (entityList, entityCount) = results
      }
      yield {
        // zipWithIndex: the index starts from 0 and is the second element of each pair
        val offset = max(queryOptions.start-1, 0)
        // These are groupPaths that are path ancestors of the expanded group, or the group
        // itself.
        val expandedGroups = groupPaths.filter(g => expandGroup == g || expandGroup.startsWith(g + "."))
        // A row is shown if it is top level or its direct parent is expanded.
        val visibleGroups = groupPaths filter { p =>
          p.indexOf(".") < 0 || expandedGroups.contains(p.substring(0, p.lastIndexOf(".")))
        }
        val combinedResults: List[QueryResultItem] = groupPaths.zipWithIndex collect {
          case (group, i) if expandedGroups.contains(group) =>
            // show expanded category contents, if the group has been expanded
            // and highlight the category row
            val groupLevel = group.split("\\.").length
            // Category rows are indented one level less than their depth; member rows go at the
            // group's full depth.
            val categoryRow = QueryResultItem(Some(CategoryRow(i+1, group, expanded = true)), None, groupLevel - 1)
            if (expandGroup == group) {
              categoryRow +:
                entityList.map(c => QueryResultItem(None, Some(c), groupLevel))
            } else {
              List(categoryRow)
            }
          case (group, i) if visibleGroups.contains(group) =>
            // just show the group row
            val groupLevel = group.split("\\.").length
            List(QueryResultItem(Some(CategoryRow(i+1, group)), None, groupLevel - 1))

        } flatten

        // title and index of a category entry identifies its parent category
        def findParentIndex(s: String): Int =
          if (s.indexOf(".") < 0) 0
          else {
            val lookupKey = s.substring(0, s.lastIndexOf("."))
            // A parent is found by title among the rows built; 0 if it is not among them.
            val parentIndex = combinedResults
              .find(r => r.category.exists(c => c.title == lookupKey))
              .flatMap(r => r.category.map(_.index))
            parentIndex.getOrElse(0)
          }
        // parent must be specified, for those categories that have parents,
        // so as to allow collapsing
        // (parent == 0 means visible as no parent row can be collapsed and thus hidden)
        combinedResults.foreach(result => result.category.foreach(cat => cat.parent = findParentIndex(cat.title)))

        // Paging counts category rows and member rows together.
        val cappedResults = combinedResults.slice(offset, offset+queryOptions.count)
        // entityCount is the total from the member query, so the total counts every member of the
        // expanded group.
        val total = visibleGroups.size + entityCount
        QueryResults(cappedResults, total, queryOptions)
      }
    }
  }

  // PUBLIC interface ----------------------------------------------------------------

  def update(id: String,
             okForm: ViewForm,
             fileParts: types.FileParts)
            (implicit currentUser:Option[User]): Future[T] = {
    for {
      existingEntity <-
        getEntity(id)

      // Attachments are saved first so their ids can be bound into the form.
      savedIds <-
        attachmentService.saveAttachments(id, fileParts)

      // An existing history is continued; otherwise a new one is created for the current user.
      history = existingEntity
        .history.getOrElse(ChangeHistory.create(currentUser))
        .update

      // Owners and references are kept from the stored entity, not taken from the form.
      newEntity = compositeObject.fromViewForm(okForm.bindFiles(savedIds), Option(id),
        existingEntity.owners, Option(history), existingEntity.references)

      _ <-
        update(id, newEntity)

      // This future and the one below are not awaited, so the returned future does not reflect
      // their outcome.
      _ = attachmentService.removeDeletedAttachments(id, newEntity.sections)

      _ = updateReferences(existingEntity, newEntity)

    } yield newEntity
  }

  def updateOwners(entity: Composite, newOwners: List[String])(implicit currentUser:Option[User]): Future[Boolean] = {
    import reactivemongo.play.json.compat._
    import json2bson._

    // An institution is its own parent for owner lookup.
    val parentId = if (entity.isInstanceOf[Institution]) entity.id else entity.parentInstitutionId
    userService.findByInstitutionId(parentId).flatMap { users =>
      // Only ids of users in that institution become owners; other ids are dropped.
      val refs = users.filter(u => newOwners.contains(u._id)).map(Reference.apply)
      update(BSONDocument("_id" -> entity.id), BSONDocument("$set" -> BSONDocument("_owners" -> (play.api.libs.json.Json.toJson(refs): BSONValue))), multi = false)
    }
  }

  def updateReferences(oldEntity: Composite, newEntity: Composite): Future[Boolean] = {
    // Other entities store only this entity's name, so only a rename needs to be propagated.
    if (oldEntity.name == newEntity.name) {
      Future.successful(true)
    } else {
      // All five updates start before the for-comprehension, so they run concurrently.
      val update0 = updateEntityReferences(InstitutionService, newEntity)
      val update1 = updateEntityReferences(InfoSystemService, newEntity)
      val update2 = updateEntityReferences(InfoAssetService, newEntity)
      val update3 = updateEntityReferences(InfoServiceService, newEntity)
      val update4 = updateEntityReferences(PublicServiceService, newEntity)
      for {
        res0 <- update0
        res1 <- update1
        res2 <- update2
        res3 <- update3
        res4 <- update4
      } yield res0 && res1 && res2 && res3 && res4
    }
  }

  private def updateEntityReferences(service: ServiceObject, entity: Composite): Future[Boolean] = {
    // If the service has no active form, nothing is updated and the result is true.
    formService.findActive(service.FormName).flatMap(_.map { assembly =>
      val res = dbCollection(service.CollectionName).flatMap { coll =>
        val update = coll.update(ordered = false)

        val updateFixedReferences = service.FixedReferences map { fixedRef =>
          update.element(
            q = BSONDocument(s"_references.${fixedRef}.id" -> entity.id),
            u = BSONDocument("$set" -> BSONDocument(
              s"_references.${fixedRef}.name" -> entity.name
            )),
            upsert = false,
            multi = true)
        }

        // find the fields of the form assembly that refer to this entity type
        val refFieldType = FieldType.values.find(_.toString == entity.singularKey)
        val refFields = assembly.fields.filter(f => refFieldType.contains(f.kind)).map(_.name)

        logger.debug(s"${entity.singularKey} refs in ${assembly.name} form: ${refFields.mkString(", ")}")

        val updateReferenceFields = refFields map { refField =>
          // Reference field names must split into exactly section, field group and field.
          refField.split("\\.", 3) match { // e.g. attributes.serviceProvider.organizationRef
            case Array(section, fieldGroup, field) =>
              logger.debug(s"Section: $section, fieldgroup: $fieldGroup, field: $field")
              val q = BSONDocument(s"${refField}.id" -> entity.id)
              val u = BSONDocument("$set" -> BSONDocument(
                s"${section}.$$[fgIndex].${fieldGroup}.$$[elem].${field}.name" -> entity.name))
              val f = List(BSONDocument(s"fgIndex.${fieldGroup}" -> BSONDocument("$exists" -> "true")),
                BSONDocument(s"elem.${field}.id" -> entity.id))
              logger.debug(s"Q: ${BSONDocument.pretty(q)}, U: ${BSONDocument.pretty(u)}, F: ${BSONArray.pretty(BSONArray(f))}")
              update.element(
                q = q,
                u = u,
                upsert = false,
                multi = true,
                collation = None,
                arrayFilters = f)
          }}

        val updateElements = updateFixedReferences ++ updateReferenceFields

        // Elements are built as futures, then sent as one unordered bulk update.
        Future.sequence(updateElements).flatMap { updateStatements =>
          update.many(updateStatements)
        }
      }

      // This only logs; the result comes from the line below.
      res.map { r =>
        logger.debug(s"Results: code: ${r.code}, errmsg: ${r.errmsg}, n: ${r.n}, nModified: " +
          s"${r.nModified}, ok: ${r.ok}, totalN: ${r.totalN}, writeErrors: ${r.writeErrors}")
      }
      // Success means no write errors, regardless of how many documents matched.
      res.map(_.writeErrors.isEmpty)
    } .getOrElse(Future.successful(true)))
  }

  def delete(id: String) = {
    // Attachment removal is not awaited; only the entity removal's future is returned.
    attachmentService.removeAllByDocumentId(id)
    removeById(id)
  }

}

trait ServiceObject {
  val FormName: String
  val CollectionName: String
  val IdFormatKey: String
  val FixedReferences: List[String]
}
