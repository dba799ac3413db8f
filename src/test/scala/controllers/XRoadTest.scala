package controllers

import java.nio.file.Files

import models._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.test.Helpers._
import services.InfoSystemService
import support.AppTestBase

/** An institution's subsystems and a system's services from the X-Road stand-in, and a service's WSDL. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class XRoadTest extends AppTestBase {

  val wsdl = """<definitions name="population"/>"""

  lazy val xroad = {
    val dir = Files.createTempDirectory("xroad")
    Files.writeString(dir.resolve("p.wsdl"), wsdl)
    // Ten filler subsystems, each followed by a comma so they can precede archive in the array;
    // for example, i=3 gives {"code": "x03"}, .
    val more = (0 to 9).map(i => s"""{"code": "x0$i"}, """).mkString
    // The COM member shares the member code 70000001, so only the member class keeps its "shop"
    // out of the list. getPerson has a version and listPersons has none.
    Files.writeString(dir.resolve("registry.json"), s"""{"members": [
      {"instance": "EE", "memberClass": "GOV", "memberCode": "70000001", "subsystems": [$more{"code": "archive"},
        {"code": "population", "services": [{"code": "getPerson", "version": "v1", "wsdl": "p.wsdl"}, {"code": "listPersons", "wsdl": "p.wsdl"}]}]},
      {"instance": "EE", "memberClass": "COM", "memberCode": "70000001", "subsystems": [{"code": "shop"}]}]}""")
    // Port 0 lets the system pick a free port, which is read back through getAddress.
    stubs.XRoadStandIn.start(0, dir.resolve("registry.json").toFile)
  }

  override def extraConfig: Seq[(String, Any)] = {
    val url = s"http://localhost:${xroad.getAddress.getPort}"
    Seq("xroad.server.address" -> url, "xroad.server.endpointUrl" -> s"$url/cgi-bin/consumer_proxy")
  }

  @AfterAll
  def stopXRoad(): Unit = xroad.stop(0)

  /**
   * These stay empty until an earlier-ordered test sets them.
   */
  var instId, sysId, servId = ""

  private def page(path: String) = { val r = get(path); assertEquals(OK, status(r)); contentAsString(r) }

  @Test @Order(1)
  def subsystemsOfTheInstitutionAreListedAndOneIsImported(): Unit = {
    signInAdmin()
    makeForm("institution", FormField("memberclass", "memberclass"))
    makeForm("system", FormField("purpose", "purpose"))
    makeForm("service", FormField("protocol", "protocol"))

    // The memberclass value GOV and the ident 70000001 together select the GOV member.
    instId = savedId("/institutions", "name" -> "Agency", "ident" -> "70000001", "general.info[0].memberclass" -> "GOV")
    val all = page(s"/institutions/$instId/xroadsystems")
    assertTrue(all.contains("EE/GOV/70000001/archive") && all.contains("EE/GOV/70000001/population"), all)
    assertFalse(all.contains("shop"))
    // 12 subsystems: archive, population, x00 to x09, ten a page
    assertEquals(10, "/register/".r.findAllIn(all).size)
    assertTrue(page(s"/institutions/$instId/xroadsystems?start=11").contains("/register/x08"))
    val filtered = page(s"/institutions/$instId/xroadsystems?search=pop")
    assertTrue(filtered.contains("population") && !filtered.contains("archive"))

    assertTrue(page(s"/institutions/$instId/xroadsystems/register/population").contains("value=\"population\""))
    val saved = post(s"/institutions/$instId/xroadsystems", "name" -> "Population", "ident" -> "population")
    assertEquals(Some(s"/institutions/$instId/systems"), redirectLocation(saved))
    // head takes the only system of the institution, the one just imported.
    sysId = await(app.injector.instanceOf[InfoSystemService].findByInstitutionId(instId)).head.id
  }

  @Test @Order(2)
  def institutionWithoutMemberClassIsRefused(): Unit = {
    // This institution has no memberclass value, so the page fails with a server error.
    val id = savedId("/institutions", "name" -> "No class", "ident" -> "70000002")
    val result = get(s"/institutions/$id/xroadsystems")
    assertEquals(INTERNAL_SERVER_ERROR, status(result))
    assertTrue(contentAsString(result).contains("Something went wrong"))
  }

  @Test @Order(3)
  def servicesOfTheSubsystemAreListedAndOneIsImported(): Unit = {
    val list = page(s"/systems/$sysId/xroadservices")
    assertTrue(list.contains("EE/GOV/70000001/population/getPerson/v1") && list.contains("population/listPersons"), list)
    // each link carries the ident the WSDL request reads, "code.version", or the bare code without a version
    assertTrue(list.contains(s"/systems/$sysId/xroadservices/register/listPersons\""), list)
    // The first register link belongs to getPerson, the first service in the registry.
    val register = s"/systems/$sysId/xroadservices/register/[^\"]*".r.findFirstIn(list).get
    // Reads the ident that the register form fills in.
    val ident = "name=\"ident\"[^>]*value=\"([^\"]*)\"".r.findFirstMatchIn(page(register)).get.group(1)
    assertEquals("getPerson.v1", ident)
    servId = savedId(s"/systems/$sysId/services", "name" -> "Get person", "ident" -> ident, "general.info[0].protocol" -> "xroad")
    assertTrue(page(s"/services/$servId").contains(s"/services/$servId/wsdl"))
  }

  @Test @Order(4)
  def wsdlOfTheServiceIsDownloaded(): Unit = {
    val result = get(s"/services/$servId/wsdl")
    assertEquals(OK, status(result))
    // The body must match the text written to p.wsdl.
    assertEquals(wsdl, contentAsString(result)(defaultAwaitTimeout, app.materializer))
    // The download file name is the ident followed by ".wsdl".
    assertTrue(header(CONTENT_DISPOSITION, result).get.contains("getPerson.v1.wsdl"))
  }
}
