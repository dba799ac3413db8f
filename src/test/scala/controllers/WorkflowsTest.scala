/*
 * Covers workflows as an admin defines them: CRUD, per-language texts, download and upload, actor
 * lookup, running a process on an institution, and the overdue reminder job. No test order is
 * declared, so each test creates its own workflow under a distinct name and finds it again by its
 * English name. Setup saves three email templates whose text is their own name, so mailed can tell
 * which template produced a message. Mail checks clear the shared mailer first where exact
 * contents matter.
 */
package controllers

import akka.actor.ActorRef
import jobs.WorkflowReminder
import models.{ChangeHistory, I18nText}
import models.emails.EmailTemplate
import models.workflow.{ActionType, Workflow}
import play.api.inject.BindingKey
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeAll, Test}
import play.api.libs.json.Json
import play.api.test.Helpers._
import services.{EmailTemplateService, UserService, WorkflowProcessService, WorkflowService}
import support.AppTestBase

/** Workflows as an admin defines them, the processes they start on an entity, and their reminders. */
class WorkflowsTest extends AppTestBase {

  private def workflows = app.injector.instanceOf[WorkflowService]
  /**
   * Re-read on each use; the admin is the actor of every step the form defines.
   */
  private def adminId = await(app.injector.instanceOf[UserService].find("email" -> "admin@example.com")).get._id

  @BeforeAll
  def setUp(): Unit = {
    signInAdmin()
    // The institution form here has no fields, so institutions need only a name and ident.
    makeForm("institution")
    val templates = app.injector.instanceOf[EmailTemplateService]
    for (name <- Seq("default.action.required", "default.process.completed", "default.action.reminder"))
      // Each template carries its name as text and "${url}" as the other text; mailed matches
      // mails by that name.
      await(templates.save(EmailTemplate("", name, "", isActive = true, ChangeHistory.create(None), I18nText(Map("" -> name)), I18nText(Map("" -> "${url}")))))
  }

  private def processes = app.injector.instanceOf[WorkflowProcessService]

  /**
   * Goes through the base class's eventually rather than a single read of the sent list.
   */
  private def mailed(subject: String): Boolean = eventually(mailer.sent.exists(_.subject == subject))

  /** A manual workflow on institutions: one step for the admin with an approve and a reject action. */
  private def workflowForm(name: String) = Seq("name" -> name, "comment" -> "c", "active" -> "true", "info" -> "i",
    "properties.trigger" -> "manual", "properties.target" -> "institution",
    "steps[0].name" -> "review", "steps[0].title" -> "Review", "steps[0].info" -> "", "steps[0].timelimit" -> "2",
    "steps[0].actors[0]" -> adminId, "steps[0].terminate" -> "true",
    "steps[0].actions[0].name" -> "approve", "steps[0].actions[0].title" -> "Approve", "steps[0].actions[0].result" -> "positive",
    "steps[0].actions[1].name" -> "reject", "steps[0].actions[1].title" -> "Reject", "steps[0].actions[1].result" -> "negative")

  private def saved(name: String): Workflow =
    // Finds a workflow by its English name and throws if none matches.
    await(workflows.findAll()).find(_.name.toString(play.api.i18n.Lang("en")) == name).get

  @Test
  def workflowIsCreatedShownEditedAndDeleted(): Unit = {
    assertEquals(OK, status(get("/workflows/new")))
    // Without the name key the create fails with 400.
    assertEquals(BAD_REQUEST, status(post("/workflows", workflowForm("").filterNot(_._1 == "name"): _*)))
    assertEquals(Some("success"), flashKey(post("/workflows", workflowForm("Approval"): _*)))
    val wf = saved("Approval")
    // The actor id posted in the form is stored on the first step.
    assertEquals(adminId, wf.steps.head.actors.head._id)
    assertTrue(contentAsString(get("/workflows")).contains("Approval"))
    assertTrue(contentAsString(get(s"/workflows/${wf._id}")).contains("Approve"))
    assertEquals(OK, status(get(s"/workflows/${wf._id}/edit")))
    assertEquals(SEE_OTHER, status(post(s"/workflows/${wf._id}", workflowForm("Approval 2"): _*)))
    // The update keeps the comment "c" from the form.
    assertEquals("c", saved("Approval 2").comment)
    assertEquals(SEE_OTHER, status(post(s"/workflows/${wf._id}/delete")))
    assertTrue(await(workflows.find(wf._id)).isEmpty)
  }

  @Test
  def workflowTextsAreEditedPerLanguage(): Unit = {
    await(post("/workflows", workflowForm("Per language"): _*))
    val wf = saved("Per language")
    assertEquals(OK, status(get(s"/workflows/${wf._id}/et/edit")))
    assertEquals(SEE_OTHER, status(post(s"/workflows/${wf._id}/et", workflowForm("Keeleti"): _*)))
    // The "et" page shows the translated name while the default page keeps the original.
    assertTrue(contentAsString(get(s"/workflows/${wf._id}/et")).contains("Keeleti"))
    assertTrue(contentAsString(get(s"/workflows/${wf._id}")).contains("Per language"))
  }

