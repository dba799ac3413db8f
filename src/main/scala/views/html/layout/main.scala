/*
 * Wraps page content in the common HTML frame. The lang attribute comes from the current messages,
 * the title and section are passed on, and the caller's scripts are added after the shared ones.
 * The shared scripts load jQuery first, then the plugins that depend on it, then the app's main
 * script, so the page scripts listed by a caller run last and can use all of them.
 */
package views.html.layout

import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, Html, HtmlFormat, Template5}
import views.UIContext
import views.UIContext.Implicits._

/**
 * The page frame of every page: the head with the vendor and app styles, the navbar with the given
 * section active, the flash messages, the content, the footer, and the vendor, app and page scripts.
 * Page scripts are named relative to /app/javascripts.
 */
object main extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template5[String, String, Seq[String], Boolean, Html, UIContext => HtmlFormat.Appendable] {

  /**
   * isHome only adds the home class to body. section is passed to navbar unchanged, and an empty
   * section is the default.
   */
  def apply(title: String, section: String = "", scripts: Seq[String] = Seq.empty, isHome: Boolean = false)(content: Html)(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    // Each vendor file is located through the context's WebJars helper, which emits its link or
    // script tag.
    val webJars = uiContext.webJarsUtil
    _display_(
      Seq[Any](
        format.raw("<!DOCTYPE html>\n<html lang=\""), _display_(messages.lang.language),
        format.raw("\">\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n    <link rel=\"icon\" href=\"data:,\">\n    <title>"),
        _display_(title),
        format.raw("</title>\n    "), _display_(webJars.locate("css/bootstrap.min.css").css()),
        format.raw("\n    "), _display_(webJars.locate("css/select2.min.css").css()),
        format.raw("\n    <link rel=\"stylesheet\" href=\""), _display_(controllers.routes.Assets.versioned("stylesheets/main.css")),
        format.raw("\">\n</head>\n<body"), _display_(if (isHome) format.raw(" class=\"home\"") else format.raw("")),
        format.raw(">\n"), _display_(navbar(section)),
        format.raw("\n<main class=\"container\">\n"), _display_(views.html.alerts.flashMessages()),
        format.raw("\n"), _display_(content),
        format.raw("\n</main>\n<footer class=\"footer\">\n"), _display_(footer()),
        format.raw("\n</footer>\n"),
        _display_(webJars.locate("jquery.min.js").script()),
        format.raw("\n"), _display_(webJars.locate("js/bootstrap.min.js").script()),
        format.raw("\n"), _display_(webJars.locate("js/select2.full.min.js").script()),
        format.raw("\n"), _display_(webJars.locate("bootbox.js").script()),
        format.raw("\n<script src=\""), _display_(controllers.routes.Assets.versioned("javascripts/main.js")), format.raw("\"></script>\n"),
        _display_(scripts.map { script =>
          // For scripts List("uploads.js"), this writes one script tag for the versioned asset
          // javascripts/uploads.js; the tags follow the order of scripts.
          _display_(Seq[Any](format.raw("<script src=\""), _display_(controllers.routes.Assets.versioned("javascripts/" + script)), format.raw("\"></script>\n")))
        }),
        format.raw("</body>\n</html>\n")
      )
    )
  }

  /**
   * Template5 has room for five arguments only, so render leaves the context out and returns a
   * function of it.
   */
  def render(title: String, section: String, scripts: Seq[String], isHome: Boolean, content: Html): UIContext => HtmlFormat.Appendable =
    uiContext => apply(title, section, scripts, isHome)(content)(uiContext)

  /**
   * Curried apply: the arguments, then the content, then the context.
   */
  def f: (String, String, Seq[String], Boolean) => Html => UIContext => HtmlFormat.Appendable =
    (title, section, scripts, isHome) => content => uiContext => apply(title, section, scripts, isHome)(content)(uiContext)

  def ref: this.type = this
}
