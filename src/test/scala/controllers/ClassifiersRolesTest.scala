/*
 * Runs the admin pages for classifiers and roles through HTTP requests in a fixed order, after
 * signing in as the admin once before all tests. Each test builds on the stored state the one
 * before it left: the classifier created in test 1 is renamed, downloaded, deleted and restored,
 * and so is the single role. Ids are looked up again on every use, so they stay valid after a
 * delete followed by an upload that restores the same record.
 */
package controllers

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.test.Helpers._
import services.configuration.ClassifierService
import services.{RoleService, UserService}
import support.AppTestBase

/** Classifiers and roles, as an admin keeps them. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class ClassifiersRolesTest extends AppTestBase {

  private def classifiers = app.injector.instanceOf[ClassifierService]
  private def roles = app.injector.instanceOf[RoleService]
  /**
   * Finds the classifier by its key; .get throws when none is stored.
   */
  private def classifierId = await(classifiers.find("key" -> "colours")).get._id.get
  /**
   * Takes the first role listed, so it expects the role these tests create to be the only one.
   */
  private def roleId = await(roles.findAll()).head._id
  private def adminId = await(app.injector.instanceOf[UserService].find("email" -> "admin@example.com")).get._id

  /**
   * Form fields of a classifier with the key "colours" and two categories passed as a JSON array.
   */
  private def classifierData(name: String) = Seq("name" -> name, "comment" -> "", "active" -> "true", "key" -> "colours",
    "categories" -> """[{"key":"red","name":"Red"},{"key":"blue","name":"Blue"}]""")

  @BeforeAll
  def admin(): Unit = signInAdmin()

  @Test @Order(1)
  def classifierIsCreatedListedShownAndEdited(): Unit = {
    // Before the first classifier exists, the list page shows its empty message.
    assertTrue(contentAsString(get("/configuration/classifiers")).contains("Nothing to show."))
    assertEquals(OK, status(get("/configuration/classifiers/new")))
    assertEquals(Some("success"), flashKey(post("/configuration/classifiers", classifierData("Colours"): _*)))
    assertTrue(contentAsString(get("/configuration/classifiers")).contains("Colours"))
    // The same list route answers with JSON when the Accept header asks for it.
    assertTrue(contentAsString(get("/configuration/classifiers", ACCEPT -> "application/json")).contains(classifierId))
    assertTrue(contentAsString(get("/configuration/classifiers.json")).contains("\"text\":\"Colours\""))
    assertEquals(OK, status(get(s"/configuration/classifiers/$classifierId")))
    assertEquals(OK, status(get(s"/configuration/classifiers/$classifierId/edit")))
    assertEquals(Some("success"), flashKey(post(s"/configuration/classifiers/$classifierId", classifierData("Colors"): _*)))
    val saved = await(classifiers.find(classifierId)).get
    assertEquals("Colors", saved.name.forLang(None))
    // The categories keep the order of the JSON array: red, then blue.
    assertEquals(List("red", "blue"), saved.categories.map(_.key))
  }

  @Test @Order(2)
  def classifiersAreDownloadedUploadedAndDeleted(): Unit = {
    val id = classifierId
    assertTrue(header(CONTENT_DISPOSITION, get(s"/configuration/classifiers/$id/download")).get.contains(s"$id.json"))
    // The full download is taken before the delete and uploaded back afterwards, which restores
    // the record under the same id.
    val all = contentAsString(get("/configuration/classifiers/download"))
    assertEquals(Some("success"), flashKey(post(s"/configuration/classifiers/$id/delete")))
    assertTrue(await(classifiers.find(id)).isEmpty)
    assertEquals(Some("success"), flashKey(upload("/configuration/classifiers/upload", "classifiers.json", all)))
    assertEquals("Colors", await(classifiers.find(id)).get.name.forLang(None))
  }

  @Test @Order(3)
  def classifierMistakesAreReported(): Unit = {
    assertEquals(BAD_REQUEST, status(post("/configuration/classifiers", classifierData(""): _*)))
    assertEquals(Some("error"), flashKey(upload("/configuration/classifiers/upload", "", "")))
  }

  @Test @Order(4)
  def roleIsCreatedShownEditedAndDeleted(): Unit = {
    // No role exists yet, so the list shows the no-results note.
    assertTrue(contentAsString(get("/roles")).contains("no-results"))
    assertEquals(OK, status(get("/roles/new")))
    assertEquals(Some("success"), flashKey(post("/roles", "name" -> "Editors", "responsible[0]" -> adminId)))
    assertTrue(contentAsString(get("/roles")).contains("Editors"))
    assertEquals(List(adminId), await(roles.find(roleId)).get.responsible.map(_.id))
    assertEquals(OK, status(get(s"/roles/$roleId")))
    assertEquals(OK, status(get(s"/roles/$roleId/edit")))
    assertEquals(Some("success"), flashKey(post(s"/roles/$roleId", "name" -> "Writers")))
    val role = await(roles.find(roleId)).get
    assertEquals("Writers", role.name.forLang(None))
    // The edit posts no responsible[0] field, and the saved role ends up with no responsible
    // users.
    assertTrue(role.responsible.isEmpty)
  }

  @Test @Order(5)
  def rolesAreDownloadedUploadedAndDeleted(): Unit = {
    val id = roleId
    val all = contentAsString(get("/roles/download"))
    assertEquals(Some("success"), flashKey(post(s"/roles/$id/delete")))
    // Unlike the classifier delete, the role delete is checked with eventually.
    assertTrue(eventually(await(roles.find(id)).isEmpty))
    assertEquals(Some("success"), flashKey(upload("/roles/upload", "roles.json", all)))
    assertEquals("Writers", await(roles.find(id)).get.name.forLang(None))
  }

  @Test @Order(6)
  def roleMistakesAreReported(): Unit = {
    assertEquals(BAD_REQUEST, status(post("/roles", "name" -> "")))
    // An edit with an empty name is refused even when a responsible user is given.
    assertEquals(BAD_REQUEST, status(post(s"/roles/$roleId", "name" -> "", "responsible[0]" -> adminId)))
    assertEquals(Some("error"), flashKey(upload("/roles/upload", "", "")))
  }
}
