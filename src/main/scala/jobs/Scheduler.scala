/*
 * Constructing this class starts both recurring jobs, registering each actor with a named Quartz
 * schedule that sends it its message, and logs each next run.
 */
package jobs

import akka.actor.{ActorSystem, ActorRef}
import com.google.inject.Inject
import com.google.inject.name.Named
import com.typesafe.akka.extension.quartz.QuartzSchedulerExtension
import play.api.Logger

/**
 * The scheduler for the jobs.
 * Manages the scheduling for jobs.
 */
class Scheduler @Inject() (
  system: ActorSystem,
  @Named("auth-token-cleaner") authTokenCleaner: ActorRef,
  @Named("workflow-reminder") workflowReminder: ActorRef) {

  lazy private val logger = Logger(this.getClass)

  /**
   * The name picks a schedule from the Quartz configuration, and the returned date is when Clean
   * is first sent.
   */
  private val d1 = QuartzSchedulerExtension(system).schedule("AuthTokenCleaner", authTokenCleaner, AuthTokenCleaner.Clean)
  logger.info(s"Scheduled authentication token cleaner, next sweep at $d1")
  private val d2 = QuartzSchedulerExtension(system).schedule("WorkflowReminder", workflowReminder, WorkflowReminder.Remind)
  logger.info(s"Scheduled workflow reminder, next check at $d2")
}
