package models

import eu.x_road.xsd.identifiers.XRoadIdentifierType

/**
 * An X-Road subsystem or service as listed from the security server. Codes the identifier does
 * not have are empty strings.
 */
case class XRoadIdentifier(xRoadInstance: String,
                           memberClass: String,
                           memberCode: String,
                           subsystemCode: String = "",
                           serviceCode: String = "",
                           serviceVersion: String = "") {
  /**
   * The codes that are present, joined with "/", e.g. "EE/GOV/70000001/population/getPerson/v1".
   */
  def identifierString: String =
    Seq(xRoadInstance, memberClass, memberCode, subsystemCode, serviceCode, serviceVersion).filter(_.nonEmpty).mkString("/")
}

object XRoadIdentifier {
  def apply(id: XRoadIdentifierType): XRoadIdentifier = {
    def code(value: String): String = Option(value).getOrElse("")
    XRoadIdentifier(code(id.getXRoadInstance), code(id.getMemberClass), code(id.getMemberCode),
      code(id.getSubsystemCode), code(id.getServiceCode), code(id.getServiceVersion))
  }
}
