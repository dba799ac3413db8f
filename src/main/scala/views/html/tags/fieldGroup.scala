/*
 * Renders a field group as a fieldset with its title as the legend, choosing one of three layout
 * templates by the group's layout code. render and f offer the same call uncurried or as a
 * function value.
 */
package views.html.tags

import play.api.i18n.Messages

import models._

object fieldGroup extends play.twirl.api.BaseScalaTemplate[play.twirl.api.Html,play.twirl.api.Format[play.twirl.api.Html]](play.twirl.api.HtmlFormat) with play.twirl.api.Template5[ViewFieldGroup,Map[String, Attachment],String,Messages,Option[User],play.twirl.api.Html] {

  def apply(fg: ViewFieldGroup, attachments: Map[String, Attachment] = Map.empty, pageUrl: String = "")(implicit msg: Messages, user: Option[User]):play.twirl.api.Html = {
    _display_ {
      {
      // Only the exact codes "V" (vertical) and "I" (inline) are matched. Any other value,
      // including an empty or lowercase code, falls through to the horizontal layout.
      val html = fg.layout match {
        case "V" => fieldGroupVertical(fg, attachments, pageUrl)
        case "I" => fieldGroupInline(fg, attachments, pageUrl)
        case _ => fieldGroupHorizontal(fg, attachments, pageUrl)
      }

      Seq[Any](format.raw("""
"""),format.raw("""<fieldset>
    <legend><h3 class="small">"""),_display_(fg.title),format.raw("""</h3></legend>
    """),_display_(html),format.raw("""
"""),format.raw("""</fieldset>"""))}
    }
  }

  /**
   * Forwards all five arguments to apply, passing the implicit ones explicitly.
   */
  def render(fg:ViewFieldGroup,attachments:Map[String, Attachment],pageUrl:String,msg:Messages,user:Option[User]): play.twirl.api.Html = apply(fg,attachments,pageUrl)(msg,user)

  def f:((ViewFieldGroup,Map[String, Attachment],String) => (Messages,Option[User]) => play.twirl.api.Html) = (fg,attachments,pageUrl) => (msg,user) => apply(fg,attachments,pageUrl)(msg,user)

  def ref: this.type = this

}
