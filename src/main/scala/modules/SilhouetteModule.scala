/*
 * Wires Silhouette authentication into Guice. configure binds interfaces to the app's
 * implementations, and the @Provides methods build the parts that need configuration or other
 * services. Guice resolves them by type: the configured cookie authenticator service feeds the
 * environment, and the hasher registry together with the password DAO feed the credentials
 * provider. A missing or mistyped "silhouette.authenticator.*" key makes Configuration.get throw
 * when the authenticator service is built.
 */
package modules

import com.google.inject.{AbstractModule, Provides}
import com.mohiva.play.silhouette.api.crypto.{Crypter, CrypterAuthenticatorEncoder, Signer}
import com.mohiva.play.silhouette.api.repositories.AuthInfoRepository
import com.mohiva.play.silhouette.api.services.{AuthenticatorService, AvatarService, IdentityService}
import com.mohiva.play.silhouette.api.util._
import com.mohiva.play.silhouette.api.{Environment, EventBus, Silhouette, SilhouetteProvider}
import com.mohiva.play.silhouette.crypto.{JcaCrypter, JcaCrypterSettings, JcaSigner, JcaSignerSettings}
import com.mohiva.play.silhouette.impl.authenticators.{CookieAuthenticator, CookieAuthenticatorService, CookieAuthenticatorSettings}
import com.mohiva.play.silhouette.impl.providers.CredentialsProvider
import com.mohiva.play.silhouette.impl.util.{DefaultFingerprintGenerator, SecureRandomIDGenerator}
import com.mohiva.play.silhouette.password.{BCryptPasswordHasher, BCryptSha256PasswordHasher}
import com.mohiva.play.silhouette.persistence.daos.DelegableAuthInfoDAO
import com.mohiva.play.silhouette.persistence.repositories.DelegableAuthInfoRepository
import models.User
import models.daos.{AuthTokenDAO, MongoAuthTokenDAO, PasswordInfoDAO}
import net.codingwell.scalaguice.ScalaModule
import play.api.Configuration
import play.api.mvc.CookieHeaderEncoding
import services.{AuthTokenService, AuthTokenServiceImpl, UserService}

import scala.concurrent.ExecutionContext
import scala.concurrent.duration._

/**
 * Sign-in with Silhouette: a cookie authenticator, passwords hashed with BCrypt and kept in
 * MongoDB, and the users of UserService as identities.
 */
class SilhouetteModule extends AbstractModule with ScalaModule {

  override def configure(): Unit = {
    bind[Silhouette[DefaultEnv]].to[SilhouetteProvider[DefaultEnv]]
    bind[IdentityService[User]].to[UserService]
    bind[DelegableAuthInfoDAO[PasswordInfo]].to[PasswordInfoDAO]
    bind[AuthTokenDAO].to[MongoAuthTokenDAO]
    bind[AuthTokenService].to[AuthTokenServiceImpl]
    // This instance is created inside configure, before injection can supply an ExecutionContext,
    // so it runs on the global one.
    bind[IDGenerator].toInstance(new SecureRandomIDGenerator()(scala.concurrent.ExecutionContext.global))
    bind[EventBus].toInstance(EventBus())
    bind[Clock].toInstance(Clock())
    bind[AvatarService].to[stubs.NoAvatarService]
  }

  @Provides
  def provideEnvironment(userService: UserService, authenticatorService: AuthenticatorService[CookieAuthenticator],
                         eventBus: EventBus, ec: ExecutionContext): Environment[DefaultEnv] =
    // The empty Seq means no request providers, so requests are identified only through the cookie
    // authenticator.
    Environment[DefaultEnv](userService, authenticatorService, Seq(), eventBus)(ec)

  @Provides
  def provideAuthenticatorService(configuration: Configuration, cookieHeaderEncoding: CookieHeaderEncoding,
                                  idGenerator: IDGenerator, clock: Clock, ec: ExecutionContext): AuthenticatorService[CookieAuthenticator] = {
    // The signer key signs the authenticator cookie. Cookies signed under another key will not
    // verify.
    val signer: Signer = new JcaSigner(JcaSignerSettings(configuration.get[String]("silhouette.authenticator.signer.key")))
    // The crypter key encrypts the serialized authenticator that the cookie carries.
    val crypter: Crypter = new JcaCrypter(JcaCrypterSettings(configuration.get[String]("silhouette.authenticator.crypter.key")))
    // Only these two settings are read from configuration. The rest keep
    // CookieAuthenticatorSettings defaults.
    val settings = CookieAuthenticatorSettings(
      secureCookie = configuration.get[Boolean]("silhouette.authenticator.secureCookie"),
      authenticatorExpiry = configuration.get[FiniteDuration]("silhouette.authenticator.authenticatorExpiry"))
    // With None as the repository, the authenticator lives only in the cookie. The fingerprint
    // generator is given false, so client addresses are left out of the fingerprint.
    new CookieAuthenticatorService(settings, None, signer, cookieHeaderEncoding, new CrypterAuthenticatorEncoder(crypter),
      new DefaultFingerprintGenerator(false), idGenerator, clock)(ec)
  }

  @Provides
  def providePasswordHasherRegistry(): PasswordHasherRegistry =
    // BCryptSha256 hashes new passwords. Hashes made with the deprecated plain BCrypt hasher still
    // verify.
    PasswordHasherRegistry(new BCryptSha256PasswordHasher(), Seq(new BCryptPasswordHasher()))

  @Provides
  def providePasswordHasher(registry: PasswordHasherRegistry): PasswordHasher = registry.current

  @Provides
  def provideAuthInfoRepository(passwordInfoDAO: DelegableAuthInfoDAO[PasswordInfo], ec: ExecutionContext): AuthInfoRepository =
    // Password reads and writes go through the PasswordInfoDAO bound in configure.
    new DelegableAuthInfoRepository(passwordInfoDAO)(ec)

  @Provides
  def provideCredentialsProvider(authInfoRepository: AuthInfoRepository, registry: PasswordHasherRegistry,
                                 ec: ExecutionContext): CredentialsProvider =
    // Checks submitted credentials against the stored hashes, using the repository and the hasher
    // registry provided above.
    new CredentialsProvider(authInfoRepository, registry)(ec)
}
