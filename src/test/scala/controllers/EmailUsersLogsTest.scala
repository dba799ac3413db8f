/*
 * Runs the admin pages for email templates, users and the access log through HTTP requests in a
 * fixed order. Before the tests, the admin signs in and one institution with id inst-1 is stored;
 * the institution user and access log tests use it. Template and user ids are looked up by name or
 * email on each use, so they follow deletes and re-uploads.
 */
package controllers

import models.{DataField, Institution, LogEvent, Reference}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.test.Helpers._
import services.{EmailTemplateService, InstitutionService, LogService, UserService}
import support.AppTestBase

/** Email templates, users and the access log, as an admin keeps them. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class EmailUsersLogsTest extends AppTestBase {

  private def templates = app.injector.instanceOf[EmailTemplateService]
  private def users = app.injector.instanceOf[UserService]
  private def logs = app.injector.instanceOf[LogService]
  private def templateId = await(templates.find("name" -> "test")).get._id
  private def userId(email: String) = await(users.find("email" -> email)).get._id
  /**
   * The institution's name comes from its "name" data field, as the reference and log checks below
   * show.
   */
  private val institute = Institution(Some("inst-1"), List(DataField("name", "Demo Institute")))

  /**
   * The body uses three placeholders, ${user}, ${data.zoo} and ${url}, which the send route fills
   * in.
   */
  private def templateData(subject: String) = Seq("name" -> "test", "comment" -> "", "active" -> "true",
    "subject" -> subject, "body" -> "Dear ${user}, ${data.zoo} at ${url}")
  private def userData(email: String, password: String) = Seq("email" -> email, "password" -> password,
    "firstName" -> "Ann", "lastName" -> "Lee", "phone" -> "123", "language" -> "en")

  @BeforeAll
  def admin(): Unit = {
    signInAdmin()
    await(app.injector.instanceOf[InstitutionService].insert(institute))
  }

  @Test @Order(1)
  def emailTemplateIsCreatedEditedAndSentFilledIn(): Unit = {
    assertEquals(OK, status(get("/configuration/templates/new")))
    assertEquals(Some("success"), flashKey(post("/configuration/templates", templateData("Hi"): _*)))
    assertTrue(contentAsString(get("/configuration/templates")).contains("test"))
    assertEquals(OK, status(get(s"/configuration/templates/$templateId")))
    assertEquals(OK, status(get(s"/configuration/templates/$templateId/edit")))
    assertEquals(Some("success"), flashKey(post(s"/configuration/templates/$templateId", templateData("Hello ${user}"): _*)))
    // Visiting the send route mails the filled-in template, and the test then reads the last mail
    // the test mailer holds. In it, ${data.zoo} became Woo and ${url} the templates list address,
    // and the subject's placeholder got the same name as the body's.
    assertEquals(OK, status(get("/templates/send")))
    val email = mailer.sent.last
    assertEquals("Hello Big Joe", email.subject)
    assertEquals(Seq("test.recipient@mail.example"), email.to)
    assertEquals(Some("Dear Big Joe, Woo at http://localhost/configuration/templates"), email.bodyText)
  }

  @Test @Order(2)
  def emailTemplatesAreDownloadedUploadedAndDeleted(): Unit = {
    val id = templateId
    val all = contentAsString(get("/configuration/templates/download"))
    assertEquals(Some("success"), flashKey(post(s"/configuration/templates/$id/delete")))
    assertTrue(await(templates.find(id)).isEmpty)
    assertEquals(Some("success"), flashKey(upload("/configuration/templates/upload", "emailtemplates.json", all)))
    // The restored template keeps the edited subject, with its placeholder still unfilled.
    assertEquals("Hello ${user}", await(templates.find(id)).get.subject.forLang(None))
  }

  @Test @Order(3)
  def emailTemplateMistakesAreReported(): Unit = {
    // Leaving out the name field makes the form fail.
    assertEquals(BAD_REQUEST, status(post("/configuration/templates", templateData("Hi").filterNot(_._1 == "name"): _*)))
    assertEquals(Some("error"), flashKey(upload("/configuration/templates/upload", "", "")))
  }

  @Test @Order(4)
  def userIsCreatedShownEditedAndDeleted(): Unit = {
    assertEquals(OK, status(get("/users/new")))
    assertEquals(Some("success"), flashKey(post("/users", userData("ann@example.com", "Ann-pass-1"): _*)))
    val id = userId("ann@example.com")
    assertTrue(contentAsString(get("/users")).contains("Ann Lee"))
    assertTrue(contentAsString(get("/users.json")).contains(id))
    assertEquals(OK, status(get(s"/users/$id")))
    assertEquals(OK, status(get(s"/users/$id/edit")))
    // The edit resubmits every field with an empty password and a new last name. An empty password
    // is accepted on this edit, while test 6 shows that an empty password on creation is refused.
    val changed = userData("ann@example.com", "").map { case ("lastName", _) => "lastName" -> "Kask"; case p => p }
    assertEquals(Some("success"), flashKey(post(s"/users/$id", changed: _*)))
    assertEquals(Some("Ann Kask"), await(users.find(id)).get.fullName)
    assertEquals(Some("success"), flashKey(post(s"/users/$id/delete")))
    assertTrue(eventually(await(users.find(id)).isEmpty))
  }

  @Test @Order(5)
  def institutionUserIsCreatedWithItsInstitution(): Unit = {
    assertEquals(OK, status(get("/institutions/inst-1/users/new")))
    val saved = post("/institutions/inst-1/users", userData("bob@example.com", "Bob-pass-1"): _*)
    assertEquals(Some("success"), flashKey(saved))
    // A user created under an institution's path gets that institution as its only parent, named
    // from its data field.
    assertEquals(List(Reference("inst-1", "Demo Institute")), await(users.find(userId("bob@example.com"))).get.parentInstitutions)
  }

  @Test @Order(6)
  def userMistakesAreReported(): Unit = {
    assertEquals(BAD_REQUEST, status(post("/users", userData("cid@example.com", ""): _*)))
    // This creation reuses the email created in test 5 and is refused.
    assertEquals(BAD_REQUEST, status(post("/institutions/inst-1/users", userData("bob@example.com", "Bob-pass-2"): _*)))
  }

  @Test @Order(7)
  def accessLogEntryIsListedShownAndLeadsToItsTarget(): Unit = {
    assertTrue(contentAsString(get("/accesslogs")).contains("no-results"))
    // Opening the institution's page writes a Read entry to the log, which is awaited with
    // eventually.
    makeForm("institution")
    assertEquals(OK, status(get("/institutions/inst-1")))
    assertTrue(eventually(await(logs.findAll()).nonEmpty))
    val entry = await(logs.findAll()).head
    assertEquals(LogEvent.Read, entry.event)
    assertTrue(contentAsString(get("/accesslogs")).contains("Demo Institute"))
    assertEquals(OK, status(get(s"/accesslogs/${entry._id}")))
    // The target link redirects to the page of the logged record.
    assertEquals(Some("/institutions/inst-1"), redirectLocation(get(s"/accesslogs/${entry._id}/target")))
    // A copy whose target has no reftype cannot be resolved, so its target route answers
    // NOT_FOUND.
    val untyped = entry.copy(_id = "untyped", target = entry.target.copy(reftype = None))
    await(logs.insert(untyped))
    assertEquals(NOT_FOUND, status(get("/accesslogs/untyped/target")))
  }
}
