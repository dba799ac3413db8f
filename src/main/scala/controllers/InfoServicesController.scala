/*
 * Play controller for information services, which belong to a parent information system, covering
 * show, create, edit and update, a JSON upload that prefills the create form, X-Road service
 * listing, WSDL download and owner editing. Forms are built from a form assembly plus the
 * translated metaData and then filled from an entity or bound from the request. The show page's
 * back link is kept in the session under "backUrl": getBackUrl sets it from the Referer and
 * getBackUrlFromSession reads it back. Most actions create their futures before a
 * for-comprehension, so the lookups run at the same time, and route failures to errorPage.
 */
package controllers

import java.io.FileInputStream
import java.net.URL
import javax.inject.Inject

import models._
import play.api.data.Form
import play.api.i18n.Messages
import play.api.libs.json.{JsValue, Json}
import play.api.mvc._
import services._

import scala.concurrent.Future
import scala.util.Try
import scala.util.control.NonFatal

/**
 * The 'services' controller
 */
class InfoServicesController @Inject()(controllerComponents: AppControllerComponents,
                                       entityService: InfoServiceService,
                                       attachmentService: AttachmentService,
                                       val infoSystemService: InfoSystemService,
                                       val viewService: ViewService,
                                       val userService: UserService,
                                       val xroadService: XRoadService)
  extends AppBaseController[InfoService](controllerComponents, entityService, attachmentService, InfoService) {

  /**
   * Runs on each request so that each meta field's label and info text are translated into the
   * current user's language; every field is wrapped in a DynamicField with an empty value.
   */
  override def metaData(implicit request: RequestHeader, msg: Messages) = InfoService.metaFields.map { mf =>
    // it's here we translate labels to the language chosen by the user
    DynamicField(mf.copy(label = msg(mf.label), info = msg(mf.info)), "")
  }

  lazy val Index = Redirect(routes.InfoServicesController.index())
  /**
   * Route references handed to the base controller; index appears twice, once as a route function
   * and once as an already-built call.
   */
  override lazy val defaultControllerActions = ControllerActions(routes.InfoServicesController.index, routes.InfoServicesController.index(),
    routes.InfoServicesController.show, routes.InfoServicesController.edit, routes.InfoServicesController.owners,
    routes.InfoServicesController.editOwners, routes.InfoServicesController.download)

  /**
   * additional form sections for the show and edit views
   */
  override def extraSections(implicit msg: Messages): Seq[FormSection] = FormSection("processes",
    I18nText(Map("" -> msg(s"${PublicService.SingularKey}.processes"))),
    access = Access(read = Read.Authenticated)) ::
    FormSection("owners",
      I18nText(Map("" -> msg(s"${PublicService.SingularKey}.owners"))),
      access = Access(read = Read.Organization)) :: Nil

  /**
   * Picks the target of the show page's back link and returns the session to send with it. A
   * usable Referer is tried first, then the stored "backUrl", then the services index. Referers
   * from this service's own show or create page yield None, so a reload or a redirect after saving
   * does not make the page link back to itself.
   */
  override def getBackUrl(request: RequestHeader, entity: Composite): (Session, String) = {
    log.debug(s"Referer: ${request.headers.get("Referer")}")
    val fromReferer = request.headers.get("Referer") match {
      case None => None
      case Some(url) => {
        Try {
          // getFile keeps only the path and query, so the result can be compared with relative
          // route URLs. A malformed Referer throws inside Try and becomes None.
          new URL(url).getFile
        }.toOption match {
          // The show and create checks come before the index check, so they still reject those
          // pages even if their paths begin with the index prefix.
          case Some(s) if s.startsWith(routes.InfoServicesController.show(entity.id).url) => None
          case Some(s) if s.startsWith(routes.InfoServicesController.create(entity.parentInfoSystemId).url) => None
          case Some(s) if s.startsWith(routes.InfoSystemsController.services(entity.parentInfoSystemId).url) => Some(s)
          case Some(s) if s.startsWith(routes.InfoServicesController.index().url) => Some(s)
          case Some(s) if s.startsWith(routes.AccessLogsController.index().url) => Some(s)
          case _ => None
        }
      }
    }
    // The session value is used only when the Referer gives nothing, and it is accepted only for
    // the parent system's services list or the services index; access-log paths are accepted from
    // the Referer alone.
    val backUrl = fromReferer.orElse(request.session.get("backUrl") match {
      case Some(s) if s.startsWith(routes.InfoSystemsController.services(entity.parentInfoSystemId).url) => Some(s)
      case Some(s) if s.startsWith(routes.InfoServicesController.index().url) => Some(s)
      case _ => None
    })

    // Writing the chosen URL back into the session keeps the same back link on later requests that
    // arrive without a useful Referer, such as the redirect that follows an update.
    backUrl.map { u =>
      log.debug("Remembering history path " + u)
      (request.session + ("backUrl" -> u), u)
    }.getOrElse {
      // Nothing is remembered here: the session is returned unchanged and the link points to the
      // services index.
      log.debug("Using default return path")
      (request.session, routes.InfoServicesController.index().url)
    }
  }

  /**
   * Applies the same session filter as getBackUrl but leaves the session untouched, falling back
   * to the services index.
   */
  override def getBackUrlFromSession(request: RequestHeader, ent: Composite): String =
    request.session.get("backUrl").flatMap {
      case s if s.startsWith(routes.InfoSystemsController.services(ent.parentInfoSystemId).url) => Some(s)
      case s if s.startsWith(routes.InfoServicesController.index().url) => Some(s)
      case _ => None
    }.getOrElse(routes.InfoServicesController.index().url)

  /**
   * Loads the system, then asks the X-Road service for one page of its services using start as the
   * offset together with the fixed PageSize, sort and filter. The returned total lets the Page
   * support pagination. Any non-fatal failure, including in the system lookup, redirects to the
   * system's services list with an error flash key.
   */
  def listXRoadServices(sysId: String, start: Int, sort: Int, filter: String) = UserAwareAction.async { implicit request =>
    infoSystemService.getEntity(sysId).flatMap { sys =>
      val queryOpts = QueryOptions(start, PageSize, sort, filter)
      xroadService.findXRoadServices(sys, queryOpts).map { case (resultList, total) =>
        val resultPage = Page(resultList, start, PageSize, total, sort, filter)
        Ok(views.html.infoservices.listXRoadServices(sysId, resultPage)(getUIContext))
      }
    }.recover {
      case NonFatal(t) =>
        log.error(s"Error getting xroad services for system $sysId", t)
        Redirect(routes.InfoSystemsController.services(sysId)).flashing("error" -> "xroad.services.list.error")
    }
  }

  /**
   * Sends the service's WSDL as a download named after its "ident" value.
   */
  def getWsdl(id: String) = UserAwareAction.async { implicit request =>
    val res = entityService.getEntity(id).flatMap { serv =>
      log.debug(s"Getting WSDL for ${serv.getString("ident")}")
      xroadService.getXRoadServiceWsdl(serv).map { maybeFile =>
        maybeFile.map { tempFile =>
          // inline = false makes the browser save the file, and onClose deletes the temporary file
          // once the response has been sent.
          Ok.sendPath(content = tempFile,
            inline = false,
            fileName = _ => Some(serv.getString("ident")+".wsdl"),
            onClose = () => tempFile.delete())
        }.getOrElse {
          // No file came back, so the user returns to the service page with an error flash, the
          // same result as an exception in the recover below.
          Redirect(routes.InfoServicesController.show(id)).flashing("error" -> "service.xroad.wsdl.download.error")
        }
      }
    }.recover {
      case NonFatal(t) =>
        log.error(s"Error getting xroad service wsdl for service $id", t)
        Redirect(routes.InfoServicesController.show(id)).flashing("error" -> "service.xroad.wsdl.download.error")
    }
    res
  }

  /**
   * Shows a service in HTML, JSON or XML; the assembly, the entity and its attachments are fetched
   * at the same time.
   */
  override def showSection(id: String, section: String = "") = UserAwareAction.async { implicit request =>
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    val futureAttachments = getAttachments(id)

    (for {
      formAssembly <- futureAssembly
      infoService <- futureEntity
      attachments <- futureAttachments
    } yield {
      // A service counts as X-Road when the field named by config key "xroad.service.fieldname"
      // lists the value from "xroad.service.fieldvalue"; a missing field gives false.
      val isXRoad = infoService.getField(controllerComponents.config.get[String]("xroad.service.fieldname"))
        .fold(false)(_.asListString.contains(controllerComponents.config.get[String]("xroad.service.fieldvalue")))

      val filledForm = {
        if (isXRoad) {
          // If we're dealing with x-road service
          // Add UrlField to form for downloading the wsdl
          // Add DataField to entity with the url for downloading the wsdl
          val wsdlFormField = FormField("WSDL", Messages("service.xroad.wsdl.download.label"),
            "", FieldType.Url)
          // For X-Road services a download link field is added to the form, and a "WSDL" data
          // field holding the absolute getWsdl URL is added to a copy of the entity. Both exist
          // only for this response and are never saved.
          val wsdlField = UrlField(DynamicField(wsdlFormField, "").props,
            linkText = Option(s"${infoService.getString("ident")}.wsdl"))
          val viewForm = ViewForm.from(formAssembly, metaData)
          viewForm.copy(fields = viewForm.fields :+ wsdlField)
            .fill(infoService.copy(fields = infoService.fields :+
              DataField("WSDL", controllers.routes.InfoServicesController.getWsdl(infoService.id).absoluteURL()))
            )(currentUser)
        }
        else {
          ViewForm.from(formAssembly, metaData).fill(infoService)(currentUser)
        }
      }

      // The requested section is kept if it is "users" or the name of a form section; otherwise
      // the first section is used. With the default "" and no section of that name, the first
      // section is shown.
      val sec = if (("users".equals(section)) || filledForm.sections.exists(fs => fs.name == section)) section
      else filledForm.sections.head.name

      // Every successful view is logged as a read, whatever format is rendered.
      logRead(infoService)
      // Only the HTML branch recomputes the back link and updates the session. The JSON branch
      // rebuilds an InfoService from the filled form, including the WSDL field for X-Road
      // services, and keeps the stored id, owners and history.
      render {
        case Accepts.Html() => {
          val (newSession, backUrl) = getBackUrl(request, infoService)
          Ok(views.html.infoservices.show(filledForm, infoService, sec, attachments, backUrl)(getUIContext))
            .withSession(newSession)
        }
        case Accepts.Json() => Ok(Json.toJson(InfoService.fromViewForm(filledForm, id = infoService._id,
          owners = infoService.owners, history = infoService.history))(jsonWrites))
        case Accepts.Xml() => Ok(views.xml.common.composite(filledForm, infoService))
      }
    }).recover(errorPage)

  }

  /**
   * Prefills the create form from an uploaded JSON file so the user can check it before saving;
   * nothing is stored here. A missing multipart body, a missing "fupload" part or unparsable
   * content all lead to the redirect with the error flash below.
   */
  def jsonUpload(parId: String) = SecuredAction.async { implicit request =>
    val futureParent = infoSystemService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {
      parent <- futureParent
      formAssembly <- futureAssembly
    } yield {
      validateEditable(parent)
      request.body.asMultipartFormData flatMap {
        _.file("fupload") flatMap { file =>

          Try {
            val parsedData: JsValue = {
              // The finally block closes the stream and deletes the uploaded temp file whether or
              // not parsing succeeds.
              val stream = new FileInputStream(file.ref)
              try {
                Json.parse(stream)
              } finally {
                stream.close()
                file.ref.delete()
              }
            }

            // A JSON value that does not match InfoService.jsonReads throws, Try turns that into
            // None, and the error redirect follows.
            parsedData.as[InfoService](InfoService.jsonReads)

          }.toOption.map { parsedData =>

            val filledForm = ViewForm.from(formAssembly, metaData).fill(parsedData)
            Ok(views.html.infoservices.create(filledForm, parId)(getUIContext))
          }
        }
      } getOrElse {
        Redirect(routes.InfoSystemsController.services(parId)).flashing("error" -> "The uploaded JSON could not be parsed as an information service object")
      }
    }).recover(errorPage)
  }

  /**
   * Shows an empty create form, but only after the parent system passes validateEditable.
   */
  def create(sysId: String) = SecuredAction.async { implicit request =>
    val futureSystem = infoSystemService.getEntity(sysId)
    val futureAssembly = getFormAssembly
    (for {
      sys <- futureSystem
      formAssembly <- futureAssembly
    } yield {
      validateEditable(sys)
      val form = ViewForm.from(formAssembly, metaData)
      Ok(views.html.infoservices.create(form, sysId)(getUIContext))
    }).recover(errorPage)
  }

  /**
   * Opens the create form with "ident" prefilled with the X-Road service name passed in.
   */
  def createXRoadService(sysId: String, service: String) = SecuredAction.async { implicit request =>
    val futureSystem = infoSystemService.getEntity(sysId)
    val futureAssembly = getFormAssembly
    (for {
      sys <- futureSystem
      formAssembly <- futureAssembly
    } yield {
      validateEditable(sys)

      val fields = List(DataField("ident", service))
      val form = ViewForm.from(formAssembly, metaData)
      val filledForm = form.fill(InfoService(fields = fields))(currentUser)
      Ok(views.html.infoservices.create(filledForm, sysId)(getUIContext))
    }).recover(errorPage)
  }

  /**
   * Binds the create form. Errors re-render it with status 400; a valid form is saved under the
   * parent system along with any uploaded files, which are None when the request is not multipart.
   */
  def save(parId: String) = SecuredAction.async { implicit request =>
    val futureSystem = infoSystemService.getEntity(parId)
    val futureAssembly = getFormAssembly
    (for {
      parentSys <- futureSystem
      formAssembly <- futureAssembly
      result <- {
        validateEditable(parentSys)
        val boundForm = ViewForm.from(formAssembly, metaData).bindFromRequest()
        boundForm.fold(
          formWithErrors => {
            Future.successful(BadRequest(views.html.infoservices.create(formWithErrors, parId)(getUIContext)))
          },

          okForm => {
            val files = request.body.asMultipartFormData.map(_.files)
            // The saved entity's id is needed for the redirect, and "backUrl" is set to the parent
            // system's services list so the new service's back link leads there.
            // startOnCreateWorkflow receives the redirect it should produce.
            entityService.save(okForm, parentSys, files, currentUser.get).flatMap { (savedEntity: InfoService) =>
              val nextPage = Redirect(routes.InfoServicesController.show(savedEntity.id)).addingToSession(
                "backUrl" -> routes.InfoSystemsController.services(parId).url)
              logCreate(savedEntity)
              startOnCreateWorkflow(savedEntity, nextPage)
            }
          })
      }
    } yield result).recover(errorPage)
  }

  /**
   * Edit view whose back link always points to the service's own show page rather than to the
   * session value.
   */
  def edit(id: String) = SecuredAction.async { implicit request =>
    val futureAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    val futureAttachments = getAttachments(id)

    (for {
      formAssembly <- futureAssembly
      entity <- futureEntity
      attachments <- futureAttachments
    } yield {
      validateEditable(entity)
      val filledForm = ViewForm.from(formAssembly, metaData).fill(entity)
      logRead(entity)
      val backUrl = routes.InfoServicesController.show(id).url
      Ok(views.html.infoservices.edit(filledForm, entity, attachments, backUrl)(getUIContext))
    }).recover(errorPage)
  }


  /**
   * Updates a service from the bound form and its uploaded files, then redirects to the show page
   * with a success flash naming the service.
   */
  def update(id: String) = SecuredAction.async { implicit request =>
    val futureEntity = getEntity(id)
    val futureAssembly = getFormAssembly
    val futureAttachments = getAttachments(id)
    (for {
      entity <- futureEntity
      formAssembly <- futureAssembly
      attachments <- futureAttachments
      result <- {
        validateEditable(entity)

        val backUrl = routes.InfoServicesController.show(id).url
        // get the current entity to .fill missing array fields of the form
        val boundForm = ViewForm.from(formAssembly, metaData).fill(entity).bindFromRequest()
        boundForm.fold(
          formWithErrors => {
           // Invalid input re-renders the edit view with status 400, keeping the existing
           // attachments and back link.
           Future (BadRequest(views.html.infoservices.edit(formWithErrors, entity, attachments, backUrl)(getUIContext)))
          },

          okForm => {
            val files = request.body.asMultipartFormData.map(_.files)
            entityService.update(id, okForm, files).map { result =>
              logUpdate(result)
              Redirect(backUrl).flashing("success" -> Messages("service.flash.updated", result.name))
            }

          })
      }
    } yield result).recover(errorPage)
  }

  /**
   * Offers the users of the service's parent institution as owner candidates.
   */
  def editOwners(id: String) = SecuredAction.async { implicit request =>
    val futureFormAssembly = getFormAssembly
    val futureEntity = getEntity(id)
    (for {
      formAssembly <- futureFormAssembly
      entity <- futureEntity
      result <- {
        validateEditable(entity)
        val vForm = ViewForm.from(formAssembly, metaData)
        userService.findByInstitutionId(entity.parentInstitutionId).map { users =>
          logRead(entity)
          Ok(views.html.infoservices.editOwners(vForm, entity, users)(getUIContext))
        }
      }
    } yield result).recover(errorPage)
  }

  /**
   * Binds a list of user ids with InfoService.ownersMapping. A binding error returns a plain 500
   * response; success stores the owners and redirects to the owners page.
   */
  def updateOwners(id: String) = SecuredAction.async { implicit request =>
    // Retrieve current information service
    entityService.getEntity(id).flatMap { serv =>
      validateEditable(serv)
      // Bind the data in request (should be user ids)
      Form(InfoService.ownersMapping).bindFromRequest().fold(
        hasErrors => Future.successful(InternalServerError("Something went wrong")),
        idList =>
          // Update owners
          entityService.updateOwners(serv, idList).map {
            n =>
              // The entity logged here is the one loaded before the owner change.
              logUpdate(serv)
              Redirect(routes.InfoServicesController.owners(id))
                .flashing("success" -> Messages("infoservice.owners.updated", serv.name))
          }
      )
    }.recover(errorPage)
  }
}
