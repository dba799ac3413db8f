/*
 * Renders a Composite record as an RDF/XML document that describes a public service, using Twirl's
 * XML format so that interpolated values are escaped. The apply method builds one sequence of
 * literal text fragments and displayed values. First it writes a description node for the service,
 * with its identifier, title, description, keyword/sector/type lists and status. That node also
 * links to a competent authority, to business and life events and to channels. After it come
 * separate description nodes for those linked resources, built by a second pass over the same
 * sections, field groups and rows, so that the blank-node IDs computed in both passes match.
 */
package views.xml.publicservices

import models.{Composite, DataField, ViewForm}
import play.api.i18n.Messages
import play.api.mvc.RequestHeader

/**
 * The object is both the template and its only instance. It fixes the output to XML appendables
 * and declares the four-argument signature that render implements.
 */
object rdf extends play.twirl.api.BaseScalaTemplate[play.twirl.api.XmlFormat.Appendable,play.twirl.api.Format[play.twirl.api.XmlFormat.Appendable]](play.twirl.api.XmlFormat) with play.twirl.api.Template4[ViewForm,Composite,RequestHeader,Messages,play.twirl.api.XmlFormat.Appendable] {

  /**
   * Every dynamic value in the document is read from obj: its id, name, getString, getField and
   * sections.
   */
  def apply/*1.2*/(frm: ViewForm, obj: Composite)(implicit req: RequestHeader, msg: Messages):play.twirl.api.XmlFormat.Appendable = {
    // _display_ flattens nested sequences, Options and appendables into one result. None and empty
    // sequences add nothing, so a missing section, group or field just drops its elements.
    _display_ {
      {


// The id is written twice, as the service's blank-node ID and as its identifier. Keyword, sector
// and type are comma-separated strings that are split, trimmed and stripped of empty entries; for
// example "health, , tax" yields two elements. Status is placed into the resource path exactly as
// stored.
Seq[Any](format.raw/*1.70*/("""
"""),format.raw/*9.1*/("""<?xml version="1.0"?>
<rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#"
         xmlns:dcterms="http://purl.org/dc/terms/"
         xmlns:dcat="http://www.w3.org/ns/dcat#"
         xmlns:cv="http://data.europa.eu/m8g/"
         xmlns:adms="http://www.w3.org/ns/adms#"
         xmlns:schema="https://schema.org/">
    <rdf:Description rdf:nodeID=""""),_display_(/*12.39*/obj/*12.42*/.id),format.raw/*12.45*/("""">
        <dcterms:identifier>"""),_display_(/*13.30*/obj/*13.33*/.id),format.raw/*13.36*/("""</dcterms:identifier>
        <rdf:type rdf:resource="http://purl.org/vocab/cpsv#PublicService"/>
        <dcterms:title xml:lang="en">"""),_display_(/*15.39*/obj/*15.42*/.name),format.raw/*15.47*/("""</dcterms:title>
        <dcterms:description>"""),_display_(/*16.31*/obj/*16.34*/.getString("publicService.identification.description")),format.raw/*16.88*/("""</dcterms:description>

        """),_display_(for(s <- obj.getString("publicService.identification.keyword").split(",").map(_.trim).filter(_.nonEmpty)) yield /*18.132*/ {_display_(Seq[Any](format.raw/*18.134*/("""
        """),format.raw/*19.9*/("""<dcat:keyword>"""),_display_(/*19.24*/s),format.raw/*19.25*/("""</dcat:keyword>
        """)))}),format.raw/*20.10*/("""

        """),_display_(for(s <- obj.getString("publicService.identification.sector").split(",").map(_.trim).filter(_.nonEmpty)) yield /*22.127*/ {_display_(Seq[Any](format.raw/*22.129*/("""
        """),format.raw/*23.9*/("""<cv:sector rdf:resource="http://ec.europa.eu/competition/mergers/cases/"""),_display_(/*23.82*/s),format.raw/*23.83*/(""""/>
        """)))}),format.raw/*24.10*/("""

        """),_display_(for(s <- obj.getString("publicService.identification.type").split(",").map(_.trim).filter(_.nonEmpty)) yield /*26.126*/ {_display_(Seq[Any](format.raw/*26.128*/("""
        """),format.raw/*27.9*/("""<dcterms:type rdf:resource="https://unstats.un.org/unsd/cr/registry/regcs.asp?Co="""),_display_(/*27.89*/s),format.raw/*27.90*/(""""/>
        """)))}),format.raw/*28.10*/("""

        """),format.raw/*30.9*/("""<adms:status rdf:resource="http://purl.org/adms/status/"""),_display_(/*30.65*/obj/*30.68*/.getString("publicService.identification.status")),format.raw/*30.117*/(""""/>

        """),_display_(/*32.10*/obj/*32.13*/.getField("publicService.identification.hasCompetentAuthority").map{case field: DataField[_] =>
        // Only a DataField matches this case, and its value is cast to models.Reference; any other
        // value fails with a ClassCastException. The same field is read again below for the
        // authority's own node, so the link and that node share the reference id.
        _display_(Seq[Any](format.raw/*33.26*/("""
        """),format.raw/*34.9*/("""<cv:hasCompetentAuthority rdf:resource=""""),_display_(/*34.49*/field/*34.54*/.value.asInstanceOf[models.Reference].id),format.raw/*34.94*/(""""/>
        """)))
    }),format.raw/*35.6*/("""

        """),_display_(/*37.10*/obj/*37.13*/.sections.find(_.name == "events").map{section =>
        // Only the BusinessEvent group of the "events" section is used, and only its first row; a
        // missing section or group, or an empty group, emits no links.
        _display_(Seq[Any](format.raw/*38.10*/("""
        """),_display_(/*39.10*/section/*39.17*/.fieldgroups.find(_.name == "BusinessEvent").map { fieldgroup =>
        _display_(Seq[Any](format.raw/*40.10*/("""
        """),_display_(/*41.10*/fieldgroup/*41.20*/.contents.headOption.map { row =>
        _display_(Seq[Any](format.raw/*42.10*/("""
        """),_display_(/*43.10*/row/*43.13*/.fields.zipWithIndex.map {case (f, fi) =>
        // fi is the field's position in the row and vi is the value's position in its list,
        // forming the node ID be_fi_vi. For example, a second field holding List("a","b") links
        // be_1_0 and be_1_1.
        _display_(Seq[Any](format.raw/*44.10*/("""
        """),_display_(/*45.10*/f.value match {
          // The element type is erased at run time, so any List matches this case. A value that is
          // not a List raises MatchError, because the match has no other case.
          case list: List[String] =>
        _display_(Seq[Any](format.raw("""
        """),_display_(list.zipWithIndex.map { case (vv, vi) =>
        _display_(Seq[Any](format.raw/*46.10*/("""
        """),format.raw/*47.9*/("""<cv:isGroupedBy rdf:nodeID="be_"""),_display_(/*47.41*/fi),format.raw/*47.43*/("""_"""),_display_(/*47.46*/vi),format.raw/*47.49*/(""""/>
        """)))}),format.raw("""
        """)))
        }),format.raw/*48.10*/("""
        """)))}),format.raw/*49.10*/("""
        """)))}),format.raw/*50.10*/("""
        """)))}),format.raw/*51.10*/("""
        """)))}),format.raw("""

        """),_display_(/*53.10*/obj/*53.13*/.sections.find(_.name == "events").map{section =>
        // This mirrors the business-event links with the prefix le_, so a life event at the same
        // indices never reuses a business-event ID.
        _display_(Seq[Any](format.raw/*54.10*/("""
        """),_display_(/*55.10*/section/*55.17*/.fieldgroups.find(_.name == "LifeEvent").map { fieldgroup =>
        _display_(Seq[Any](format.raw/*56.10*/("""
        """),_display_(/*57.10*/fieldgroup/*57.20*/.contents.headOption.map { row =>
        _display_(Seq[Any](format.raw/*58.10*/("""
        """),_display_(/*59.10*/row/*59.13*/.fields.zipWithIndex.map {case (f, fi) =>
        _display_(Seq[Any](format.raw/*60.10*/("""
        """),_display_(/*61.10*/f.value match {
          case list: List[String] =>
        _display_(Seq[Any](format.raw("""
        """),_display_(list.zipWithIndex.map { case (vv, vi) =>
        _display_(Seq[Any](format.raw/*62.10*/("""
        """),format.raw/*63.9*/("""<cv:isGroupedBy rdf:nodeID="le_"""),_display_(/*63.41*/fi),format.raw/*63.43*/("""_"""),_display_(/*63.46*/vi),format.raw/*63.49*/(""""/>
        """)))}),format.raw("""
        """)))
        }),format.raw/*64.10*/("""
        """)))}),format.raw/*65.10*/("""
        """)))}),format.raw/*66.10*/("""
        """)))}),format.raw/*67.10*/("""
        """)))}),format.raw("""

        """),_display_(/*69.10*/obj/*69.13*/.sections.find(_.name == "channels").map{section =>
        // Unlike the event groups, every row of the "channels" group gets a link ch_i, with i
        // counting rows from 0.
        _display_(Seq[Any](format.raw/*70.10*/("""
        """),_display_(/*71.10*/section/*71.17*/.fieldgroups.find(_.name == "channels").map { fieldgroup =>
        _display_(Seq[Any](format.raw/*72.10*/("""
        """),_display_(/*73.10*/{fieldgroup.contents.zipWithIndex.map { case (row, i) =>
        _display_(Seq[Any](format.raw/*74.10*/("""
        """),format.raw/*75.9*/("""<cv:hasChannel rdf:nodeID="ch_"""),_display_(/*75.42*/i),format.raw/*75.43*/(""""/>
        """)))}}),format.raw/*76.10*/("""
        """)))}),format.raw/*77.10*/("""
        """)))}),format.raw/*78.10*/("""


    """),format.raw/*81.5*/("""</rdf:Description>

    """),_display_(/*83.6*/obj/*83.9*/.getField("publicService.identification.hasCompetentAuthority").map{case field: DataField[_] =>
    // A PublicOrganisation node is written whose about attribute is the same reference id used in
    // the hasCompetentAuthority link. Its title comes from the reference's name.
    _display_(Seq[Any](format.raw/*84.6*/("""
    """),format.raw/*85.5*/("""<rdf:Description rdf:about=""""),_display_(/*85.34*/field/*85.39*/.value.asInstanceOf[models.Reference].id),format.raw/*85.79*/("""">
        <rdf:type rdf:resource="http://data.europa.eu/m8g/PublicOrganisation"/>
        <dcterms:identifier>"""),_display_(/*86.30*/field/*86.35*/.value.asInstanceOf[models.Reference].id),format.raw/*86.75*/("""</dcterms:identifier>
        <dcterms:title>"""),_display_(/*87.25*/field/*87.30*/.value.asInstanceOf[models.Reference].name),format.raw/*87.73*/("""</dcterms:title>
    </rdf:Description>
    """)))
    }),format.raw/*89.6*/("""

    """),_display_(/*91.6*/obj/*91.9*/.sections.find(_.name == "events").map{section =>
    // One BusinessEvent node is written for each ID linked above. The traversal and indices are
    // the same, so each node ID matches its link; changing one pass without the other breaks the
    // pairing.
    _display_(Seq[Any](format.raw/*92.6*/("""
    """),_display_(/*93.6*/section/*93.13*/.fieldgroups.find(_.name == "BusinessEvent").map { fieldgroup =>
    _display_(Seq[Any](format.raw/*94.6*/("""
    """),_display_(/*95.6*/fieldgroup/*95.16*/.contents.headOption.map { row =>
    _display_(Seq[Any](format.raw/*96.6*/("""
    """),_display_(/*97.6*/row/*97.9*/.fields.zipWithIndex.map {case (f, fi) =>
    // The type resource appends the field name and the value as two path segments; for example,
    // field "x" with value "y" ends in "/x/y".
    _display_(Seq[Any](format.raw/*98.6*/("""
    """),_display_(/*99.6*/f.value match {
      case list: List[String] =>
    _display_(Seq[Any](format.raw("""
    """),_display_(list.zipWithIndex.map { case (vv, vi) =>
    _display_(Seq[Any](format.raw/*100.6*/("""
    """),format.raw/*102.5*/("""<rdf:Description rdf:nodeID="be_"""),_display_(/*102.38*/fi),format.raw/*102.40*/("""_"""),_display_(/*102.43*/vi),format.raw/*102.46*/("""">
        <rdf:type rdf:resource="http://data.europa.eu/m8g/BusinessEvent"/>
        <dcterms:type rdf:resource="http://data.europa.eu/m8g/BusinessEvent/"""),_display_(/*104.79*/f/*104.80*/.name),format.raw/*104.85*/("""/"""),_display_(/*104.87*/vv),format.raw/*104.90*/(""""/>
    </rdf:Description>
    """)))}),format.raw("""
    """)))
    }),format.raw/*106.6*/("""
    """)))}),format.raw/*107.6*/("""
    """)))}),format.raw/*108.6*/("""
    """)))}),format.raw/*109.6*/("""
    """)))}),format.raw("""

    """),_display_(/*111.6*/obj/*111.9*/.sections.find(_.name == "events").map{section =>
    // The LifeEvent nodes pair with the le_ links. Unlike business events, their type path appends
    // only the value, not the field name.
    _display_(Seq[Any](format.raw/*112.6*/("""
    """),_display_(/*113.6*/section/*113.13*/.fieldgroups.find(_.name == "LifeEvent").map { fieldgroup =>
    _display_(Seq[Any](format.raw/*114.6*/("""
    """),_display_(/*115.6*/fieldgroup/*115.16*/.contents.headOption.map { row =>
    _display_(Seq[Any](format.raw/*116.6*/("""
    """),_display_(/*117.6*/row/*117.9*/.fields.zipWithIndex.map {case (f, fi) =>
    _display_(Seq[Any](format.raw/*118.6*/("""
    """),_display_(/*119.6*/f.value match {
      case list: List[String] =>
    _display_(Seq[Any](format.raw("""
    """),_display_(list.zipWithIndex.map { case (vv, vi) =>
    // Node IDs le_fi_vi are computed exactly as in the link pass, so that each node matches its
    // link.
    _display_(Seq[Any](format.raw/*120.6*/("""
    """),format.raw/*122.5*/("""<rdf:Description rdf:nodeID="le_"""),_display_(/*122.38*/fi),format.raw/*122.40*/("""_"""),_display_(/*122.43*/vi),format.raw/*122.46*/("""">
        <rdf:type rdf:resource="http://data.europa.eu/m8g/LifeEvent"/>
        <dcterms:type rdf:resource="http://data.europa.eu/m8g/LifeEvent/"""),_display_(/*124.75*/vv),format.raw/*124.77*/(""""/>
    </rdf:Description>
    """)))}),format.raw("""
    """)))
    }),format.raw/*126.6*/("""
    """)))}),format.raw/*127.6*/("""
    """)))}),format.raw/*128.6*/("""
    """)))}),format.raw/*129.6*/("""
    """)))}),format.raw("""

    """),_display_(/*131.6*/obj/*131.9*/.sections.find(_.name == "channels").map{section =>
    // Channel nodes are written for every row of the "channels" group, numbered ch_0, ch_1 and so
    // on to match the links.
    _display_(Seq[Any](format.raw/*132.6*/("""
    """),_display_(/*133.6*/section/*133.13*/.fieldgroups.find(_.name == "channels").map { fieldgroup =>
    _display_(Seq[Any](format.raw/*134.6*/("""
    """),_display_(/*135.6*/{fieldgroup.contents.zipWithIndex.map { case (row, i) =>
    // type and openingHours each come from the first field in the row with that name, as an
    // Option. A missing field renders nothing, and a present one renders its value's display form.
    _display_(Seq[Any](format.raw/*136.6*/("""
    """),format.raw/*137.5*/("""<rdf:Description rdf:nodeID="ch_"""),_display_(/*137.38*/i),format.raw/*137.39*/("""">
        <rdf:type rdf:resource="http://data.europa.eu/m8g/Channel"/>
        <dcterms:type rdf:resource="http://data.europa.eu/m8g/"""),_display_(/*139.61*/row/*139.64*/.fields.find(_.name == "type").map(_.value)),format.raw/*139.107*/(""""/>
        <schema:openingHours>"""),_display_(/*140.30*/row/*140.33*/.fields.find(_.name == "openingHours").map(_.value)),format.raw/*140.84*/("""</schema:openingHours>
    </rdf:Description>
    """)))}}),format.raw/*142.6*/("""
    """)))}),format.raw/*143.6*/("""
    """)))}),format.raw/*144.6*/("""

"""),format.raw/*146.1*/("""</rdf:RDF>"""))
      }
    }
  }

  // This form takes all four arguments in one list, as the Template4 interface requires, and
  // forwards them to apply.
  def render(frm:ViewForm,obj:Composite,req:RequestHeader,msg:Messages): play.twirl.api.XmlFormat.Appendable = apply(frm,obj)(req,msg)

  // This returns apply as a curried function: the model arguments first, then the request and
  // messages.
  def f:((ViewForm,Composite) => (RequestHeader,Messages) => play.twirl.api.XmlFormat.Appendable) = (frm,obj) => (req,msg) => apply(frm,obj)(req,msg)

  // ref returns the object itself.
  def ref: this.type = this

}
