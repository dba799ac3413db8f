/*
 * Walks information systems through the HTTP routes in numbered order: create and list, refuse an
 * empty name, update, subsystems, joining a standard system, services, and finally deletion. The
 * ids of the parent institution and of the system "Ledger" sit in vars that later tests reuse. The
 * non-static @BeforeAll and those vars both rely on JUnit keeping one test instance for the whole
 * class. The setup gives the institution, system and service forms a required description, so
 * fields always supplies one.
 */
package controllers

import models.FormField
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.test.Helpers._
import support.AppTestBase

/** Information systems of an institution, their subsystems, joined systems and services. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class InfoSystemsTest extends AppTestBase {

  /**
   * Set once in setUp and used as the parent of every system in the class.
   */
  var inst = ""
  /**
   * Id of "Ledger", set by test 1 and used until test 7 deletes it.
   */
  var sys = ""

  @BeforeAll
  def setUp(): Unit = {
    signInAdmin()
    for (form <- Seq("institution", "system", "service")) makeForm(form, FormField("description", "Description", required = true))
    inst = savedId("/institutions", "name" -> "Agency", "ident" -> "A-1", "general.info[0].description" -> "An agency")
  }

  /**
   * Name plus description "<name> at work", with any extra pairs appended, e.g. fields("Standard",
   * "stdsys" -> "true").
   */
  private def fields(name: String, more: (String, String)*) = Seq("name" -> name, "general.info[0].description" -> s"$name at work") ++ more

  @Test @Order(1)
  def systemIsCreatedShownAndListed(): Unit = {
    assertEquals(OK, status(get(s"/institutions/$inst/systems/new")))
    // Captured for all later tests; the show page must contain the description text.
    sys = savedId(s"/institutions/$inst/systems", fields("Ledger"): _*)
    assertTrue(contentAsString(get(s"/systems/$sys")).contains("Ledger at work"))
    assertTrue(contentAsString(get(s"/systems/$sys/general")).contains("Ledger at work"))
    assertTrue(contentAsString(get(s"/institutions/$inst/systems")).contains("Ledger"))
    assertTrue(contentAsString(get("/systems?search=ledger")).contains("Ledger"))
    // At this point Ledger is the only system, so it is the first element of the JSON list.
    assertEquals("Ledger", (contentAsJson(get("/systems.json")) \ 0 \ "text").as[String])
    assertEquals("Ledger", (contentAsJson(get(s"/systems/$sys/download")) \ "_name").as[String])
    assertEquals(OK, status(get(s"/systems/$sys/owners")))
    assertEquals(OK, status(get(s"/systems/$sys/owners/edit")))
  }

  @Test @Order(2)
  def emptyNameIsRefused(): Unit = {
    // Even with a description present, an empty name gives 400 on each of the three create routes.
    assertEquals(BAD_REQUEST, status(post(s"/institutions/$inst/systems", fields(""): _*)))
    assertEquals(BAD_REQUEST, status(post(s"/systems/$sys/subsystems", fields(""): _*)))
    assertEquals(BAD_REQUEST, status(post(s"/systems/$sys/services", fields(""): _*)))
  }

  @Test @Order(3)
  def systemIsEditedAndUpdated(): Unit = {
    assertEquals(OK, status(get(s"/systems/$sys/edit")))
    // A successful update answers with a redirect, not a page.
    assertEquals(SEE_OTHER, status(post(s"/systems/$sys", fields("Ledger 2"): _*)))
    assertTrue(contentAsString(get(s"/systems/$sys")).contains("Ledger 2 at work"))
  }

  @Test @Order(4)
  def subsystemIsListedUnderItsSystem(): Unit = {
    assertEquals(OK, status(get(s"/systems/$sys/subsystems/new")))
    savedId(s"/systems/$sys/subsystems", fields("Ledger part"): _*)
    assertTrue(contentAsString(get(s"/systems/$sys/subsystems")).contains("Ledger part"))
  }

  @Test @Order(5)
  def institutionJoinsAStandardSolution(): Unit = {
    // The stdsys flag is what makes this system appear on the institution's join list and its
    // search.
    val std = savedId(s"/institutions/$inst/systems", fields("Standard", "stdsys" -> "true"): _*)
    assertTrue(contentAsString(get(s"/institutions/$inst/join")).contains("Standard"))
    assertTrue(contentAsString(get(s"/institutions/$inst/join?search=standard")).contains("Standard"))
    assertEquals(OK, status(get(s"/institutions/$inst/join/$std")))
    // Joining posts a new system under the standard one; it then shows on the standard system's
    // joined list.
    savedId(s"/institutions/$inst/join/$std", fields("Our standard"): _*)
    assertTrue(contentAsString(get(s"/systems/$std/joined")).contains("Our standard"))
  }

  @Test @Order(6)
  def serviceLivesUnderItsSystem(): Unit = {
    assertEquals(OK, status(get(s"/systems/$sys/services/new")))
    val srv = savedId(s"/systems/$sys/services", fields("Lookup"): _*)
    assertTrue(contentAsString(get(s"/services/$srv")).contains("Lookup at work"))
    assertTrue(contentAsString(get(s"/systems/$sys/services")).contains("Lookup"))
    assertTrue(contentAsString(get("/services?search=lookup")).contains("Lookup"))
    // Lookup is the only service, so it is first in the JSON list.
    assertEquals("Lookup", (contentAsJson(get("/services.json")) \ 0 \ "text").as[String])
    assertEquals(OK, status(get(s"/services/$srv/edit")))
    assertEquals(SEE_OTHER, status(post(s"/services/$srv", fields("Lookup 2"): _*)))
    // Updates refuse an empty name just as creates do.
    assertEquals(BAD_REQUEST, status(post(s"/services/$srv", fields(""): _*)))
    // The XML download reflects the update, not the create.
    assertTrue(contentAsString(get(s"/services/$srv/download?format=xml")).contains("Lookup 2 at work"))
    assertEquals(OK, status(get(s"/services/$srv/owners")))
    assertEquals(SEE_OTHER, status(post(s"/services/$srv/delete")))
    // After the delete, the show route answers with the service's own not-found message.
    assertNotFound(s"/services/$srv", "The service was not found.")
  }

  @Test @Order(7)
  def systemIsDeleted(): Unit = {
    // Runs last, after every test that used sys.
    assertEquals(SEE_OTHER, status(post(s"/systems/$sys/delete")))
    assertNotFound(s"/systems/$sys", "The information system was not found.")
  }
}
