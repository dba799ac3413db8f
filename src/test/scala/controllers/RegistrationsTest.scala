/*
 * Follows registration requests from submission through admin review to acceptance or rejection,
 * over HTTP in numbered order. Records are found by name through RegistrationService each time,
 * not kept in vars. The "Bakery" registration from test 1 is edited, then accepted in test 3 and
 * used again in test 5, where a workflow process targeting it is saved directly. Mail checks read
 * the base class's mailer, whose sent list grows across tests.
 */
package controllers

import models.{FormField, I18nText, Reference}
import models.workflow.WorkflowProcess
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.test.Helpers._
import services.{RegistrationService, WorkflowProcessService}
import support.AppTestBase

/** Registration requests: submitted, reviewed by an admin, then accepted as an institution or rejected. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class RegistrationsTest extends AppTestBase {

  @BeforeAll
  def setUp(): Unit = {
    signInAdmin()
    for (form <- Seq("registration", "institution")) makeForm(form, FormField("description", "Description", required = true))
  }

  private def fields(name: String, description: String = "Makes bread") =
    Seq("name" -> name, "ident" -> "R-1", "email" -> s"$name@example.com".toLowerCase, "general.info[0].description" -> description)

  /**
   * Looks a registration up by name on each call and throws if none exists.
   */
  private def reg(name: String) = await(app.injector.instanceOf[RegistrationService].find("_name" -> name)).get

  @Test @Order(1)
  def submitShowEditAndDownload(): Unit = {
    assertEquals(OK, status(get("/registrations/new")))
    // A submission answers 200 with a page, not a redirect.
    assertEquals(OK, status(post("/registrations", fields("Bakery"): _*)))
    val id = reg("Bakery").id
    assertEquals("submitted", reg("Bakery").status)
    // The last two mails go first to the registry address, then to the applicant.
    assertEquals(Seq("registry@localhost", "bakery@example.com"), mailer.sent.takeRight(2).flatMap(_.to).toSeq)
    assertTrue(contentAsString(get("/registrations")).contains("Bakery"))
    assertTrue(contentAsString(get(s"/registrations/$id")).contains("Makes bread"))
    assertEquals(OK, status(get(s"/registrations/$id/edit")))
    // Changes the description to "Bakes cakes", which test 3 expects to see in the accept form.
    assertEquals(SEE_OTHER, status(post(s"/registrations/$id", fields("Bakery", "Bakes cakes"): _*)))
    assertTrue(contentAsString(get(s"/registrations/$id/download")).contains("Bakes cakes"))
  }

  @Test @Order(2)
  def emptyNameIsRefused(): Unit = {
    assertEquals(BAD_REQUEST, status(post("/registrations", fields(""): _*)))
    // Updating a registration refuses an empty name too.
    assertEquals(BAD_REQUEST, status(post(s"/registrations/${reg("Bakery").id}", fields(""): _*)))
  }

  @Test @Order(3)
  def acceptedRegistrationBecomesAnInstitution(): Unit = {
    val id = reg("Bakery").id
    // Accepting does not save anything yet; it answers with a form prefilled from the
    // registration.
    val form = post(s"/registrations/$id/accept")
    assertEquals(OK, status(form))
    assertTrue(contentAsString(form).contains("Bakes cakes"))
    // Posting that form saves the institution and redirects to its page, which shows the posted
    // description.
    val saved = post(s"/registrations/$id/register", fields("Bakery", "Bakes bread and cakes"): _*)
    assertEquals(SEE_OTHER, status(saved))
    assertTrue(contentAsString(get(redirectLocation(saved).get)).contains("Bakes bread and cakes"))
    assertEquals("accepted", reg("Bakery").status)
    // Acceptance mails only the applicant.
    assertEquals(Seq("bakery@example.com"), mailer.sent.last.to)
  }

  @Test @Order(4)
  def rejectAndDelete(): Unit = {
    await(post("/registrations", fields("Mill"): _*))
    val id = reg("Mill").id
    assertEquals(SEE_OTHER, status(post(s"/registrations/$id/reject")))
    assertEquals("rejected", reg("Mill").status)
    // A rejected registration can still be deleted.
    assertEquals(SEE_OTHER, status(post(s"/registrations/$id/delete")))
    assertNotFound(s"/registrations/$id", "The registration was not found.")
  }

  @Test @Order(5)
  def processLeadsBackToItsRegistration(): Unit = {
    val processes = app.injector.instanceOf[WorkflowProcessService]
    val id = reg("Bakery").id
    val text = I18nText(Map("" -> "Check"))
    // A process whose target is a reference to the Bakery registration; the other parts are left
    // empty.
    await(processes.save(WorkflowProcess(None, "", Some(Reference(reg("Bakery"))), text, text,
      None, None, None, None, None, None, None, None, Nil, None, "", Nil)))
    val process = await(processes.findByTargetId(id)).head._id.get
    // The process's target route redirects to the registration's processes page.
    assertEquals(Some(s"/registrations/$id/processes"), redirectLocation(get(s"/processes/$process/target")))
  }
}
