/*
 * Renders one workflow step action as an HTML row for a Play form, built from the given form
 * Field. The row has text inputs for the action's name and title and a select of action types. The
 * apply, render and curried f members all produce the same output: render and f only forward to
 * apply and pass the request, messages and user explicitly. When lang is defined, the name and
 * type inputs are readonly and the button group is left out. When template is true, the outer div
 * also gets the classes "hidden template".
 */
package views.html.workflows

import models.workflow.ActionType
import play.api.i18n.Messages
import play.twirl.api.TwirlHelperImports._
import views.html.b3

/**
 * Template6 fixes the six parameter types that render and f take, in the same order as apply's two
 * parameter lists.
 */
object actionEdit extends play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template6[play.api.data.Field,Option[String],Boolean,play.api.mvc.RequestHeader,play.api.i18n.Messages,Option[models.User],play.twirl.api.HtmlFormat.Appendable] {

  /**
  * render an action edit item
  *
  * @param action the action Field
  */
def apply/*3.2*/(
  action:     play.api.data.Field,
  lang:       Option[String] = None,
  template:   Boolean = false
)(implicit req: play.api.mvc.RequestHeader, msg: play.api.i18n.Messages, user: Option[models.User]):play.twirl.api.HtmlFormat.Appendable = {
    // horizontal form layout used by the b3 field helpers below
    implicit def implicitFieldConstructor = {{b3.horizontal.fieldConstructor("col-md-3", "col-md-9")}}
    // The implicit field constructor above gives every b3 helper in this body the 3/9 horizontal
    // column split.
    _display_ {
      {


// The outer div's id and data-name come from the Field's id and name. Each select option pairs an
// ActionType value's string with the key "workflow.step.action.type." plus that string, so a value
// printing as X uses key "workflow.step.action.type.X". Options are listed in the reverse of the
// order ActionType.values yields. The buttons carry only CSS classes and translated titles, with
// no handlers attached here.
Seq[Any](format.raw("""
"""),format.raw("""

"""),format.raw("""<!-- STEP -->
<div class="step-action"""),_display_(/*9.24*/(" hidden template".when(template))),format.raw("""" id=""""),_display_(/*9.54*/action/*9.60*/.id),format.raw("""" data-name=""""),_display_(/*9.73*/action/*9.79*/.name),format.raw("""">
<div class="row">
    <div class="col-xs-3">
        """),_display_(/*12.10*/b3/*12.12*/.text(action("name"), '_label -> "workflow.step.action.id", 'placeholder -> "workflow.step.action.id.placeholder", 'readonly -> lang.isDefined)),format.raw("""
    """),format.raw("""</div>
    <div class="col-xs-4">
        """),_display_(/*15.10*/b3/*15.12*/.text(action("title"), '_label -> "workflow.step.action.title", 'placeholder -> "workflow.step.action.title.placeholder")),format.raw("""
    """),format.raw("""</div>
    <div class="col-xs-3">
        """),_display_(/*18.10*/b3/*18.12*/.select(action("result"), options = ActionType.values.map(v => v.toString -> ("workflow.step.action.type." + v.toString)).toSeq.reverse, '_label -> "workflow.step.action.type", 'readonly -> lang.isDefined)),format.raw("""
    """),format.raw("""</div>
    <div class="col-xs-2">
        <!-- Add/remove/move buttons -->
        """),_display_(/*21.10*/if(lang.isEmpty)/*21.26*/ {_display_(Seq[Any](format.raw("""
        """),format.raw("""<div class="btn-group btn-group-sm pull-right">
            <button type="button" class="insertAction btn btn-default" title='"""),_display_(/*22.81*/Messages("workflow.step.action.insert")),format.raw("""'>
                <span class="glyphicon glyphicon-plus text-muted"></span>
            </button>
            <button type="button" class="moveActionUp btn btn-default" title='"""),_display_(/*25.79*/Messages("workflow.step.action.up")),format.raw("""'>
                <span class="glyphicon glyphicon-arrow-up text-muted"></span>
            </button>
            <button type="button" class="moveActionDown btn btn-default" title='"""),_display_(/*28.83*/Messages("workflow.step.action.down")),format.raw("""'>
                <span class="glyphicon glyphicon-arrow-down text-muted"></span>
            </button>
            <button type="button" class="removeAction btn btn-default" title='"""),_display_(/*31.80*/Messages("workflow.step.action.remove")),format.raw("""'>
                <span class="glyphicon glyphicon-remove text-muted"></span>
            </button>
        </div>
        """)))}),format.raw("""
    """),format.raw("""</div>
</div>
</div>"""))
      }
    }
  }

  // All six arguments come in one flat list, as the Template6 interface requires. The last three
  // are passed on as apply's implicit parameter list.
  def render(action:play.api.data.Field,lang:Option[String],template:Boolean,req:play.api.mvc.RequestHeader,msg:play.api.i18n.Messages,user:Option[models.User]): play.twirl.api.HtmlFormat.Appendable = apply(action,lang,template)(req,msg,user)

  // The returned function is curried the same way as apply: the action, lang and template first,
  // then the request, messages and user.
  def f:((play.api.data.Field,Option[String],Boolean) => (play.api.mvc.RequestHeader,play.api.i18n.Messages,Option[models.User]) => play.twirl.api.HtmlFormat.Appendable) = (action,lang,template) => (req,msg,user) => apply(action,lang,template)(req,msg,user)

  // Returns this same object.
  def ref: this.type = this

}
