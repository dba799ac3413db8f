/*
 * Covers public services and information assets under one institution, over HTTP in numbered
 * order. The public service id in ps carries from its creation in test 1 through the validation
 * and RDF tests to its deletion in test 4. Assets are checked in one test of their own. Setup
 * signs in the admin, gives the three forms a required description and creates the parent
 * institution.
 */
package controllers

import models.FormField
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.libs.json.JsArray
import play.api.test.FakeRequest
import play.api.test.Helpers._
import support.AppTestBase

/** Public services and information assets of an institution; public services also as RDF. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class PublicServicesTest extends AppTestBase {

  /**
   * Parent institution of every record here, set in setUp.
   */
  var inst = ""
  /**
   * Set by test 1 and used up to the delete in test 4.
   */
  var ps = ""

  @BeforeAll
  def setUp(): Unit = {
    signInAdmin()
    for (form <- Seq("institution", "publicservice", "asset")) makeForm(form, FormField("description", "Description", required = true))
    inst = savedId("/institutions", "name" -> "Office", "ident" -> "O-1", "general.info[0].description" -> "An office")
  }

  /**
   * Each record gets ident "X-1" and description "<name> for all".
   */
  private def fields(name: String) = Seq("name" -> name, "ident" -> "X-1", "general.info[0].description" -> s"$name for all")

  @Test @Order(1)
  def publicServiceIsCreatedShownAndListed(): Unit = {
    assertEquals(OK, status(get(s"/institutions/$inst/publicservices/new")))
    ps = savedId(s"/institutions/$inst/publicservices", fields("Permits"): _*)
    assertTrue(contentAsString(get(s"/publicservices/$ps")).contains("Permits for all"))
    assertTrue(contentAsString(get(s"/institutions/$inst/publicservices")).contains("Permits"))
    assertTrue(contentAsString(get("/publicservices?search=permits")).contains("Permits"))
    // Permits is the only public service at this point, so it is the first JSON entry.
    assertEquals("Permits", (contentAsJson(get("/publicservices.json")) \ 0 \ "text").as[String])
    // With an Accept of JSON, /publicservices/json answers a plain array of records.
    assertEquals("Permits", (contentAsJson(get("/publicservices/json", ACCEPT -> JSON)).as[JsArray].apply(0) \ "_name").as[String])
    assertEquals(OK, status(get(s"/publicservices/$ps/owners")))
    // without a Referer, the back link is the list page that the session remembers
    val list = s"/institutions/$inst/publicservices?start=1"
    // Built by hand so the session can carry backUrl and no Referer header is sent.
    val shown = route(app, FakeRequest(GET, s"/publicservices/$ps").withSession("backUrl" -> list).withCookies(session: _*)).get
    // The remembered URL comes back verbatim as the href.
    assertTrue(contentAsString(shown).contains(s"href=\"$list\""))
  }

  @Test @Order(2)
  def emptyNameIsRefused(): Unit = {
    assertEquals(BAD_REQUEST, status(post(s"/institutions/$inst/publicservices", fields(""): _*)))
    assertEquals(BAD_REQUEST, status(post(s"/publicservices/$ps", fields(""): _*)))
    // Asset creation refuses an empty name as well.
    assertEquals(BAD_REQUEST, status(post(s"/institutions/$inst/assets", fields(""): _*)))
  }

  @Test @Order(3)
  def publicServiceAsRdf(): Unit = {
    // An Accept of application/rdf+xml on the plain show route switches the answer to RDF.
    val rdf = get(s"/publicservices/$ps", ACCEPT -> "application/rdf+xml")
    assertEquals(OK, status(rdf))
    assertTrue(contentAsString(rdf).contains("rdf:RDF") && contentAsString(rdf).contains("Permits"))
    val file = get(s"/publicservices/$ps/download?format=rdf")
    // The RDF file is named after the record id, in single quotes, with the .rdf suffix.
    assertEquals(Some(s"attachment; filename='$ps.rdf'"), header(CONTENT_DISPOSITION, file))
    assertTrue(contentAsString(file).contains("Permits"))
  }

  @Test @Order(4)
  def publicServiceIsUpdatedAndDeleted(): Unit = {
    assertEquals(OK, status(get(s"/publicservices/$ps/edit")))
    assertEquals(SEE_OTHER, status(post(s"/publicservices/$ps", fields("Licences"): _*)))
    // The XML download reflects the update's new description.
    assertTrue(contentAsString(get(s"/publicservices/$ps/download?format=xml")).contains("Licences for all"))
    assertEquals(SEE_OTHER, status(post(s"/publicservices/$ps/delete")))
    assertNotFound(s"/publicservices/$ps", "The public service was not found.")
  }

  @Test @Order(5)
  def assetLivesUnderItsInstitution(): Unit = {
    assertEquals(OK, status(get(s"/institutions/$inst/assets/new")))
    val asset = savedId(s"/institutions/$inst/assets", fields("Archive"): _*)
    assertTrue(contentAsString(get(s"/assets/$asset")).contains("Archive for all"))
    assertTrue(contentAsString(get(s"/institutions/$inst/assets")).contains("Archive"))
    assertTrue(contentAsString(get("/assets?search=archive")).contains("Archive"))
    assertEquals("Archive", (contentAsJson(get("/assets.json")) \ 0 \ "text").as[String])
    assertEquals(OK, status(get(s"/assets/$asset/edit")))
    assertEquals(SEE_OTHER, status(post(s"/assets/$asset", fields("Archive 2"): _*)))
    // The asset's JSON download carries the updated name.
    assertEquals("Archive 2", (contentAsJson(get(s"/assets/$asset/download")) \ "_name").as[String])
    assertEquals(OK, status(get(s"/assets/$asset/owners")))
    assertEquals(SEE_OTHER, status(post(s"/assets/$asset/delete")))
    assertNotFound(s"/assets/$asset", "The asset was not found.")
  }
}
