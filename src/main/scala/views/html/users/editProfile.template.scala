/*
 * Renders the page for editing an existing user or creating a new one, inside the main layout with
 * the "admin" section and the passwords.js script. The optional user and institution id together
 * choose where the form posts and where Cancel leads, and whether the heading shows a name or an
 * "add" title. Fields are laid out by a horizontal Bootstrap 3 field constructor made implicit
 * inside the body. A second form for deleting the user is added only when the current user may
 * delete the shown user.
 */
package views.html.users

import java.util.Locale

import controllers._
import models._
import play.api.data.Form
import play.api.i18n.Messages
import play.api.mvc.Call
import views.UIContext
import views.UIContext.Implicits._
import views.html._
import views.html.b3._
import views.html.b3.`package`.B3FieldConstructor
import views.html.layout.{history, main}

/**
 * Exposes the page through apply, plus render and f, which take the UI context as an ordinary
 * argument.
 */
object editProfile extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template4[Form[User.Data],Option[User],Option[String],UIContext,play.twirl.api.HtmlFormat.Appendable] {

    /**
     * Edit the given profile.
     *
     * @param frm       Form with edit data.
     * @param user      User to edit.
     */
    def apply(frm: Form[User.Data], user: Option[User], institutionId: Option[String] = None)(implicit uiContext: UIContext):
        // institutionId is not covered by the doc comment above, yet it decides both the Cancel
        // target and, for a new user, the save route.
        play.twirl.api.HtmlFormat.Appendable = {
      // Only a current user with the admin flag gets the admin checkbox, and a hidden admin=false
      // input goes with it because an unchecked box sends nothing. The delete form calls user.get,
      // which is reached only when user is defined, since exists is false for None.
      _display_ {
        {

          // Implicit so that the text, select and checkbox helpers below pick it up without
          // passing it on each call; labels take four of twelve grid columns and inputs take
          // eight.
          implicit def implicitFieldConstructor: B3FieldConstructor = {
            horizontal.fieldConstructor("col-md-4", "col-md-8")
          };

          /**
           * Where the cancel link leads.
           */
          def backAction(): Call = {
            // Some("inst1") sends Cancel back to that institution's user list, and None sends it
            // to the general users index.
            institutionId match {
              case Some(value) => routes.InstitutionsController.users(value)
              case None => routes.UsersController.index()
            }
          }

          /**
           * Where to submit the user data.
           */
          def action = {
            // An existing user always wins. Editing a user posts to update with that user's id
            // even when an institution id is also given.
            user match {
              case Some(value) => routes.UsersController.update(value._id)
              // For a new user, the institution id picks which save route is used.
              case None => institutionId match {
                // Some("inst1") with no user posts to saveInstitutionUser("inst1").
                case Some(value) => routes.UsersController.saveInstitutionUser(value)
                // With neither a user nor an institution, the new user is saved through the plain
                // saveUser route.
                case None => routes.UsersController.saveUser
              }
            }
          };Seq[Any](format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),format.raw("""


"""),_display_(main(Messages("user.edit.title"),
        "admin",
        List("passwords.js")
    ) {_display_(Seq[Any](format.raw("""

    """),format.raw("""<!-- Form validation errors, if any -->
    """),_display_(alerts.apiFormErrors(frm)),format.raw("""

    """),_display_(b3.form(action, 'enctype -> "multipart/form-data", 'autocomplete -> "off") {_display_(Seq[Any](format.raw("""
        """),_display_(helper.CSRF.formField),format.raw("""

        """),format.raw("""<!-- Prevent autocomplete filling in the fields -->
        <input type="text" style="display:none"><input type="password" style="display:none">

        <div class="row">
            <div class="user col-md-6 col-md-offset-3">
                <div class="row">
                    <hr class="col-md-12" />
                    <h4 class="col-md-8">"""),_display_(user.map(_.fullName).getOrElse(Messages("user.add.title"))),format.raw("""</h4>
                    """),_display_(user.map { user =>_display_(Seq[Any](format.raw("""
                    """),format.raw("""<div class="col-md-4 text-right">
                        <img src=""""),_display_(user.avatarURL.getOrElse(routes.Assets.versioned("images/silhouette.png"))),format.raw("""" height="40px" />
                    </div>
                    """)))}),format.raw("""
                    """),format.raw("""<hr class="col-md-12" />
                </div>
                <div class="actionbar">
                    <div class="pull-right">
                        <a href=""""),_display_(backAction),format.raw("""" class="btn btn-sm btn-default">"""),_display_(Messages("cancel")),format.raw("""</a> """),_display_(Messages("or")),format.raw("""
                        """),format.raw("""<input type="submit" value=""""),_display_(if(user.isDefined) {Messages("user.save")} else {Messages("user.create")}),format.raw("""" class="btn btn-sm btn-primary">
                    </div>
                </div>
                <div class="form-content">
                    <div class="row data">
                        <div class="col-md-12">
                            """),_display_(text(frm("firstName"), '_label -> Messages("first.name"),'_help -> "", 'placeholder -> Messages("first.name"))),format.raw("""
                            """),_display_(text(frm("lastName"), '_label -> Messages("last.name"), '_help -> "", 'placeholder -> Messages("last.name"))),format.raw("""
                            """),_display_(text(frm("email"), '_label -> Messages("email"), '_help -> "", 'placeholder -> Messages("email"))),format.raw("""
                            """),_display_(text(frm("phone"), '_label -> Messages("phone"), '_help -> "", 'placeholder -> Messages("phone"))),format.raw("""
                            """),_display_(select(
                                frm("language"), options = uiContext.langs.availables.map { lang =>
                                    // Option values are language codes, and labels are the
                                    // language names given by the JVM default locale. Under an
                                    // English default, language "de" shows as "German".
                                    lang.code -> Locale.forLanguageTag(lang.language).getDisplayLanguage
                                },
                                '_label -> Messages("language"), '_help -> "", 'placeholder -> Messages("language")
                            )),format.raw("""

                            """),_display_(eyePassword(frm("password"),
                                'placeholder -> Messages("password")
                            )(
                                'class -> "input-group",
                                '_label -> Messages("password")
                            )),format.raw("""

                            """),_display_(if(uiContext.user.exists(_.admin)) {_display_(Seq[Any](format.raw("""
                                """),_display_(checkbox(frm("admin"), '_label -> Messages("user.roles.admin"), '_help -> "", 'placeholder -> Messages("user.roles.admin"))),format.raw("""
                                """),format.raw("""<input type="hidden" name="admin" value="false" />
                            """)))} else {}),format.raw("""
                        """),format.raw("""</div>
                        <hr class="col-md-12" />
                    </div>
                </div>
            </div>
        </div>
    """)))}),format.raw("""
    """),_display_(if(user.exists(_.isDeletable(uiContext.user))) {_display_(Seq[Any](format.raw("""
        """),_display_(b3.form(routes.UsersController.delete(user.get._id), 'class -> "topRight", 'id -> "deleteForm") {_display_(Seq[Any](format.raw("""
            """),_display_(helper.CSRF.formField),format.raw("""
            """),format.raw("""<input type="button" value=""""),_display_(Messages("user.delete")),format.raw("""" class="btn btn-sm btn-danger"
                onclick="bootbox.confirm('"""),_display_(Messages("user.delete.confirm")),format.raw("""', function(result) """),format.raw("""{"""),format.raw(""" """),format.raw("""if(result) $('#deleteForm').submit() """),format.raw("""}"""),format.raw(""")">
        """)))}),format.raw("""
    """)))}),format.raw("""
    """),_display_(history()),format.raw("""
""")))}),format.raw("""
"""))
        }
      }
    }

  /**
   * Takes the UI context as a plain fourth argument and passes it on as the implicit one. Unlike
   * apply, institutionId has no default here.
   */
  def render(frm:Form[User.Data],user:Option[User],institutionId:Option[String],uiContext:UIContext): play.twirl.api.HtmlFormat.Appendable = apply(frm,user,institutionId)(uiContext)

  /**
   * Curried form of render: the three data arguments first, then the UI context.
   */
  def f:((Form[User.Data],Option[User],Option[String]) => (UIContext) => play.twirl.api.HtmlFormat.Appendable) = (frm,user,institutionId) => (uiContext) => apply(frm,user,institutionId)(uiContext)

  /**
   * Returns this same template object.
   */
  def ref: this.type = this

}
