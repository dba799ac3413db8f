/*
 * Builds the HTML page where a user picks which users own a public service, inside the main
 * layout, with the page title taken from the service name. The page shows the service header, a
 * form that posts to updateOwners for the service id, the section tabs, and a table with one owner
 * checkbox per user. The service history comes after the form. render and f call the same apply,
 * passing the UIContext explicitly or as a curried function.
 */
package views.html.publicservices

import play.api.i18n.Messages
import play.twirl.api.{ BaseScalaTemplate, Format, HtmlFormat, Template4 }
import models.{ PublicService, User, ViewForm }
import views.UIContext
import views.UIContext.Implicits._

object editOwners extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
    with Template4[ViewForm, PublicService, List[User], UIContext, HtmlFormat.Appendable] {

  /**
   * Edit PublicService owners.
   * @param viewForm The form definition used for the section tabs.
   * @param is The PublicService to edit.
   * @param users The users to list.
   */
  def apply(viewForm: ViewForm, is: PublicService, users: List[User])(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    _display_(Seq[Any](format.raw("\n"), format.raw("\n"),
      _display_(views.html.layout.main(Messages("publicservice.title", is.name), "publicservices") {
        _display_(Seq[Any](format.raw("\n   "), format.raw("<!-- Header -->\n    "),
          _display_(header(is)),
          format.raw("\n\n    "),
          _display_(views.html.helper.form(controllers.routes.PublicServicesController.updateOwners(is.id)) {
            _display_(Seq[Any](format.raw("\n        "),
              _display_(views.html.helper.CSRF.formField),
              format.raw("\n\n        "),
              format.raw("<!-- Actions -->\n        <div id=\"actions\" class=\"actionbar clearfix\">\n            <div class=\"btn-group-sm pull-right\">\n                <a href=\""),
              _display_(controllers.routes.PublicServicesController.owners(is.id)),
              format.raw("\" class=\"btn btn-default\">"),
              _display_(Messages("cancel")),
              format.raw("</a> "),
              _display_(Messages("or")),
              format.raw("\n                "),
              format.raw("<input type=\"submit\" value=\""),
              _display_(Messages("publicservice.owners.update")),
              format.raw("\" class=\"btn btn-primary\">\n            </div>\n        </div>\n\n        <!-- Section tabs -->\n        "),
              _display_(tabs(viewForm, is, "owners")),
              format.raw("\n\n        "),
              format.raw("<div class=\"form-content\">\n\n            <!-- Users list -->\n            <table class=\"table table-striped\">\n                <thead>\n                    <tr>\n                        <th>"),
              _display_(Messages("views.header.name")),
              format.raw("</th>\n                        <th>"),
              _display_(Messages("views.header.email")),
              format.raw("</th>\n                        <th>"),
              _display_(Messages("views.header.phone")),
              format.raw("</th>\n                        <th>"),
              _display_(Messages("views.header.roles")),
              format.raw("</th>\n                    </tr>\n                </thead>\n                <tbody>\n                "),
              _display_(users.zipWithIndex.map { case (user, i) =>
                _display_(Seq[Any](format.raw("\n                    "), format.raw("<tr>\n                        <td>"),
                  _display_(user.fullName),
                  format.raw("</td>\n                        <td>"),
                  _display_(user.email),
                  format.raw("</td>\n                        <td>"),
                  _display_(user.phone),
                  format.raw("</td>\n                        <td><div class=\"checkbox\">\n                            <label for=\""),
                  _display_("owner_" + i),
                  format.raw("\">\n                                <input type=\"checkbox\" id=\""),
                  _display_("owner_" + i),
                  format.raw("\" name=\""),
                  _display_("owner[" + i + "]"),
                  format.raw("\" value=\""),
                  _display_(user._id),
                  format.raw("\""),
                  _display_(if (is.isOwner(Some(user))) " checked"),
                  format.raw(">\n                                "),
                  _display_(Messages("publicservice.role.owner")),
                  format.raw("\n                            "),
                  format.raw("</label>\n                            </div>\n                        </td>\n                    </tr>\n                ")))
              }),
              format.raw("\n                "),
              format.raw("</tbody>\n            </table>\n            "),
              _display_(if (users.isEmpty) {
                _display_(Seq[Any](format.raw("<p><em>"),
                  _display_(Messages("parentinstitution.users.empty")),
                  format.raw("</em></p>")))
              }),
              format.raw("\n        "),
              format.raw("</div>\n    ")))
          }),
          format.raw("\n    "),
          _display_(views.html.layout.history(is.history)),
          format.raw("\n")))
      }),
      format.raw("\n")))
  }

  /**
   * Same output as apply, with the UIContext given as an ordinary argument.
   */
  def render(viewForm: ViewForm, is: PublicService, users: List[User], uiContext: UIContext): HtmlFormat.Appendable =
    apply(viewForm, is, users)(uiContext)

  /**
   * Curried form of apply that takes the three arguments first and the UIContext last.
   */
  def f: (ViewForm, PublicService, List[User]) => UIContext => HtmlFormat.Appendable =
    (viewForm, is, users) => (uiContext) => apply(viewForm, is, users)(uiContext)

  def ref: this.type = this
}
