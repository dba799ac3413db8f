package modules

import com.google.inject.AbstractModule
import jobs.{AuthTokenCleaner, WorkflowReminder, Scheduler}
import net.codingwell.scalaguice.ScalaModule
import play.api.libs.concurrent.AkkaGuiceSupport

class JobModule extends AbstractModule with ScalaModule with AkkaGuiceSupport {

  override def configure() {
    // Each actor is bound under this name, so injection points must request it with @Named and the
    // same string.
    bindActor[AuthTokenCleaner]("auth-token-cleaner")
    bindActor[WorkflowReminder]("workflow-reminder")

    bind[Scheduler].asEagerSingleton()
    // we need to force eager instantiation, otherwise Scheduler is created when first needed
  }

}
