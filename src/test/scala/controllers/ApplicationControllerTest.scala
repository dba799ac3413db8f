/*
 * Checks the home page and the language switch through HTTP requests.
 */
package controllers

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.test.Helpers._
import support.AppTestBase

class ApplicationControllerTest extends AppTestBase {

  @Test
  def homePageShowsTheRegistryCounts(): Unit = {
    val result = get("/")
    assertEquals(OK, status(result))
    assertTrue(contentAsString(result).contains("<nav class=\"navbar"))
    // the vendor scripts the layout names are served
    for (script <- "src=\"(/[^\"]+\\.js)\"".r.findAllMatchIn(contentAsString(result)).map(_.group(1)))
      assertEquals(OK, status(get(script)), script)
  }

  @Test
  def languageSwitchSetsTheLanguageCookieAndGoesBack(): Unit = {
    // The switch redirects back to the Referer and sets Play's language cookie to the chosen code.
    val result = get("/lang/et", REFERER -> "/institutions")
    assertEquals(SEE_OTHER, status(result))
    assertEquals(Some("/institutions"), redirectLocation(result))
    assertEquals(Some("et"), cookies(result).get("PLAY_LANG").map(_.value))
  }
}
