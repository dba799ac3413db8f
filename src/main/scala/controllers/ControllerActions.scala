package controllers

import play.api.mvc.Call

// Call = reverse controller routes
case class ControllerActions(
  index: ( String, Int, Int, Int, String ) => Call,
  search:  Call,
  show:    String => Call,
  edit:    String => Call,
  owners:  String => Call,
  editOwners:  String => Call,
  download: ( String, String ) => Call )
