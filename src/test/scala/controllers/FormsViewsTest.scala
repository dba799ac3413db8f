/*
 * Drives the admin configuration pages for form assemblies and views through HTTP requests against
 * the running app, then checks the stored results through FormService and ViewService. The
 * numbered order matters because each test builds on the last. Test 1 creates the form "demo",
 * test 2 adds an "et" label, test 3 deletes it and restores it from its own download. Tests 5 to 7
 * repeat that cycle for the view "demo", whose column points at the field the form defines. The
 * last test puts a group with an admin-only field into the institution form and counts the table
 * cells that a reader sees.
 */
package controllers

import models._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, MethodOrderer, Order, Test, TestMethodOrder}
import play.api.test.Helpers._
import services.{FormService, ViewService}
import support.AppTestBase

/** Form assemblies and views, as an admin designs them. */
@TestMethodOrder(classOf[MethodOrderer.OrderAnnotation])
class FormsViewsTest extends AppTestBase {

  /**
   * Both services come from the app's injector on each use, not once at construction.
   */
  private def forms = app.injector.instanceOf[FormService]
  private def viewService = app.injector.instanceOf[ViewService]
  /**
   * Looks the form up by name on every call, so after the delete and upload in test 3 it gives the
   * id of whatever form now carries the name; between those two steps the double get would throw.
   */
  private def formId = await(forms.find("name" -> "demo")).get._id.get
  private def viewId = await(viewService.find("name" -> "demo")).get._id

  /**
   * Prefix for the first field group of the first section, used to build the indexed keys that
   * bind the nested form.
   */
  private val g = "sections[0].fieldgroups[0]"
  private val f = s"$g.fields[0]"
  /**
   * Builds one section "main" with one group "general" and one required text field "title". Only
   * the comment and the field label vary, so a later read shows which save took effect. The stored
   * field name joins section, group and field: "main.general.title".
   */
  private def formData(comment: String, label: String) = Seq("name" -> "demo", "info" -> "Demo", "comment" -> comment,
    "active" -> "true", "sections[0].name" -> "main", "sections[0].title" -> "Main", "sections[0].info" -> "",
    s"$g.name" -> "general", s"$g.title" -> "General", s"$g.layout" -> "horizontal", s"$g.info" -> "",
    s"$g.access.read" -> "everyone", s"$g.access.edit" -> "admin", s"$f.name" -> "title", s"$f.label" -> label,
    s"$f.info" -> "", s"$f.kind" -> "text", s"$f.optionsType" -> "entervalues", s"$f.options" -> "", s"$f.default" -> "",
    s"$f.required" -> "true", s"$f.access.read" -> "everyone", s"$f.access.edit" -> "admin")

  /**
   * The single column refers to "main.general.title", the field name that formData's structure
   * produces.
   */
  private def viewData(comment: String, title: String) = Seq("presentation" -> "table", "name" -> "demo", "title" -> title,
    "info" -> "", "comment" -> comment, "active" -> "true", "key" -> "",
    "columns[0].field" -> "main.general.title", "columns[0].title" -> "Title", "columns[0].link" -> "true")

  /**
   * Signs in once for the whole class; every test after it reuses that admin session.
   */
  @BeforeAll
  def admin(): Unit = signInAdmin()

  @Test @Order(1)
  def formIsCreatedShownEditedAndListsItsFields(): Unit = {
    assertEquals(OK, status(get("/configuration/forms/new")))
    // The form does not exist before this post; flashKey reads which flash key the redirect
    // carries.
    assertEquals(Some("success"), flashKey(post("/configuration/forms", formData("first", "Title"): _*)))
    assertTrue(contentAsString(get("/configuration/forms")).contains("demo"))
    assertEquals(OK, status(get(s"/configuration/forms/$formId")))
    assertEquals(OK, status(get(s"/configuration/forms/$formId/edit")))
    // Saves comment "second", which tests 3 and 4 rely on when they compare restored data.
    assertEquals(Some("success"), flashKey(post(s"/configuration/forms/$formId", formData("second", "Title"): _*)))
    val form = await(forms.find(formId)).get
    assertEquals("second", form.comment)
    // A field's name is the dotted path of its section, its group and itself.
    assertEquals(List("main.general.title"), form.fields.map(_.name))
    // The fields endpoint takes the form name in t and lists the full dotted field names.
    assertTrue(contentAsString(get("/configuration/forms/fields.json?t=demo")).contains("\"main.general.title\""))
  }

