/*
 * Renders the owner editing page of an info system inside the main layout: the system header, a
 * form posting to updateOwners for this system, the section tabs with the owners tab active, and
 * the change history below the form. Every user passed in gets one table row with a checkbox that
 * starts checked when the system already counts that user as an owner, so submitting sends every
 * box left checked, existing owners included. Cancel links back to the read-only owners page
 * without posting.
 */
package views.html.infosystems

import play.api.i18n.Messages
import play.twirl.api.{BaseScalaTemplate, Format, HtmlFormat, Template4}

import controllers.routes
import views.UIContext
import views.html.helper.{CSRF, form}
import views.html.layout.{history, main}
import models._

/**
 * Template4 fixes the shapes of render and f; apply is the entry point.
 */
object editOwners extends BaseScalaTemplate[HtmlFormat.Appendable, Format[HtmlFormat.Appendable]](HtmlFormat)
  with Template4[ViewForm, InfoSystem, List[User], UIContext, HtmlFormat.Appendable] {

  /**
   * The implicits import sits inside apply, so it affects only this method's body. header here
   * resolves to this package's info system header, not the common one, since only this package's
   * header is in scope.
   */
  def apply(viewForm: ViewForm, is: InfoSystem, users: List[User])(implicit uiContext: UIContext): HtmlFormat.Appendable = {
    import views.UIContext.Implicits._
    // The leading raw newlines only add whitespace before the page.
    _display_(Seq[Any](format.raw("\n"), format.raw("\n"), format.raw("\n"), format.raw("\n\n"),
      _display_(main(Messages("system.title", is.name), "systems") {
        // For users a, b and c where only b owns the system, the rows get ids owner_0 to owner_2
        // and only owner[1] starts checked; unchecking b and checking c then posts just owner[2].
        _display_(Seq[Any](format.raw("\n\n"),
          format.raw("<!-- Begin page content -->\n    <!-- Header -->\n    "),
          _display_(header(is)),
          format.raw("\n\n    "),
          _display_(form(action = routes.InfoSystemsController.updateOwners(is.id)) {
            // The CSRF field is written first inside the form, so the token is posted with the
            // owner checkboxes. The submit button also sits inside this form and needs no form
            // attribute.
            _display_(Seq[Any](format.raw("\n        "),
              _display_(CSRF.formField),
              format.raw("\n\n        "),
              format.raw("<!-- Actions -->\n        <div id=\"actions\" class=\"actionbar clearfix\">\n            <div class=\"btn-group-sm pull-right\">\n                <a href=\""),
              _display_(routes.InfoSystemsController.owners(is.id)),
              format.raw("\" class=\"btn btn-default\">"),
              _display_(Messages("cancel")),
              format.raw("</a> "),
              _display_(Messages("or")),
              format.raw("\n                "),
              format.raw("<input type=\"submit\" value=\""),
              _display_(Messages("system.owners.update")),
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
                // Each checkbox is named owner[i] by row position and carries the user's _id;
                // browsers send only checked boxes, so the posted indices can have gaps.
                _display_(Seq[Any](format.raw("\n                    "),
                  format.raw("<tr>\n                        <td>"),
                  _display_(user.fullName),
                  format.raw("</td>\n                        <td>"),
                  _display_(user.email),
                  format.raw("</td>\n                        <td>"),
                  _display_(user.phone),
                  format.raw("</td>\n                        <td><div class=\"checkbox\">\n                            <label for=\""),
                  _display_(s"owner_$i"),
                  format.raw("\">\n                                <input type=\"checkbox\" id=\""),
                  _display_(s"owner_$i"),
                  format.raw("\" name=\""),
                  _display_(s"owner[$i]"),
                  format.raw("\" value=\""),
                  _display_(user._id),
                  format.raw("\""),
                  _display_(if (is.isOwner(Some(user))) " checked"),
                  format.raw(">\n                                "),
                  _display_(Messages("system.role.owner")),
                  format.raw("\n                            "),
                  format.raw("</label>\n                            </div>\n                        </td>\n                    </tr>\n                ")))
              }),
              format.raw("\n                "),
              format.raw("</tbody>\n            </table>\n            "),
              _display_(if (users.isEmpty) {
                // The table and its header row are still rendered when users is empty; only this
                // notice is added below them.
                _display_(Seq[Any](format.raw("<p><em>"),
                  _display_(Messages("parentinstitution.users.empty")),
                  format.raw("</em></p>")))
              }),
              format.raw("\n        "),
              format.raw("</div>\n    ")))
          }),
          format.raw("\n    "),
          _display_(history(is.history)),
          format.raw("\n")))
      }),
      format.raw("\n")))
  }

  /**
   * Same as apply, with the context passed explicitly.
   */
  def render(viewForm: ViewForm, is: InfoSystem, users: List[User], uiContext: UIContext): HtmlFormat.Appendable =
    apply(viewForm, is, users)(uiContext)

  /**
   * Curried form of apply, context last.
   */
  def f: (ViewForm, InfoSystem, List[User]) => UIContext => HtmlFormat.Appendable =
    (viewForm, is, users) => (uiContext) => apply(viewForm, is, users)(uiContext)

  def ref: this.type = this
}
