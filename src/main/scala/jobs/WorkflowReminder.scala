/*
 * On each Remind message the actor asks the workflow service to send reminders, then logs its
 * result and elapsed seconds, or the error; callbacks run on the injected execution context.
 */
package jobs

import java.time.{ Duration, Instant }
import javax.inject.Inject

import akka.actor.Actor
import play.api.Logger
import services.WorkflowProcessService

import scala.concurrent.ExecutionContext

/**
 * A job to send reminders for due workflows.
 */
class WorkflowReminder @Inject() (service: WorkflowProcessService, implicit val ec: ExecutionContext) extends Actor {
  import WorkflowReminder._

  lazy private val logger = Logger(this.getClass)

  def receive: Receive = {
    case Remind =>
      val start = Instant.now
      logger.info("Start checking workflow process due dates")
      service.remind.map { overDueProcesses =>
        val elapsedTime = Duration.between(start, Instant.now).toMillis / 1000.0
        // The service result is printed through %s as it is, so its own string form appears in the
        // log.
        logger.info("Reminded %s processes in %.1f seconds".format(overDueProcesses, elapsedTime))
      }.recover {
        case e: Throwable => logger.error("Unexpected error occured reminding due workflows\n", e)
      }
  }
}

/**
 * The companion object.
 */
object WorkflowReminder {
  case object Remind
}
