package eu.x_road.xsd.identifiers

import javax.xml.bind.annotation._

/**
 * The X-Road identifier types of the namespace http://x-road.eu/xsd/identifiers, only the parts
 * that XRoadService uses. The child elements are qualified in that namespace, and objectType is
 * the qualified attribute id:objectType.
 */
object XRoadObjectType extends Enumeration {
  val MEMBER, SUBSYSTEM, SERVICE = Value
}

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XRoadIdentifierType", namespace = "http://x-road.eu/xsd/identifiers",
  propOrder = Array("xRoadInstance", "memberClass", "memberCode", "subsystemCode", "serviceCode", "serviceVersion"))
class XRoadIdentifierType {
  @XmlElement(namespace = "http://x-road.eu/xsd/identifiers")
  protected var xRoadInstance: String = null
  @XmlElement(namespace = "http://x-road.eu/xsd/identifiers")
  protected var memberClass: String = null
  @XmlElement(namespace = "http://x-road.eu/xsd/identifiers")
  protected var memberCode: String = null
  @XmlElement(namespace = "http://x-road.eu/xsd/identifiers")
  protected var subsystemCode: String = null
  @XmlElement(namespace = "http://x-road.eu/xsd/identifiers")
  protected var serviceCode: String = null
  @XmlElement(namespace = "http://x-road.eu/xsd/identifiers")
  protected var serviceVersion: String = null
  // Kept as the attribute's text, so an object type not listed in XRoadObjectType still unmarshals.
  @XmlAttribute(name = "objectType", namespace = "http://x-road.eu/xsd/identifiers", required = true)
  protected var objectType: String = null

  def getObjectType: XRoadObjectType.Value = Option(objectType).map(XRoadObjectType.withName).orNull
  def setObjectType(value: XRoadObjectType.Value): Unit = objectType = value.toString
  def getXRoadInstance: String = xRoadInstance
  def setXRoadInstance(value: String): Unit = xRoadInstance = value
  def getMemberClass: String = memberClass
  def setMemberClass(value: String): Unit = memberClass = value
  def getMemberCode: String = memberCode
  def setMemberCode(value: String): Unit = memberCode = value
  def getSubsystemCode: String = subsystemCode
  def setSubsystemCode(value: String): Unit = subsystemCode = value
  def getServiceCode: String = serviceCode
  def setServiceCode(value: String): Unit = serviceCode = value
  def getServiceVersion: String = serviceVersion
  def setServiceVersion(value: String): Unit = serviceVersion = value
}

/**
 * The root element makes it marshal as the SOAP header xrd:client.
 */
@XmlRootElement(name = "client", namespace = "http://x-road.eu/xsd/xroad.xsd")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XRoadClientIdentifierType", namespace = "http://x-road.eu/xsd/identifiers")
class XRoadClientIdentifierType extends XRoadIdentifierType

/**
 * The root element makes it marshal as the SOAP header xrd:service.
 */
@XmlRootElement(name = "service", namespace = "http://x-road.eu/xsd/xroad.xsd")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XRoadServiceIdentifierType", namespace = "http://x-road.eu/xsd/identifiers")
class XRoadServiceIdentifierType extends XRoadIdentifierType

/**
 * Lets this package be named on a JAXB context path.
 */
@XmlRegistry
class ObjectFactory {
  def createXRoadClientIdentifierType: XRoadClientIdentifierType = new XRoadClientIdentifierType
  def createXRoadServiceIdentifierType: XRoadServiceIdentifierType = new XRoadServiceIdentifierType
}
