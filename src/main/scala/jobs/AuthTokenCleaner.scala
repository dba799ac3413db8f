/*
 * On each Clean message the actor calls the token service's clean, then logs how many tokens it
 * returned and the elapsed seconds, or logs the failure.
 */
package jobs

import java.time.{Duration, Instant}
import javax.inject.Inject

import akka.actor.Actor
import play.api.Logger
import services.AuthTokenService

import scala.concurrent.ExecutionContext.Implicits.global

/**
 * A job responsible for cleaning up old auth tokens.
 */
class AuthTokenCleaner @Inject() (service: AuthTokenService) extends Actor {
  import AuthTokenCleaner._
  lazy private val logger = Logger(this.getClass)

  def receive: Receive = {
    case Clean =>
      val start = Instant.now
      service.clean.map { deleted =>
        // The millisecond difference over 1000.0 gives fractional seconds, e.g. 1530 ms becomes
        // 1.53, which %.1f prints as 1.5.
        val elapsedTime = Duration.between(start, Instant.now).toMillis / 1000.0
        logger.info("Cleaned %s auth tokens(s) in %.1f seconds".format(deleted.length, elapsedTime))
      }.recover {
        case e: Throwable => logger.error("Couldn't cleanup auth tokens because of unexpected error", e)
      }
  }
}

/**
 * The companion object.
 */
object AuthTokenCleaner {
  case object Clean
}
