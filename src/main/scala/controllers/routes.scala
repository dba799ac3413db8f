/*
 * Holds one reverse router per controller, each built from RoutesPrefix.prefix, so controllers and
 * templates get a Call such as routes.SignInController.view() instead of writing paths by hand.
 * These routers only build URLs; the forward router that CompileRoutes generates matches incoming
 * requests. The javascript object holds the routers that build the same URLs inside page scripts.
 */
package controllers

import router.RoutesPrefix

/**
 * The reverse routes of the app's controllers, as the routes compiler lays them out.
 */
object routes {

  /**
   * Each entry is a lazy val, so a router is built only when code first reaches it. A Reverse
   * class that does not take its prefix by name keeps the prefix it had at that moment.
   */
  lazy val AccessLogsController = new controllers.ReverseAccessLogsController(RoutesPrefix.prefix)
  /**
   * ApplicationController.index() is where SignInController redirects after a successful sign-in.
   */
  lazy val ApplicationController = new controllers.ReverseApplicationController(RoutesPrefix.prefix)
  lazy val Assets = new controllers.ReverseAssets(RoutesPrefix.prefix)
  lazy val ClassifiersController = new controllers.ReverseClassifiersController(RoutesPrefix.prefix)
  lazy val EmailTemplatesController = new controllers.ReverseEmailTemplatesController(RoutesPrefix.prefix)
  /**
   * ExtAssets calls lead to the css, image and script actions, which serve files from /public.
   */
  lazy val ExtAssets = new controllers.ReverseExtAssets(RoutesPrefix.prefix)
  lazy val ForgotPasswordController = new controllers.ReverseForgotPasswordController(RoutesPrefix.prefix)
  lazy val FormsController = new controllers.ReverseFormsController(RoutesPrefix.prefix)
  lazy val InfoAssetsController = new controllers.ReverseInfoAssetsController(RoutesPrefix.prefix)
  lazy val InfoServicesController = new controllers.ReverseInfoServicesController(RoutesPrefix.prefix)
  lazy val InfoSystemsController = new controllers.ReverseInfoSystemsController(RoutesPrefix.prefix)
  lazy val InstitutionsController = new controllers.ReverseInstitutionsController(RoutesPrefix.prefix)
  lazy val PasswordController = new controllers.ReversePasswordController(RoutesPrefix.prefix)
  lazy val PublicServicesController = new controllers.ReversePublicServicesController(RoutesPrefix.prefix)
  lazy val RegistrationsController = new controllers.ReverseRegistrationsController(RoutesPrefix.prefix)
  /**
   * ResetPasswordController calls carry the reset token, which the controller checks again on both
   * view and submit.
   */
  lazy val ResetPasswordController = new controllers.ReverseResetPasswordController(RoutesPrefix.prefix)
  lazy val RolesController = new controllers.ReverseRolesController(RoutesPrefix.prefix)
  /**
   * SignInController.view() is the redirect target of the activation, reset and certificate flows,
   * with a flash message giving the outcome.
   */
  lazy val SignInController = new controllers.ReverseSignInController(RoutesPrefix.prefix)
  lazy val SignUpController = new controllers.ReverseSignUpController(RoutesPrefix.prefix)
  lazy val UsersController = new controllers.ReverseUsersController(RoutesPrefix.prefix)
  lazy val ViewsController = new controllers.ReverseViewsController(RoutesPrefix.prefix)
  lazy val WorkflowProcessController = new controllers.ReverseWorkflowProcessController(RoutesPrefix.prefix)
  lazy val WorkflowsController = new controllers.ReverseWorkflowsController(RoutesPrefix.prefix)
  /**
   * This router takes RoutesPrefix.prefix by name and reads it on every call. With prefix "/" and
   * token "abc", activate gives "/account/activate/abc", and ActivateAccountController.send puts
   * play.http.urlprefix in front of it to form the mailed link.
   */
  lazy val ActivateAccountController = new controllers.ReverseActivateAccountController(RoutesPrefix.prefix)

  /**
   * There are no entries here for ForgotPasswordController, ResetPasswordController or
   * ActivateAccountController, so those controllers have no script-side router.
   */
  object javascript {
    lazy val AccessLogsController = new controllers.javascript.ReverseAccessLogsController(RoutesPrefix.prefix)
    lazy val ApplicationController = new controllers.javascript.ReverseApplicationController(RoutesPrefix.prefix)
    lazy val Assets = new controllers.javascript.ReverseAssets(RoutesPrefix.prefix)
    lazy val ClassifiersController = new controllers.javascript.ReverseClassifiersController(RoutesPrefix.prefix)
    lazy val EmailTemplatesController = new controllers.javascript.ReverseEmailTemplatesController(RoutesPrefix.prefix)
    lazy val ExtAssets = new controllers.javascript.ReverseExtAssets(RoutesPrefix.prefix)
    lazy val FormsController = new controllers.javascript.ReverseFormsController(RoutesPrefix.prefix)
    lazy val InfoAssetsController = new controllers.javascript.ReverseInfoAssetsController(RoutesPrefix.prefix)
    lazy val InfoServicesController = new controllers.javascript.ReverseInfoServicesController(RoutesPrefix.prefix)
    lazy val InfoSystemsController = new controllers.javascript.ReverseInfoSystemsController(RoutesPrefix.prefix)
    lazy val InstitutionsController = new controllers.javascript.ReverseInstitutionsController(RoutesPrefix.prefix)
    lazy val PasswordController = new controllers.javascript.ReversePasswordController(RoutesPrefix.prefix)
    lazy val PublicServicesController = new controllers.javascript.ReversePublicServicesController(RoutesPrefix.prefix)
    lazy val RegistrationsController = new controllers.javascript.ReverseRegistrationsController(RoutesPrefix.prefix)
    lazy val RolesController = new controllers.javascript.ReverseRolesController(RoutesPrefix.prefix)
    lazy val SignInController = new controllers.javascript.ReverseSignInController(RoutesPrefix.prefix)
    lazy val SignUpController = new controllers.javascript.ReverseSignUpController(RoutesPrefix.prefix)
    lazy val UsersController = new controllers.javascript.ReverseUsersController(RoutesPrefix.prefix)
    lazy val ViewsController = new controllers.javascript.ReverseViewsController(RoutesPrefix.prefix)
    lazy val WorkflowProcessController = new controllers.javascript.ReverseWorkflowProcessController(RoutesPrefix.prefix)
    lazy val WorkflowsController = new controllers.javascript.ReverseWorkflowsController(RoutesPrefix.prefix)
  }
}
