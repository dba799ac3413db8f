/*
 * Admin-only pages over access log entries: a paged, filtered, sorted list, one entry, and a
 * redirect to the record an entry points at. Each action runs behind WithAdminRights, loads data
 * asynchronously through LogService or the inherited getEntity, and turns a failed future into the
 * shared error page.
 */
package controllers

import authorization.WithAdminRights
import javax.inject.Inject
import models._
import services.{LogService, QueryOptions}

class AccessLogsController @Inject()(controllerComponents: AppControllerComponents,
                                     entityService: LogService) extends AdminBaseController[LogEntry](controllerComponents, entityService) {

  override val ObjectName = "LogEntry"

  def index(start: Int, sort: Int, filter: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    val result = for {
      indexView <- controllerComponents.viewService.getView("accesslog.index")(request2Messages, currentLanguage)
      // The view definition is loaded first because its fields choose which columns the query
      // returns; the filter text is matched only against target.name.
      queryOpts = QueryOptions(start = start, count = PageSize, filter = filter, filterField = "target.name", sort = sort, fields = indexView.fields)
      (resultList, total) <- entityService.findWithCount(queryOpts)
    } yield {
      val resultPage = Page(resultList, start, PageSize, total, sort, filter)
      Ok(views.html.accesslogs.list(resultPage))
    }
    result recover errorPage
  }

  def show(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    getEntity(id).map {
      logEntry => Ok(views.html.accesslogs.show(logEntry))
    } recover errorPage
  }

  def showTarget(id: String) = SecuredAction(WithAdminRights()).async { implicit request =>
    getEntity(id).map {
      // The target's reftype is compared with each model's FormKey to pick the controller, and
      // target.id is handed to that controller's show action.
      logEntry => logEntry.target.reftype match {
        case Some(Institution.FormKey) => Redirect(routes.InstitutionsController.show(logEntry.target.id))
        case Some(InfoSystem.FormKey) => Redirect(routes.InfoSystemsController.show(logEntry.target.id))
        case Some(InfoService.FormKey) => Redirect(routes.InfoServicesController.show(logEntry.target.id))
        case Some(PublicService.FormKey) => Redirect(routes.PublicServicesController.show(logEntry.target.id))
        case Some(InfoAsset.FormKey) => Redirect(routes.InfoAssetsController.show(logEntry.target.id))
        case Some(Registration.FormKey) => Redirect(routes.RegistrationsController.show(logEntry.target.id))
        // An absent reftype prints as an empty string, e.g. "The target  abc was not found".
        case _ => NotFound(views.html.errors.notFound(s"The target ${logEntry.target.reftype.getOrElse("")} ${logEntry.target.id} was not found"))
      }
    } recover errorPage
  }
}
