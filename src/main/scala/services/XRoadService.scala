/*
 * Talks to an X-Road security server to list an institution's subsystems, list one subsystem's
 * methods, and fetch a service's WSDL as a temporary file. Subsystems come from an HTTP GET on
 * listClients whose XML is unmarshalled with JAXB. Methods and WSDLs come from SOAP 1.1
 * metaservice calls built by xRoadSoapRequest, whose header carries the configured client
 * identifier, the target service identifier, a user id, a new request id and a protocol version.
 * Both listings are filtered, sorted by code and paged from a 1-based start, and they return the
 * page together with the filtered total. GetWsdl and ObjectFactory let JAXB marshal the getWsdl
 * request body.
 */
package services

import play.api.Logger

import scala.concurrent.{ExecutionContext, Future}
import scala.util.control.NonFatal
import models._

import scala.collection.JavaConverters._
import javax.xml.bind.annotation._
import java.io.{File, StringReader}
import javax.inject.Inject
import javax.xml.bind.{JAXBContext, UnmarshalException}
import javax.xml.namespace.QName
import javax.xml.soap._
import javax.xml.ws.Service
import java.util.UUID

import play.api.libs.Files.{SingletonTemporaryFileCreator, TemporaryFile}
import eu.x_road.xsd.identifiers._
import eu.x_road.xsd.xroad._

import scala.concurrent.duration._
import play.api.libs.ws.WSClient
import play.api.Configuration

/**
 * Holds no mutable state of its own, and every method reads its X-Road settings from configuration
 * when it is called.
 */
class XRoadService @Inject() (institutionService: InstitutionService, infoSystemService: InfoSystemService, configuration: Configuration, ws: WSClient, implicit val ec: ExecutionContext) {

  val logger: Logger = Logger(this.getClass)

  /**
   * Used both to find the listMethodsResponse element in a reply and to name the SOAP service and
   * port.
   */
  val xRoadNamespace: String = "http://x-road.eu/xsd/xroad.xsd"

  /**
   * Throws at once, not as a failed Future, when the member class is empty. A non-200 status, bad
   * XML or any other non-fatal parsing error yields (List.empty, 0) instead of a failure.
   */
  def findXRoadSystems(inst: Institution, queryOpts: QueryOptions): Future[(List[XRoadIdentifier], Int)] = {
    val xRoadServerAddress: String = configuration.get[String]("xroad.server.address")
    val url = s"$xRoadServerAddress/listClients"
    logger.debug(s"XRoad request to $url")
    val memberClass = inst.getString(configuration.get[String]("xroad.memberclass.fieldname"))
    if (memberClass.isEmpty) throw new IllegalArgumentException("Institution X-Road member class is missing or empty")
    val memberCode = inst.getString("ident")
    logger.debug(s"Getting subsystems for $memberClass/$memberCode")

    // A request that passes the 10 second limit fails the returned Future, because the map below
    // only handles responses that arrive.
    val request = ws.url(url).withRequestTimeout(10000 millis)
    val resultList: Future[(List[XRoadIdentifier], Int)] = request.get().map { response =>
      if (response.status == 200) {
        val jaxbContext: JAXBContext = JAXBContext.newInstance(classOf[ClientList])
        val um = jaxbContext.createUnmarshaller
        val r: StringReader = new StringReader(response.body)
        try {
          val clientList = um.unmarshal(r).asInstanceOf[ClientList]
          val cList: List[ClientType] = clientList.getMember.asScala.toList
          // keep only subsystems of the given institution
          val rList: List[ClientType] = cList.filter(c => c.getId.getMemberCode == memberCode && c.getId.getMemberClass == memberClass && c.getId.getSubsystemCode != null && c.getId.getSubsystemCode != "")
          val idList: List[XRoadIdentifier] = rList.map(r => XRoadIdentifier(r.getId))
          val filteredList: List[XRoadIdentifier] = if (queryOpts.filter.nonEmpty) idList.filter(xId => xId.subsystemCode.contains(queryOpts.filter)) else idList
          // A sort value above zero gives ascending order, and zero or a negative value gives
          // descending order. Paging is 1-based: start 11 with count 10 drops 10 and returns items
          // 11 to 20, and start 0 drops nothing because drop(-1) keeps the whole list.
          val sortedList: List[XRoadIdentifier] = if (queryOpts.sort > 0) filteredList.sortBy(_.subsystemCode) else filteredList.sortBy(_.subsystemCode).reverse
          (sortedList.drop(queryOpts.start - 1).take(queryOpts.count), sortedList.length)
        } catch {
          // Only the failure is logged, and the caller sees an empty page.
          case e: UnmarshalException =>
            logger.error("listClients returned invalid XML: " + e.getMessage)
            (List.empty, 0)
          // Also catches a ClassCastException, which is thrown when the root element is not a
          // ClientList.
          case NonFatal(t) =>
            logger.error("listClients got exception", t)
            (List.empty, 0)
        }
      } else {
        logger.warn(s"listClients returned ${response.status}: ${response.statusText}")
        (List.empty, 0)
      }
    }
    resultList
  }