  @Test @Order(2)
  def formTranslationIsSavedBesideTheDefault(): Unit = {
    // Posting under the language segment "et" stores only the translated label; the label value
    // posted with no language in test 1 stays as it was.
    assertEquals(Some("success"), flashKey(post(s"/configuration/forms/$formId/et", formData("second", "Pealkiri"): _*)))
    assertEquals(OK, status(get(s"/configuration/forms/$formId/et")))
    assertEquals(OK, status(get(s"/configuration/forms/$formId/et/edit")))
    // The label is a per-language map, so one field holds both texts after the two saves.
    val label = await(forms.find(formId)).get.fields.head.label
    assertEquals(Some("Pealkiri"), label.values.get("et"))
    assertEquals(Some("Title"), label.values.get(""))
  }

  @Test @Order(3)
  def formsAreDownloadedUploadedAndDeleted(): Unit = {
    val one = get(s"/configuration/forms/$formId/download")
    // A single-form download names its file after the form id, e.g. "<id>.json".
    assertTrue(header(CONTENT_DISPOSITION, one).get.contains(s"$formId.json"))
    // The full export is taken before the delete so it can be uploaded again below.
    val all = contentAsString(get("/configuration/forms/download"))
    assertEquals(Some("success"), flashKey(post(s"/configuration/forms/$formId/delete")))
    assertTrue(await(forms.find("name" -> "demo")).isEmpty)
    // Uploading the export recreates the deleted form; comment "second" shows the restored copy is
    // the state after test 1's update.
    assertEquals(Some("success"), flashKey(upload("/configuration/forms/upload", "forms.json", all)))
    assertEquals("second", await(forms.find(formId)).get.comment)
  }

  @Test @Order(4)
  def formMistakesAreReported(): Unit = {
    // Dropping the name key alone is enough for the create to fail with 400.
    assertEquals(BAD_REQUEST, status(post("/configuration/forms", formData("x", "Title").filterNot(_._1 == "name"): _*)))
    // An upload with no file name and no content ends with an error flash, not a failed request.
    assertEquals(Some("error"), flashKey(upload("/configuration/forms/upload", "", "")))
  }

  @Test @Order(5)
  def viewIsCreatedShownEditedAndDeleted(): Unit = {
    assertEquals(OK, status(get("/configuration/views/new")))
    assertEquals(Some("success"), flashKey(post("/configuration/views", viewData("first", "Demo"): _*)))
    assertTrue(contentAsString(get("/configuration/views")).contains("demo"))
    assertEquals(OK, status(get(s"/configuration/views/$viewId")))
    assertEquals(OK, status(get(s"/configuration/views/$viewId/edit")))
    assertEquals(Some("success"), flashKey(post(s"/configuration/views/$viewId", viewData("second", "Demo"): _*)))
    // A view's comment is optional, unlike a form's.
    assertEquals(Some("second"), await(viewService.find(viewId)).get.comment)
  }

  @Test @Order(6)
  def viewLanguageIsEditedApart(): Unit = {
    assertEquals(Some("success"), flashKey(post(s"/configuration/views/$viewId/et", viewData("second", "Vaade"): _*)))
    assertEquals(OK, status(get(s"/configuration/views/$viewId/et")))
    assertEquals(OK, status(get(s"/configuration/views/$viewId/et/edit")))
    // The view title is optional and holds a per-language map, like the form label in test 2.
    val title = await(viewService.find(viewId)).get.title.get
    assertEquals(Some("Vaade"), title.values.get("et"))
    assertEquals(Some("Demo"), title.values.get(""))
  }

