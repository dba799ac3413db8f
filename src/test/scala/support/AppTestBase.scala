package support

import de.bwaldvogel.mongo.MongoServer
import org.junit.jupiter.api.{AfterAll, BeforeAll, TestInstance}
import play.api.Application
import play.api.inject.guice.GuiceApplicationBuilder
import play.api.libs.mailer.{Email, MailerClient}
import org.junit.jupiter.api.Assertions.{assertEquals, assertTrue, fail}
import play.api.libs.Files.SingletonTemporaryFileCreator
import play.api.mvc.{Cookie, MultipartFormData, Result}
import play.api.test.Helpers._
import play.api.test.{CSRFTokenHelper, FakeRequest}
import play.api.inject.bind

import java.net.ServerSocket
import scala.collection.mutable
import scala.concurrent.Future

/** Keeps the emails the app sends, so a test can read the links in them. */
class RecordingMailer extends MailerClient {
  val sent: mutable.Buffer[Email] = mutable.Buffer.empty
  override def send(email: Email): String = synchronized { sent += email; s"${sent.size}" }
}

/**
 * Starts the app as the program does (its Guice modules, routes and config) against the MongoDB
 * stand-in on a free local port; one app and one database per test class.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class AppTestBase {

  var mongo: MongoServer = _
  var app: Application = _
  val mailer = new RecordingMailer

  /** Settings a test class adds to the app's configuration. */
  def extraConfig: Seq[(String, Any)] = Seq.empty

  @BeforeAll
  def startApp(): Unit = {
    val port = { val s = new ServerSocket(0); try s.getLocalPort finally s.close() }
    mongo = stubs.MongoStandIn.start(port)
    app = new GuiceApplicationBuilder()
      .configure("mongodb.uri" -> s"mongodb://localhost:$port/registry-test")
      .configure(extraConfig: _*)
      .overrides(bind[MailerClient].toInstance(mailer))
      .build()
  }

  @AfterAll
  def stopApp(): Unit = {
    if (app != null) await(app.stop())
    if (mongo != null) mongo.shutdownNow()
  }

  /** The cookies of the signed-in user that the requests carry; empty when signed out. */
  var session: Seq[Cookie] = Seq.empty

  def get(path: String, headers: (String, String)*): Future[Result] =
    route(app, CSRFTokenHelper.addCSRFToken(FakeRequest(GET, path).withHeaders(headers: _*).withCookies(session: _*))).get

  def post(path: String, data: (String, String)*): Future[Result] =
    route(app, CSRFTokenHelper.addCSRFToken(FakeRequest(POST, path).withFormUrlEncodedBody(data: _*).withCookies(session: _*))).get

  def signIn(email: String, password: String): Result = {
    session = Seq.empty
    val result = post("/signIn", "email" -> email, "password" -> password, "rememberMe" -> "false")
    session = cookies(result).get("id").toSeq
    await(result)
  }

  /** The kind of the flash message a result carries ("success", "error", ...). */
  def flashKey(result: Future[Result]): Option[String] = flash(result).data.keys.headOption

  /** Posts a form that saves an entity, and gives the id of the page it redirects to. */
  def savedId(path: String, data: (String, String)*): String = {
    val saved = post(path, data: _*)
    assertEquals(SEE_OTHER, status(saved))
    redirectLocation(saved).get.split('/').last
  }

  /** Posts `json` as the file field "fupload" of a multipart form, as the bulk upload pages do. */
  def upload(path: String, filename: String, json: String): Future[Result] = {
    val file = SingletonTemporaryFileCreator.create("upload", ".json")
    java.nio.file.Files.write(file.path, json.getBytes("UTF-8"))
    val body = MultipartFormData(Map.empty[String, Seq[String]], Seq(MultipartFormData.FilePart("fupload", filename, Some("application/json"), file)), Nil)
    route(app, CSRFTokenHelper.addCSRFToken(FakeRequest(POST, path).withMultipartFormDataBody(body).withCookies(session: _*))).get
  }

  /** Signs up; the first account of a database is saved activated. */
  def signUp(email: String, password: String): Result =
    await(post("/signUp", "firstName" -> "Test", "lastName" -> email.takeWhile(_ != '@'), "email" -> email, "password" -> password))

  /** Signs up the first user of the database, makes it an admin and signs it in. */
  def signInAdmin(email: String = "admin@example.com"): Unit = {
    signUp(email, "Admin-pass-1")
    val users = app.injector.instanceOf[services.UserService]
    await(users.save(await(users.find("email" -> email)).get.copy(admin = true)))
    signIn(email, "Admin-pass-1")
  }

  /** Saves the active entity form `name`, as an admin would: one section "general" with group "info" of these fields. */
  def makeForm(name: String, fields: models.FormField*): Unit = {
    val group = models.FormFieldGroup("info", "Info", 1, "horizontal", "", fields = fields.toList)
    val form = models.FormAssembly(Some(reactivemongo.api.bson.BSONObjectID.generate().stringify), name, isActive = true,
      sections = List(models.FormSection("general", "General", fieldgroups = List(group))))
    await(app.injector.instanceOf[services.FormService].insert(form))
  }

  /** A page that answers Not Found with the given message. */
  def assertNotFound(path: String, message: String): Unit = {
    val result = get(path)
    assertEquals(NOT_FOUND, status(result))
    assertTrue(contentAsString(result).contains(message), contentAsString(result))
  }

  /** Waits up to five seconds for what the app does after it has answered (mails, removals, log entries). */
  def eventually(condition: => Boolean): Boolean = {
    var tries = 0
    while (!condition && tries < 50) { Thread.sleep(100); tries += 1 }
    condition
  }

  /** The link of the newest email, as a path of this app. */
  def lastMailedPath: String = {
    val body = mailer.sent.last.bodyText.getOrElse("")
    "https?://[^/\\s]+(/\\S*)".r.findFirstMatchIn(body).map(_.group(1)).getOrElse(fail[String](s"no link in $body"))
  }
}
