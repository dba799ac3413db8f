/*
 * Renders a read-only detail page for one access-log entry inside the shared main layout, using
 * "accesslogs" as the layout's second argument. The page header shows a localized title that
 * includes the entry's time, followed by an empty action bar and a horizontal fieldset. Two static
 * rows show the target's name and the user's name. Those rows are laid out by the implicit field
 * constructor defined inside apply, which the b3 static helper picks up from scope. render and f
 * are alternate entry points that all delegate to apply.
 */
package views.html.accesslogs

import models.LogEntry
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, Template2}
import views.html.b3._
import views.html.layout.main
import views.UIContext
import views.UIContext.Implicits._

object show extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with Template2[LogEntry,UIContext,play.twirl.api.HtmlFormat.Appendable] {

  def apply(logEntry:LogEntry)(implicit uiContext:UIContext):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

/**
 * The b3 static helpers below resolve this implicitly, giving each row a label in a col-md-3
 * column and its value in a col-md-9 column.
 */
implicit def /* 7.2 */implicitFieldConstructor = {
        views.html.b3.horizontal.fieldConstructor("col-md-3", "col-md-9")
    }

// The key "accesslog.header.view" is used twice: without arguments as the layout title, and with
// logEntry.time as the argument for the visible h2 heading.
Seq[Any](format.raw/*9.1*/("""

"""),format.raw/*14.1*/("""

"""),_display_(/*16.2*/main(Messages("accesslog.header.view"), "accesslogs")/*16.56*/ {_display_(Seq[Any](format.raw/*16.58*/("""
<!-- Begin page content -->
    <!-- Page header -->
    <div class="page-header">
        <h2>"""),_display_(/*20.14*/Messages("accesslog.header.view", logEntry.time)),format.raw/*20.62*/("""</h2>
    </div>

    <!-- Actions -->
    <div id="actions" class="actionbar clearfix">

        <div class="pull-right">
            <!-- No actions here -->
        </div>
    </div>

    <!-- Page content -->
    <fieldset class="form-horizontal">
        <legend>"""),_display_(/*34.18*/Messages("accesslog.entry.details")),format.raw/*34.53*/("""</legend>
        """),_display_(/*35.10*/static(label = "accesslog.entry.target.name")/*35.55*/ {_display_(Seq[Any](format.raw/*35.57*/(""" """),_display_(/*35.59*/logEntry/*35.67*/.target.name),format.raw/*35.79*/(""" """)))}),format.raw/*35.82*/("""
        """),_display_(/*36.10*/static(label = "accesslog.entry.user.name")/*36.53*/ {_display_(Seq[Any](format.raw/*36.55*/(""" """),_display_(/*36.57*/logEntry/*36.65*/.user.name),format.raw/*36.75*/(""" """)))}),format.raw/*36.78*/("""
    """),format.raw/*37.5*/("""</fieldset>

""")))}))
      }
    }
  }

    // Uncurried form of apply that passes the UI context explicitly instead of implicitly.
    def render(logEntry:LogEntry,uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(logEntry)(uiContext)

    // Curried function value that takes the entry first and the UI context second, then calls
    // apply.
    def f:((LogEntry) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (logEntry) => (uiContext) => apply(logEntry)(uiContext)

    // Returns this same template object.
    def ref: this.type = this

}