  def findXRoadServices(sys: InfoSystem, queryOpts: QueryOptions): Future[(List[XRoadIdentifier], Int)] = {
    institutionService.getEntity(sys.parentInstitutionId).map { inst =>
      val targetService: XRoadServiceIdentifierType = getServiceIdentifier(inst, sys, "listMethods")
      logger.debug(s"Service: ${pretty(targetService)}")
      val methodList: List[XRoadIdentifier] = xRoadListMethods(targetService).map(m => XRoadIdentifier(m))
      val filteredList: List[XRoadIdentifier] = if (queryOpts.filter.nonEmpty) methodList.filter(xId => xId.serviceCode.contains(queryOpts.filter)) else methodList
      val sortedList: List[XRoadIdentifier] = if (queryOpts.sort > 0) filteredList.sortBy(_.serviceCode) else filteredList.sortBy(_.serviceCode).reverse
      val pagedList: List[XRoadIdentifier] = sortedList.drop(queryOpts.start - 1).take(queryOpts.count)
      (pagedList, sortedList.length)
    }
  }

  /**
   * Blocks until the security server replies, then unmarshals only the first listMethodsResponse
   * element in the SOAP body.
   */
  def xRoadListMethods(service: XRoadServiceIdentifierType): List[XRoadServiceIdentifierType] = {
    val soapResponse: SOAPMessage = xRoadSoapRequest(new ListMethods, service)
    val responseNode = soapResponse.getSOAPBody.getElementsByTagNameNS(xRoadNamespace, "listMethodsResponse").item(0)
    val jaxbContext: JAXBContext = JAXBContext.newInstance("eu.x_road.xsd.identifiers:eu.x_road.xsd.xroad")
    val listMethodsResponse = jaxbContext.createUnmarshaller.unmarshal(responseNode).asInstanceOf[ListMethodsResponse]
    listMethodsResponse.getService.asScala.toList
  }

  // Returns a fixed local WSDL file instead of querying X-Road
  def getXRoadServiceWsdlMock(serv: InfoService): Future[Option[TemporaryFile]] = {
    Future.successful(Option(SingletonTemporaryFileCreator.create(new File("C:/Temp/catis.wsdl").toPath)))
  }
  /**
   * Both lookups are started before flatMap, so they run at the same time. The request targets the
   * getWsdl metaservice, version v1, on the info system's subsystem.
   */
  def getXRoadServiceWsdl(serv: InfoService): Future[Option[TemporaryFile]] = {
    val futureSys = infoSystemService.getEntity(serv.parentInfoSystemId)
    val futureInst = institutionService.getEntity(serv.parentInstitutionId)
    futureSys.flatMap(sys => futureInst.map { inst =>
      val service: XRoadServiceIdentifierType = getServiceIdentifier(inst, sys, "getWsdl", "v1")
      logger.debug("Getting WSDL for service: " + pretty(service))
      val request: GetWsdl = new GetWsdl
      // ident has the form serviceCode[.serviceVersion]
      val ident: String = serv.getString("ident")
      // For example, "getPerson.v2" gives code "getPerson" and version "v2", and "a.b.c" splits at
      // the first dot into "a" and "b.c". With no dot the version is the empty string, so an empty
      // serviceVersion element is still sent.
      val sCode: String = if (ident.contains(".")) ident.substring(0, ident.indexOf(".")) else ident
      val sVer: String = if (ident.contains(".")) ident.substring(ident.indexOf(".") + 1) else ""
      request.setServiceCode(sCode)
      request.setServiceVersion(sVer)
      val soapResponse = xRoadSoapRequest(request, service)

      val attachments: java.util.Iterator[_] = soapResponse.getAttachments
      // Only the first attachment is read, and any others are ignored.
      if (attachments.hasNext) {
        val ap: AttachmentPart = attachments.next().asInstanceOf[AttachmentPart]
        val is: java.io.InputStream = ap.getRawContent
        val f: TemporaryFile = SingletonTemporaryFileCreator.create("Wsdl", ".wsdl")
        // REPLACE_EXISTING is needed because create has already made the file on disk, and a plain
        // copy would refuse to overwrite it.
        java.nio.file.Files.copy(is, f, java.nio.file.StandardCopyOption.REPLACE_EXISTING)
        is.close()
        logger.debug(s"Saved WSDL to ${f.toAbsolutePath.toString}")
        Some(f)
      } else {
        logger.error("Could not get WSDL, SOAP response has no attachments!")
        None
      }
    })
  }