  @Test
  def workflowsAreDownloadedAndUploadedAgain(): Unit = {
    await(post("/workflows", workflowForm("Round trip"): _*))
    // The full export is taken before removal so the upload below can restore it.
    val json = contentAsString(get("/workflows/download"))
    await(workflows.removeById(saved("Round trip")._id))
    assertEquals(Some("success"), flashKey(upload("/workflows/upload", "workflows.json", json)))
    assertEquals("Round trip", saved("Round trip").name.toString(play.api.i18n.Lang("en")))
    // An upload with no file name fails even with valid JSON.
    assertEquals(Some("error"), flashKey(upload("/workflows/upload", "", json)))
  }

  @Test
  def actorsAreOfferedByName(): Unit = {
    val json = Json.parse(contentAsString(get("/workflows/actors.json?search=admin")))
    // The admin is found as the first child of the second top-level entry.
    assertEquals(adminId, ((json(1) \ "children")(0) \ "id").as[String])
  }

  @Test
  def processIsStartedOnAnInstitutionAndEndsWithAnAction(): Unit = {
    await(post("/workflows", workflowForm("Review institution"): _*))
    val wf = saved("Review institution")
    val inst = savedId("/institutions", "name" -> "Agency", "ident" -> "70000001")
    assertTrue(contentAsString(get(s"/institutions/$inst/processes")).contains("Review institution"))
    // Without a wf-id the start is refused with an error flash.
    assertEquals(Some("error"), flashKey(post(s"/process/institution/$inst", "comment" -> "no workflow")))
    // An unknown target institution gives 404.
    assertEquals(NOT_FOUND, status(post("/process/institution/INST-99999", "wf-id" -> wf._id, "comment" -> "go")))
    // Cleared so the mail check sees only mails from this start.
    mailer.sent.clear()
    assertEquals(Some("success"), flashKey(post(s"/process/institution/$inst", "wf-id" -> wf._id, "comment" -> "go")))
    val process = await(processes.findByTargetId(inst)).head
    assertTrue(process.isActive)
    assertTrue(mailed("default.action.required"))
    assertTrue(contentAsString(get("/processes")).contains("Review institution"))
    assertTrue(contentAsString(get(s"/processes/${process._id.get}")).contains("Approve"))
    assertEquals(Some(s"/institutions/$inst/processes"), redirectLocation(get(s"/processes/${process._id.get}/target")))
    val action = Seq("wf-action-comment" -> "ok", "wf-action-target-type" -> "institution", "wf-action-target-id" -> inst)
    // Without a wf-action the action is refused; adding "approve" succeeds and ends the process
    // with that action's positive result.
    assertEquals(Some("error"), flashKey(post(s"/process/action/${process._id.get}", action: _*)))
    assertEquals(Some("success"), flashKey(post(s"/process/action/${process._id.get}", action :+ ("wf-action" -> "approve"): _*)))
    val ended = await(processes.find(process._id.get)).get
    assertEquals(Some(ActionType.Positive), ended.result)
    assertTrue(mailed("default.process.completed"))
    assertEquals("positive", (contentAsJson(get(s"/processes/${process._id.get}/download")) \ "result").as[String])
    assertEquals(SEE_OTHER, status(post(s"/processes/${process._id.get}/delete")))
    // The deletion is checked through eventually rather than at once.
    assertTrue(eventually(await(processes.find(process._id.get)).isEmpty))
  }

  @Test
  def reminderEmailsTheActorsOfOverdueSteps(): Unit = {
    await(post("/workflows", workflowForm("Reminded"): _*))
    val user = await(app.injector.instanceOf[UserService].find(adminId)).get
    // Started in memory for the admin, then saved twice: once due a day ago and once due a day
    // ahead. The assertions expect exactly one reminder.
    val started = saved("Reminded").createProcess(None).start(user)
    await(processes.save(started.copy(nextStepDue = Some(java.time.LocalDateTime.now.minusDays(1)))))
    await(processes.save(started.copy(nextStepDue = Some(java.time.LocalDateTime.now.plusDays(1)))))
    mailer.sent.clear()
    // Sends Remind to the actor bound under the name "workflow-reminder".
    app.injector.instanceOf(BindingKey(classOf[ActorRef]).qualifiedWith("workflow-reminder")) ! WorkflowReminder.Remind
    assertTrue(mailed("default.action.reminder"))
    // Gives any second reminder time to arrive before the count below is checked.
    Thread.sleep(300)
    assertEquals(Seq("default.action.reminder"), mailer.sent.map(_.subject).toSeq)
    // The reminder goes to the admin, the step's only actor.
    assertEquals(Seq("admin@example.com"), mailer.sent.head.to)
  }
}