  @Test @Order(7)
  def viewsAreDownloadedUploadedAndDeleted(): Unit = {
    // The id is kept before the delete because viewId looks the view up by name and would fail
    // while it is gone. Reusing it after the upload shows that the upload brings back the same id.
    val id = viewId
    assertTrue(header(CONTENT_DISPOSITION, get(s"/configuration/views/$id/download")).get.contains(s"$id.json"))
    val all = contentAsString(get("/configuration/views/download"))
    assertEquals(Some("success"), flashKey(post(s"/configuration/views/$id/delete")))
    assertTrue(await(viewService.find(id)).isEmpty)
    assertEquals(Some("success"), flashKey(upload("/configuration/views/upload", "views.json", all)))
    assertEquals(Some("second"), await(viewService.find(id)).get.comment)
  }

  @Test @Order(8)
  def viewMistakesAreReported(): Unit = {
    assertEquals(BAD_REQUEST, status(post("/configuration/views", viewData("x", "Demo").filterNot(_._1 == "name"): _*)))
    assertEquals(Some("error"), flashKey(upload("/configuration/views/upload", "", "")))
  }

  @Test @Order(9)
  def inlineGroupAddedLaterShowsOnlyTheReadableColumns(): Unit = {
    // Gives the institution form a single description field; its first group is kept as info
    // below.
    makeForm("institution", FormField("description", "Description"))
    val form = await(forms.find("name" -> "institution")).get
    val info = form.sections.head.fieldgroups.head
    // The institution is saved before the extra group exists, so it has no values for that group's
    // fields.
    val id = savedId("/institutions", "name" -> "Acme", "ident" -> "I-1", "general.info[0].description" -> "rockets")
    val users = app.injector.instanceOf[services.UserService]
    // A second, non-admin account is signed up, activated directly in the store, added to the
    // institution and made its owner, so it may open the edit page.
    signUp("owner@example.com", "Owner-pass-1")
    val owner = await(users.find("email" -> "owner@example.com")).get
    await(users.save(owner.copy(activated = true)))
    await(post(s"/institutions/$id/users/add", "user[0]" -> owner._id))
    await(post(s"/institutions/$id/roles", "owner[0]" -> owner._id))
    // Only this field limits reading to admins; its neighbours keep the default access.
    val adminOnly = FormField("contact", "Contact", access = Access(read = Read.Admin))
    val extra = FormFieldGroup("extra", "Extra", 1, "I", "", fields = List(FormField("first", "First"), adminOnly, FormField("last", "Last")))
    // Replaces the sections with one "general" section that holds the original group followed by
    // the new one.
    await(forms.update(form._id.get, form.copy(sections = List(FormSection("general", "General", fieldgroups = List(info, extra)))), ""))
    def cells(path: String) = {
      // Takes the first table whose class is exactly "table table-condensed" or that plus "
      // form-inline". (?s) lets the lazy match cross lines and stop at the first closing tag. The
      // result counts the <th> and <td> tags in that table.
      val table = "(?s)<table class=\"table table-condensed( form-inline)?\">.*?</table>".r.findFirstIn(contentAsString(get(path))).get
      ("<th>".r.findAllIn(table).length, "<td>".r.findAllIn(table).length)
    }
    // Clearing the session cookies makes the show page an anonymous request.
    session = Seq.empty
    // Two headers and two cells come from first and last only: the admin-only contact column is
    // left out of three.
    assertEquals((2, 2), cells(s"/institutions/$id"))
    // The owner is not an admin, so the edit page must hide the contact column as well.
    signIn("owner@example.com", "Owner-pass-1")
    assertEquals((2, 2), cells(s"/institutions/$id/edit"))
  }
}
