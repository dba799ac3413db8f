package views.html.common

import models._
import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template2}

/**
 * Entity header above the section tabs of the shared show, owners and processes pages: the same
 * heading the entity's own pages show, or just the name for institutions and registrations.
 */
object header extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template2[Composite, Messages, HtmlFormat.Appendable] {

  def apply(entity: Composite)(implicit msg: Messages): HtmlFormat.Appendable = entity match {
    case e: InfoSystem => views.html.infosystems.header(e)
    case e: InfoService => views.html.infoservices.header(e)
    case e: PublicService => views.html.publicservices.header(e)
    case e: InfoAsset => views.html.infoassets.header(e)
    case e => views.html.institutions.header(e)
  }

  def render(entity: Composite, msg: Messages): HtmlFormat.Appendable = apply(entity)(msg)

  def f: Composite => (Messages => HtmlFormat.Appendable) = (entity) => (msg) => apply(entity)(msg)

  def ref: this.type = this
}
