package views.html.b3.custom

import play.api.i18n.MessagesProvider
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template4}
import views.html.bs.Args

/**
 * The label of a form group, as the custom field constructors write it; nothing when there is no
 * label. classes is appended to "control-label", e.g. " col-md-3" or " sr-only".
 */
object controlLabel extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template4[Option[Any], String, Option[String], MessagesProvider, HtmlFormat.Appendable] {

  def apply(label: Option[Any], classes: String, forId: Option[String])(implicit msgsProv: MessagesProvider): HtmlFormat.Appendable = {
    _display_(label.map { l =>
      _display_(Seq[Any](
        format.raw("\n\t"),
        format.raw("<label class=\"control-label"), _display_(classes), format.raw("\""),
        _display_(forId.map(id => _display_(Seq[Any](format.raw(" for=\""), _display_(id), format.raw("\""))))),
        format.raw(">"),
        _display_(Args.msg(l)),
        format.raw("</label>")
      ))
    })
  }

  def render(label: Option[Any], classes: String, forId: Option[String], msgsProv: MessagesProvider): HtmlFormat.Appendable =
    apply(label, classes, forId)(msgsProv)

  def f: ((Option[Any], String, Option[String]) => (MessagesProvider) => HtmlFormat.Appendable) =
    (label, classes, forId) => msgsProv => apply(label, classes, forId)(msgsProv)

  def ref: this.type = this

}