  def xRoadSoapRequest[R](request: R, service: XRoadServiceIdentifierType): SOAPMessage = {
    val endpointUrl: String = configuration.get[String]("xroad.server.endpointUrl")
    val client: XRoadClientIdentifierType = getClientIdentifier
    logger.debug(s"Client ident: ${pretty(client)}")
    val userId: String = configuration.get[String]("xroad.client.userId")
    // A random UUID gives each message its own request id.
    val requestId: String = UUID.randomUUID.toString

    val serviceName = new QName(xRoadNamespace, "producerPortService")
    val portName = new QName(xRoadNamespace, "metaServicesPortSoap11")
    val soapService = Service.create(serviceName)
    // Binds the port to SOAP over HTTP at the configured endpoint address.
    soapService.addPort(portName, "http://schemas.xmlsoap.org/wsdl/soap/http", endpointUrl)
    val dispatch = soapService.createDispatch(portName, classOf[SOAPMessage], Service.Mode.MESSAGE)

    val soapRequest: SOAPMessage = MessageFactory.newInstance("SOAP 1.1 Protocol").createMessage
    val part: SOAPPart = soapRequest.getSOAPPart
    val env: SOAPEnvelope = part.getEnvelope
    val header: SOAPHeader = env.getHeader
    val body: SOAPBody = env.getBody
    env.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema")
    env.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance")
    env.addNamespaceDeclaration("xrd", "http://x-road.eu/xsd/xroad.xsd")
    env.addNamespaceDeclaration("id", "http://x-road.eu/xsd/identifiers")
    // Includes the services package so that GetWsdl can be marshalled, and JAXB needs the
    // ObjectFactory in that package for this.
    val jaxbContext: JAXBContext = JAXBContext.newInstance("eu.x_road.xsd.identifiers:eu.x_road.xsd.xroad:services")
    val marshaller = jaxbContext.createMarshaller
    marshaller.marshal(client, header)
    marshaller.marshal(service, header)
    header.addChildElement("userId", "xrd").addTextNode(userId)
    header.addChildElement("id", "xrd").addTextNode(requestId)
    header.addChildElement("protocolVersion", "xrd").addTextNode("4.0")
    marshaller.marshal(request, body)
    // Called so that the message's MIME headers and content are up to date before it is sent.
    soapRequest.saveChanges()

    dispatch.invoke(soapRequest)
  }

  /**
   * Identifies this application as a subsystem, using four configuration keys for the instance,
   * member class, member code and subsystem code.
   */
  def getClientIdentifier: XRoadClientIdentifierType = {
    val c = new XRoadClientIdentifierType
    c.setObjectType(XRoadObjectType.SUBSYSTEM)
    c.setXRoadInstance(configuration.get[String]("xroad.instance"))
    c.setMemberClass(configuration.get[String]("xroad.client.memberClass"))
    c.setMemberCode(configuration.get[String]("xroad.client.memberCode"))
    c.setSubsystemCode(configuration.get[String]("xroad.client.subsystemCode"))
    c
  }

  /**
   * Service code and version are set only when they are non-empty, so a call with the "" defaults,
   * such as the listMethods call with no version, leaves them unset. Throws
   * IllegalArgumentException when the institution's member class is empty.
   */
  def getServiceIdentifier(inst: Institution, sys: InfoSystem, serviceCode: String = "", serviceVersion: String = ""): XRoadServiceIdentifierType = {
    val s = new XRoadServiceIdentifierType
    s.setObjectType(XRoadObjectType.SERVICE)
    s.setXRoadInstance(configuration.get[String]("xroad.instance"))
    val memberClass = inst.getString(configuration.get[String]("xroad.memberclass.fieldname"))
    if (memberClass.isEmpty) throw new IllegalArgumentException("Institution X-Road member class is missing or empty")
    s.setMemberClass(memberClass)
    s.setMemberCode(inst.getString("ident"))
    s.setSubsystemCode(sys.getString("ident"))
    if (serviceCode != "") s.setServiceCode(serviceCode)
    if (serviceVersion != "") s.setServiceVersion(serviceVersion)
    s
  }

  /**
   * Joins the identifier's seven parts with slashes for log messages.
   */
  def pretty(xrd: XRoadIdentifierType): String = {
    s"${xrd.getObjectType}/${xrd.getXRoadInstance}/${xrd.getMemberClass}/${xrd.getMemberCode}/${xrd.getSubsystemCode}/${xrd.getServiceCode}/${xrd.getServiceVersion}"
  }
}

/**
 * Marshals as a getWsdl root element in the X-Road namespace, with serviceCode and serviceVersion
 * as child elements in the same namespace. A field left null is omitted from the output.
 */
@XmlRootElement(name = "getWsdl", namespace = "http://x-road.eu/xsd/xroad.xsd")
class GetWsdl {
  @XmlElement(namespace = "http://x-road.eu/xsd/xroad.xsd")
  protected var serviceCode: String = null

  def setServiceCode(value: String) {
    this.serviceCode = value
  }

  @XmlElement(namespace = "http://x-road.eu/xsd/xroad.xsd")
  protected var serviceVersion: String = null

  def setServiceVersion(value: String) {
    this.serviceVersion = value
  }
}

@XmlRegistry
class ObjectFactory {
  def createGetWsdl: GetWsdl = {
    new GetWsdl
  }
}
