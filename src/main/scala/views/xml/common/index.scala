/*
 * Renders a page of composite items as an XML document using Twirl's XML format. A root items
 * element carries the page's start, count, total, sort and filter values as attributes. Inside it
 * is one self-closing element per item, with id, name and href attributes.
 */
package views.xml.common

import play.twirl.api._
import play.api.templates.PlayMagic._
import models._
import play.api.mvc.Call

object index extends BaseScalaTemplate[play.twirl.api.XmlFormat.Appendable,Format[play.twirl.api.XmlFormat.Appendable]](play.twirl.api.XmlFormat) with play.twirl.api.Template2[Page[_ <: Composite],String => Call,play.twirl.api.XmlFormat.Appendable] {

  /**
   * Builds the output as raw markup interleaved with displayed values. An empty page gives an
   * items element with no children.
   */
  def apply/*1.2*/(resultPage: Page[_ <: Composite], urlMethod: String => Call):play.twirl.api.XmlFormat.Appendable = {
    _display_ {
      {


// Each child's tag name is the item's singularKey. Its href is the url of the Call that urlMethod
// returns for the item's _id.
Seq[Any](format.raw/*1.64*/("""
"""),format.raw/*4.1*/("""<?xml version="1.0" encoding="UTF-8"?>
<items start=""""),_display_(/*5.16*/resultPage/*5.26*/.start),format.raw/*5.32*/("""" count=""""),_display_(/*5.43*/resultPage/*5.53*/.count),format.raw/*5.59*/("""" total=""""),_display_(/*5.70*/resultPage/*5.80*/.total),format.raw/*5.86*/("""" sort=""""),_display_(/*5.96*/resultPage/*5.106*/.sort),format.raw/*5.111*/("""" filter=""""),_display_(/*5.123*/resultPage/*5.133*/.filter),format.raw/*5.140*/("""">
"""),_display_(/*6.2*/resultPage/*6.12*/.items/*6.18*/.map/*6.22*/ { item =>_display_(Seq[Any](format.raw/*6.32*/("""
    """),format.raw/*7.5*/("""<"""),_display_(/*7.7*/item/*7.11*/.singularKey),format.raw/*7.23*/(""" """),format.raw/*7.24*/("""id=""""),_display_(/*7.29*/item/*7.33*/._id.get),format.raw/*7.40*/("""" name=""""),_display_(/*7.49*/item/*7.53*/.name),format.raw/*7.58*/("""" href=""""),_display_(/*7.67*/urlMethod(item._id.get)/*7.90*/.url),format.raw/*7.94*/(""""/>
""")))}),format.raw/*8.2*/("""
"""),format.raw/*9.1*/("""</items>
"""))}
    }
  }

  def render(resultPage:Page[_ <: Composite],urlMethod:String => Call): play.twirl.api.XmlFormat.Appendable = apply(resultPage,urlMethod)

  // Exposes apply as a two-argument function value.
  def f:((Page[_ <: Composite],String => Call) => play.twirl.api.XmlFormat.Appendable) = (resultPage,urlMethod) => apply(resultPage,urlMethod)

  def ref: this.type = this

}
