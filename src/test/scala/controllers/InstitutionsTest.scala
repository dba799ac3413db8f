/*
 * Exercises the institution register over HTTP in numbered order: create with a file attachment,
 * validation, index, search and JSON, tabs, downloads, edit, user and owner membership, JSON
 * upload into the create form, and delete. The id from test 1 lives in a var and carries through
 * to test 9. Multipart requests are built by hand with a CSRF token and the session cookies. The
 * last two tests save index views directly through ViewService and check markdown rendering and
 * paging inside an expanded group.
 */
package controllers

import models.{FieldType, FormField}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.libs.Files.SingletonTemporaryFileCreator
import play.api.libs.json.{JsArray, Json}
import play.api.mvc.MultipartFormData
import play.api.test.Helpers._
import play.api.test.{CSRFTokenHelper, FakeRequest}
import services.UserService
import support.AppTestBase

import java.nio.file.Files

/** The institution register, with the shared actions of every register, in the order an admin uses them. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class InstitutionsTest extends AppTestBase {

  /**
   * Set from the redirect in test 1 and used by every test up to the delete.
   */
  var id = ""
  /**
   * Made implicit so helper calls below that take a Materializer get the running app's one.
   */
  implicit def mat: akka.stream.Materializer = app.materializer

  @BeforeAll
  def setUp(): Unit = {
    signInAdmin()
    // The File-kind field "file" is what the multipart part named general.info[0].file fills.
    makeForm("institution", FormField("description", "Description", required = true), FormField("file", "File", kind = FieldType.File))
  }

  /**
   * Every institution here gets ident "I-1" and a description "<name> builds rockets", so one
   * search term matches them all.
   */
  private def fields(name: String) = Seq("name" -> name, "ident" -> "I-1", "general.info[0].description" -> s"$name builds rockets")

  /** Saves with an attached file, as the create page's multipart form does. */
  private def saveWithFile(data: (String, String)*) = {
    // A temporary .txt file holding "attached text", which test 1 reads back through the files
    // route.
    val tmp = SingletonTemporaryFileCreator.create("upload", ".txt")
    Files.write(tmp.path, "attached text".getBytes)
    // Each plain field becomes a one-element value list, as multipart bodies carry them. The
    // single file part is named after the File field's indexed key.
    val body = MultipartFormData(data.map { case (k, v) => k -> Seq(v) }.toMap,
      Seq(MultipartFormData.FilePart("general.info[0].file", "notes.txt", Some("text/plain"), tmp)), Nil)
    // Built by hand because the shared post helper sends no file parts, so the CSRF token and the
    // session cookies are added here; get fails if no route matches.
    route(app, CSRFTokenHelper.addCSRFToken(FakeRequest(POST, "/institutions").withMultipartFormDataBody(body).withCookies(session: _*))).get
  }

  @Test @Order(1)
  def createAndSaveWithAttachment(): Unit = {
    assertEquals(OK, status(get("/institutions/new")))
    val saved = saveWithFile(fields("Acme"): _*)
    assertEquals(SEE_OTHER, status(saved))
    // The redirect goes to the new record, e.g. "/institutions/abc" gives id "abc".
    id = redirectLocation(saved).get.stripPrefix("/institutions/")
    val page = contentAsString(get(s"/institutions/$id"))
    assertTrue(page.contains("Acme builds rockets"))
    // Takes the first "/files/<id>" link on the page; the id may hold letters, digits, underscores
    // and hyphens.
    val fileId = "/files/([\\w-]+)".r.findFirstMatchIn(page).get.group(1)
    val file = get(s"/institutions/$id/files/$fileId")
    assertEquals("attached text", contentAsString(file))
    // The same file id under another institution gives 404, so a file is served only through its
    // own institution.
    assertEquals(NOT_FOUND, status(get(s"/institutions/OTHER/files/$fileId")))
  }

  @Test @Order(2)
  def emptyNameIsRefused(): Unit = {
    assertEquals(BAD_REQUEST, status(post("/institutions", fields(""): _*)))
  }

  @Test @Order(3)
  def indexSearchAndJson(): Unit = {
    await(post("/institutions", fields("Bolt"): _*))
    assertTrue(contentAsString(get("/institutions")).contains("Bolt"))
    // "rockets" is in both descriptions, so both must be found; sort is given as -1.
    val found = contentAsString(get("/institutions?search=rockets&sort=-1"))
    assertTrue(found.contains("Acme") && found.contains("Bolt"))
    // With an Accept of JSON the index answers with an object whose total counts the matches, one
    // for "acme".
    val one = contentAsJson(get("/institutions?search=acme", ACCEPT -> JSON))
    assertEquals(1, (one \ "total").as[Int])
    // Sorted before comparing, so the list's order does not matter.
    assertEquals(List("Acme", "Bolt"), contentAsJson(get("/institutions.json")).as[JsArray].value.map(j => (j \ "text").as[String]).toList.sorted)
    val data = contentAsJson(get("/institutions/json?search=bolt", ACCEPT -> JSON)).as[JsArray]
    assertEquals("Bolt", (data(0) \ "_name").as[String])
  }

  @Test @Order(4)
  def showSectionsAndTabs(): Unit = {
    // The tab name is the failure message, so a failing assertion names the tab.
    for (tab <- Seq("general", "subordinates", "systems", "assets", "publicservices", "users", "roles/edit", "users/add", "users/remove"))
      assertEquals(OK, status(get(s"/institutions/$id/$tab")), tab)
    assertEquals("Acme", (contentAsJson(get(s"/institutions/$id", ACCEPT -> JSON)) \ "_name").as[String])
  }

  @Test @Order(5)
  def downloadJsonAndXml(): Unit = {
    assertEquals("Acme", (contentAsJson(get(s"/institutions/$id/download")) \ "_name").as[String])
    assertTrue(contentAsString(get(s"/institutions/$id/download?format=xml")).contains("Acme builds rockets"))
    // Only known formats are served; pdf gives 400.
    assertEquals(BAD_REQUEST, status(get(s"/institutions/$id/download?format=pdf")))
  }

  @Test @Order(6)
  def editAndUpdate(): Unit = {
    assertEquals(OK, status(get(s"/institutions/$id/edit")))
    assertEquals(BAD_REQUEST, status(post(s"/institutions/$id", fields(""): _*)))
    assertEquals(SEE_OTHER, status(post(s"/institutions/$id", fields("Acme Ltd"): _*)))
    assertTrue(contentAsString(get(s"/institutions/$id")).contains("Acme Ltd builds rockets"))
  }

  @Test @Order(7)
  def usersAreAddedMadeOwnersAndRemoved(): Unit = {
    val users = app.injector.instanceOf[UserService]
    // A def, so each use reads the admin again and sees the effect of the post just before it.
    def admin = await(users.find("email" -> "admin@example.com")).get
    assertEquals(SEE_OTHER, status(post(s"/institutions/$id/users/add", "user[0]" -> admin._id)))
    // Adding the user makes this institution its only parent.
    assertEquals(List(id), admin.parentInstitutionIds)
    assertEquals(SEE_OTHER, status(post(s"/institutions/$id/roles", "owner[0]" -> admin._id)))
    // Making the admin an owner stores exactly that user as the institution's owner list.
    assertEquals(List(admin._id), await(app.injector.instanceOf[services.InstitutionService].getEntity(id)).owners.map(_.id))
    assertEquals(SEE_OTHER, status(post(s"/institutions/$id/users/remove", "user[0]" -> admin._id)))
    // Removing the user clears the parent list again.
    assertTrue(admin.parentInstitutionIds.isEmpty)
  }

  @Test @Order(8)
  def jsonUploadFillsTheCreateForm(): Unit = {
    val tmp = SingletonTemporaryFileCreator.create("inst", ".json")
    // The institution's own JSON download becomes the uploaded file.
    Files.write(tmp.path, contentAsBytes(get(s"/institutions/$id/download")).toArray)
    val body = MultipartFormData(Map.empty[String, Seq[String]], Seq(MultipartFormData.FilePart("fupload", "i.json", None, tmp)), Nil)
    // Posting the file part "fupload" to the create page answers 200 with a filled form, not a
    // saved record; it must show "Acme Ltd", the name from test 6.
    val page = route(app, CSRFTokenHelper.addCSRFToken(FakeRequest(POST, "/institutions/new").withMultipartFormDataBody(body).withCookies(session: _*))).get
    assertEquals(OK, status(page))
    assertTrue(contentAsString(page).contains("Acme Ltd"))
  }

  @Test @Order(9)
  def deleteRemovesIt(): Unit = {
    assertEquals(SEE_OTHER, status(post(s"/institutions/$id/delete")))
    assertNotFound(s"/institutions/$id", "The institution was not found.")
  }

  @Test @Order(10)
  def summaryIndexRendersMarkdown(): Unit = {
    // The description holds markdown bold.
    await(post("/institutions", "name" -> "Cogs", "ident" -> "C-1", "general.info[0].description" -> "Cogs **turn**"))
    // An active summary view named "institutions.index" with a description column.
    await(app.injector.instanceOf[services.ViewService].save(models.View(presentation = "summary", name = "institutions.index",
      isActive = Some(true), columns = Seq(models.Column("_name", "Name", true), models.Column("general.info.description", "About")))))
    // The markdown shows up rendered as HTML in the summary index.
    assertTrue(contentAsString(get("/institutions?search=cogs")).contains("Cogs <strong>turn</strong>"))
  }

  @Test @Order(11)
  def expandedGroupPagesThroughAllItsMembers(): Unit = {
    // Eleven members with ident "G-1"; the zero padding keeps text order equal to number order,
    // e.g. "Gear 02" before "Gear 10".
    for (i <- 1 to 11) await(post("/institutions", "name" -> f"Gear $i%02d", "ident" -> "G-1", "general.info[0].description" -> "gears"))
    // Ident "G" is a prefix of "G-1", which the closing assertion uses.
    await(post("/institutions", "name" -> "Gadget", "ident" -> "G", "general.info[0].description" -> "gadgets"))
    // The view keyed "grouped" groups institutions by ident through its category column.
    await(app.injector.instanceOf[services.ViewService].save(models.View(name = "institutions.index", key = "grouped",
      isActive = Some(true), columns = Seq(models.Column("_name", "Name", true)), categoryColumns = Seq(models.Column("_ident", "Ident")))))
    def items(query: String) = (contentAsJson(get(s"/institutions?view=grouped$query", ACCEPT -> JSON)) \ "items").as[JsArray].value
    // Finds the category object whose title matches, in the items of a request with the given
    // extra query.
    def group(title: String, query: String) = items(query).map(_ \ "category").find(c => (c \ "title").asOpt[String].contains(title)).get
    // The group's index from an unexpanded request becomes the expand parameter.
    val expand = s"&expand=${(group("G-1", "") \ "index").as[Int]}"
    // The pages starting at 1 and at 11 together must give all eleven names in order, with none
    // repeated.
    val members = Seq(1, 11).flatMap(start => items(s"$expand&start=$start").flatMap(item => (item \ "institution" \ "name").asOpt[String]))
    assertEquals((1 to 11).map(i => f"Gear $i%02d"), members)
    // a group whose name only starts like the expanded one stays closed
    assertEquals(false, (group("G", expand) \ "expanded").as[Boolean])
  }
}
