/*
 * Binds with JAXB the X-Road messages that list clients and services. Unmarshalling a clientList
 * fills ClientList with one ClientType per member, each holding its client identifier. A
 * listMethodsResponse fills ListMethodsResponse with service identifiers, and ListMethods is the
 * empty request body. ObjectFactory lets JAXB find these root types when the package is named on a
 * context path.
 */
package eu.x_road.xsd.xroad

import eu.x_road.xsd.identifiers.{XRoadClientIdentifierType, XRoadServiceIdentifierType}
import javax.xml.bind.annotation._

/**
 * The X-Road message types of the namespace http://x-road.eu/xsd/xroad.xsd, only the parts that
 * XRoadService uses. Elements such as a client's name are not bound and are skipped on
 * unmarshalling.
 */
@XmlRootElement(name = "clientList", namespace = "http://x-road.eu/xsd/xroad.xsd")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientListType", namespace = "http://x-road.eu/xsd/xroad.xsd")
class ClientList {
  /**
   * The list starts empty rather than null, so getMember returns a list even for a reply without
   * members.
   */
  @XmlElement(name = "member", namespace = "http://x-road.eu/xsd/xroad.xsd")
  protected var member: java.util.List[ClientType] = new java.util.ArrayList[ClientType]

  def getMember: java.util.List[ClientType] = member
}

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientType", namespace = "http://x-road.eu/xsd/xroad.xsd")
class ClientType {
  @XmlElement(name = "id", namespace = "http://x-road.eu/xsd/xroad.xsd", required = true)
  protected var id: XRoadClientIdentifierType = null

  def getId: XRoadClientIdentifierType = id
}

@XmlRootElement(name = "listMethods", namespace = "http://x-road.eu/xsd/xroad.xsd")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", namespace = "http://x-road.eu/xsd/xroad.xsd")
class ListMethods

@XmlRootElement(name = "listMethodsResponse", namespace = "http://x-road.eu/xsd/xroad.xsd")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", namespace = "http://x-road.eu/xsd/xroad.xsd")
class ListMethodsResponse {
  /**
   * This list also starts empty, so getService returns a list even when the reply names no
   * service.
   */
  @XmlElement(name = "service", namespace = "http://x-road.eu/xsd/xroad.xsd")
  protected var service: java.util.List[XRoadServiceIdentifierType] = new java.util.ArrayList[XRoadServiceIdentifierType]

  def getService: java.util.List[XRoadServiceIdentifierType] = service
}

/**
 * Lets this package be named on a JAXB context path.
 */
@XmlRegistry
class ObjectFactory {
  def createClientList: ClientList = new ClientList
  def createListMethods: ListMethods = new ListMethods
  def createListMethodsResponse: ListMethodsResponse = new ListMethodsResponse
}
