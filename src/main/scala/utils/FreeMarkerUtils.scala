package utils

import freemarker.template.{Configuration, TemplateExceptionHandler}

object FreeMarkerUtils {
  /** Shared FreeMarker settings for the email templates, which are given as strings. */
  val freemarkerConfig: Configuration = {
    val config = new Configuration(Configuration.VERSION_2_3_31)
    config.setDefaultEncoding("UTF-8")
    config.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER)
    config
  }
}
