package authentication

import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.security.cert._
import com.mohiva.play.silhouette.api.{LoginInfo, Logger, RequestProvider}
import play.api.mvc.Request
import scala.concurrent.Future

/**
 * Supports certificate authentication done on the server end.
 */
class CertificateAuthProvider extends RequestProvider with Logger {
  import authentication.CertificateAuthProvider._

  /**
   * Gets the provider ID.
   *
   * @return The provider ID.
   */
  override def id = ID

  /**
   * Authenticates a user borne by a request.
   *
   * @param request The request to authenticate.
   * @tparam B The type of the request body.
   * @return Some login info, or None if login information could not be retrieved.
   */
  override def authenticate[B](request: Request[B]): Future[Option[LoginInfo]] = {
    request.headers.get("SSL_CLIENT_VERIFY") match {
      case Some(header) if header == "SUCCESS" => {
        request.headers.get("SSL_CLIENT_S_DN") match {
          case Some(dn) => {
            logger.debug("Found user DN: " + dn)
            val loginInfo = LoginInfo(id, dn.toLowerCase)
            Future.successful(Some(loginInfo))
          }
          case None => {
            logger.warn("Certificate authentication attempt, but user DN was not found in the request")
            Future.successful(None)
          }
        }
      }
      case _ => {
        logger.warn("Certificate authentication attempt, but SSL_CLIENT_VERIFY header was not found in the request")
        logger.warn("Received headers: " + request.headers.keys)
        Future.successful(None)
      }
    }
  }

  /**
   * Checks if the certificate is expired or not yet valid.
   *
   * @param encodedCert URL-encoded certificate.
   * @return whether the certificate is valid.
   */
  def verifyCertificate(encodedCert: Option[String]) : Boolean = {

    encodedCert match {
      case Some(cert) => {
        val certPem = URLDecoder.decode(cert, "UTF-8")
        val c = CertificateFactory.getInstance("X.509").generateCertificate(
          new ByteArrayInputStream(certPem.getBytes("UTF-8"))).asInstanceOf[X509Certificate]
        try {
          c.checkValidity()
        } catch {
          case e: CertificateExpiredException => {
            logger.error("The certificate has expired", e)
            return false
          }
          case e: CertificateNotYetValidException => {
            logger.error("The certificate is not yet valid", e)
            return false
          }
        }
        true
      }
      case None => false
    }
  }

}

/**
 * The companion object.
 */
object CertificateAuthProvider {

  /**
   * The provider constant.
   */
  val ID = "certificate"

}
