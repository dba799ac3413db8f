/*
 * Drives the account life cycle through HTTP requests against one application, in the order the
 * Order annotations set. The tests therefore share its stored users, tokens and mails, and later
 * tests rely on accounts and passwords from earlier ones. The session field carries cookies from
 * one request to the next and is reset to Seq.empty wherever a test must start signed out. Test 8
 * is written last but runs before test 9.
 */
package controllers

import com.mohiva.play.silhouette.api.util.Clock
import jobs.AuthTokenCleaner
import models.daos.AuthTokenDAO
import models.AuthToken
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{Order, Test, TestMethodOrder, MethodOrderer}
import play.api.test.Helpers._
import akka.actor.ActorRef
import play.api.inject.BindingKey
import services.UserService
import support.AppTestBase

/** Sign up, activation, sign in and out, certificates and passwords, in the order a user meets them. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class AccountsTest extends AppTestBase {

  private def users = app.injector.instanceOf[UserService]
  /**
   * Reads the stored user again on every call, so it sees the changes the requests have made; .get
   * throws when no user has that email.
   */
  private def user(email: String) = await(users.find("email" -> email)).get

  @Test @Order(1)
  def firstSignUpIsActivatedAndSignsIn(): Unit = {
    // The first sign-up of the run is activated at once, without a mailed link, so it can sign in
    // and open the profile straight away.
    assertEquals(SEE_OTHER, signUp("first@example.com", "Secret-pass-1").header.status)
    assertTrue(user("first@example.com").activated)
    assertEquals(SEE_OTHER, signIn("first@example.com", "Secret-pass-1").header.status)
    assertEquals(OK, status(get("/profile")))
    assertEquals(SEE_OTHER, status(get("/signOut")))
  }

  @Test @Order(2)
  def badSignUpFormComesBackWithErrors(): Unit = {
    val result = post("/signUp", "firstName" -> "A", "lastName" -> "B", "email" -> "", "password" -> "x")
    assertEquals(BAD_REQUEST, status(result))
  }

  @Test @Order(3)
  def laterSignUpIsActivatedFromTheMailedLink(): Unit = {
    session = Seq.empty
    signUp("second@example.com", "Secret-pass-2")
    // A later sign-up stays inactive. Signing in does not open the profile until the path from the
    // last mail, the activation link, has been visited.
    assertFalse(user("second@example.com").activated)
    signIn("second@example.com", "Secret-pass-2")
    assertEquals(UNAUTHORIZED, status(get("/profile")))
    assertEquals(SEE_OTHER, status(get(lastMailedPath)))
    assertTrue(user("second@example.com").activated)
    // The address in this path is percent-encoded twice: the @ becomes %40, then %2540. The route
    // answers with a redirect.
    assertEquals(SEE_OTHER, status(get("/account/email/second%2540example.com")))
  }

  @Test @Order(4)
  def wrongPasswordIsRefused(): Unit = {
    session = Seq.empty
    val result = signIn("first@example.com", "wrong")
    assertEquals(SEE_OTHER, result.header.status)
    assertTrue(session.isEmpty)
    assertEquals(UNAUTHORIZED, status(get("/profile")))
  }

  @Test @Order(5)
  def forgottenPasswordIsResetFromTheMailedLink(): Unit = {
    session = Seq.empty
    assertEquals(SEE_OTHER, status(post("/password/forgot", "email" -> "first@example.com")))
    // The reset path is read from the last mail before any other mail is sent. The same link is
    // first shown, then posted to.
    val link = lastMailedPath
    assertEquals(OK, status(get(link)))
    assertEquals(Some("success"), flashKey(post(link, "password" -> "New-secret-3")))
    // the token is used up: the link is refused now
    assertEquals(Some("error"), flashKey(post(link, "password" -> "Other-secret-4")))
    signIn("first@example.com", "New-secret-3")
    assertEquals(OK, status(get("/profile")))
  }

  @Test @Order(6)
  def passwordIsChangedOnlyWithTheCurrentOne(): Unit = {
    // A wrong current password gets an error flash and leaves the password unchanged, as the next
    // change, made with the old password, shows.
    val wrong = post("/password/change", "current-password" -> "bad", "new-password" -> "Newer-secret-5")
    assertEquals(Some("error"), flashKey(wrong))
    val changed = post("/password/change", "current-password" -> "New-secret-3", "new-password" -> "Newer-secret-5")
    assertEquals(Some("success"), flashKey(changed))
    session = Seq.empty
    signIn("first@example.com", "Newer-secret-5")
    assertEquals(OK, status(get("/profile")))
  }

  @Test @Order(7)
  def certificateSignUpSignInAndProfileCertificate(): Unit = {
    session = Seq.empty
    val cert = Seq("SSL_CLIENT_VERIFY" -> "SUCCESS", "SSL_CLIENT_S_DN" -> "CN=Cert User,O=Test")
    assertEquals(OK, status(get("/certificate/signup", cert: _*)))
    val signUp = route(app, play.api.test.CSRFTokenHelper.addCSRFToken(play.api.test.FakeRequest(POST, "/certificate/signup")
      .withHeaders(cert: _*).withFormUrlEncodedBody("firstName" -> "Cert", "lastName" -> "User", "email" -> "cert@example.com"))).get
    assertEquals(SEE_OTHER, status(signUp))
    // The certificate's subject DN is stored in lower case: "CN=Cert User,O=Test" becomes "cn=cert
    // user,o=test".
    assertEquals(Some("cn=cert user,o=test"), user("cert@example.com").certDN)
    // The account is marked activated directly in the store before the certificate login is tried.
    await(users.save(user("cert@example.com").copy(activated = true)))
    val login = get("/certificate/login", cert: _*)
    assertEquals(SEE_OTHER, status(login))
    assertTrue(cookies(login).get("id").isDefined)
    assertEquals(SEE_OTHER, status(get("/certificate/login", "SSL_CLIENT_VERIFY" -> "NONE")))
    // a certificate user sets a password, then signs in with it
    session = cookies(login).get("id").toSeq
    assertEquals(Some("success"), flashKey(post("/password/set", "password" -> "Cert-secret-6")))
    session = Seq.empty
    signIn("cert@example.com", "Cert-secret-6")
    assertEquals(OK, status(get("/profile")))
  }

  @Test @Order(9)
  def profileCertificateIsAddedAndRemoved(): Unit = {
    // This test runs after test 8 and signs in with the password set in test 6.
    signIn("first@example.com", "Newer-secret-5")
    val cert = Seq("SSL_CLIENT_VERIFY" -> "SUCCESS", "SSL_CLIENT_S_DN" -> "CN=First,O=Test")
    assertEquals(Some("success"), flashKey(get("/certificate/add", cert: _*)))
    assertEquals(Some("cn=first,o=test"), user("first@example.com").certDN)
    assertEquals(Some("error"), flashKey(get("/certificate/add")))
    assertEquals(Some("success"), flashKey(get("/profile/removecert")))
    // Removing the certificate leaves an empty DN string, not None.
    assertEquals(Some(""), user("first@example.com").certDN)
  }

  @Test @Order(8)
  def authTokenCleanerRemovesExpiredTokens(): Unit = {
    val dao = app.injector.instanceOf[AuthTokenDAO]
    val now = app.injector.instanceOf[Clock].now
    await(dao.save(AuthToken("old", "u", now.minusHours(1))))
    await(dao.save(AuthToken("new", "u", now.plusHours(1))))
    val cleaner = app.injector.instanceOf(BindingKey(classOf[ActorRef]).qualifiedWith("auth-token-cleaner"))
    cleaner ! AuthTokenCleaner.Clean
    assertTrue(eventually(await(dao.find("old")).isEmpty))
    assertTrue(await(dao.find("new")).isDefined)
  }
}
