package modules

import com.google.inject.AbstractModule

/**
 * StartupTasks runs its index checks in its constructor, so eager binding triggers them.
 */
class ApplicationModule extends AbstractModule {

  override def configure() = {
    // Eager singletons will be constructed on startup
    bind(classOf[StartupTasks]).asEagerSingleton()
  }

}
