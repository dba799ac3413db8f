// A stand-in for tests/local runs: an X-Road security server answering listClients, listMethods
// and getWsdl from a registry file. It is not a real security server.
package stubs

import java.io.{ByteArrayOutputStream, File}
import java.net.InetSocketAddress
import java.nio.file.Files

import com.sun.net.httpserver.{HttpExchange, HttpServer}
import javax.xml.namespace.QName
import javax.xml.soap._
import org.w3c.dom.Element
import play.api.libs.json._

import scala.jdk.CollectionConverters._
import scala.util.control.NonFatal

/**
 * The registry is a JSON file:
 * {{{
 * {"members": [{"instance": "EE", "memberClass": "GOV", "memberCode": "70000001", "name": "...",
 *   "subsystems": [{"code": "population",
 *     "services": [{"code": "getPerson", "version": "v1", "wsdl": "population.wsdl"}]}]}]}
 * }}}
 * name and version may be left out; wsdl paths are relative to the registry file's folder. The
 * file is read again for every request, so edits apply at once.
 *
 * GET /listClients lists all members and subsystems. Any POST is a SOAP 1.1 request: the
 * xrd:service header names the subsystem, and its serviceCode is listMethods or getWsdl.
 */
object XRoadStandIn {

  val XRoadNs = "http://x-road.eu/xsd/xroad.xsd"
  val IdNs = "http://x-road.eu/xsd/identifiers"

  case class Service(code: String, version: Option[String], wsdl: String)
  case class Subsystem(code: String, services: List[Service] = List.empty)
  case class Member(instance: String, memberClass: String, memberCode: String, name: Option[String], subsystems: List[Subsystem] = List.empty)

  implicit val serviceReads: Reads[Service] = Json.reads[Service]
  implicit val subsystemReads: Reads[Subsystem] = Json.using[Json.WithDefaultValues].reads[Subsystem]
  implicit val memberReads: Reads[Member] = Json.using[Json.WithDefaultValues].reads[Member]

  def load(registry: File): List[Member] = (Json.parse(Files.readAllBytes(registry.toPath)) \ "members").as[List[Member]]

  def start(port: Int, registry: File): HttpServer = {
    val server = HttpServer.create(new InetSocketAddress("localhost", port), 0)
    server.createContext("/listClients", (ex: HttpExchange) => handle(ex) {
      (200, "text/xml; charset=UTF-8", clientList(load(registry)).getBytes("UTF-8"))
    })
    server.createContext("/", (ex: HttpExchange) => handle(ex) {
      if (ex.getRequestMethod != "POST") (405, "text/plain", Array.emptyByteArray) else soap(ex, registry)
    })
    server.start()
    server
  }

  def main(args: Array[String]): Unit = {
    val port = args.headOption.map(_.toInt).getOrElse(9100)
    val registry = new File(args.lift(1).getOrElse("stubs/xroad/registry.json"))
    start(port, registry)
    println(s"X-Road stand-in: http://localhost:$port/listClients, SOAP by POST to any other path, registry ${registry.getAbsolutePath}")
  }

  /** Sends the reply; an error (e.g. a broken registry file) is printed and answered with 500. */
  private def handle(ex: HttpExchange)(reply: => (Int, String, Array[Byte])): Unit = {
    val (status, contentType, body) = try reply catch {
      case NonFatal(t) =>
        t.printStackTrace()
        (500, "text/plain", String.valueOf(t).getBytes("UTF-8"))
    }
    ex.getResponseHeaders.set("Content-Type", contentType)
    ex.sendResponseHeaders(status, if (body.isEmpty) -1 else body.length)
    if (body.nonEmpty) ex.getResponseBody.write(body)
    ex.close()
  }

  def clientList(members: List[Member]): String = {
    def client(m: Member, subsystem: Option[String]) =
      <xrd:member>
        <xrd:id id:objectType={if (subsystem.isEmpty) "MEMBER" else "SUBSYSTEM"}>
          <id:xRoadInstance>{m.instance}</id:xRoadInstance>
          <id:memberClass>{m.memberClass}</id:memberClass>
          <id:memberCode>{m.memberCode}</id:memberCode>
          {subsystem.map(s => <id:subsystemCode>{s}</id:subsystemCode>).toSeq}
        </xrd:id>
        {m.name.map(n => <xrd:name>{n}</xrd:name>).toSeq}
      </xrd:member>
    val clients = members.flatMap(m => client(m, None) :: m.subsystems.map(s => client(m, Some(s.code))))
    """<?xml version="1.0" encoding="UTF-8"?>""" + "\n" +
      scala.xml.Utility.trim(<xrd:clientList xmlns:xrd={XRoadNs} xmlns:id={IdNs}>{clients}</xrd:clientList>).toString
  }

  private def soap(ex: HttpExchange, registry: File): (Int, String, Array[Byte]) = {
    val mimeHeaders = new MimeHeaders
    ex.getRequestHeaders.asScala.foreach { case (name, values) => values.asScala.foreach(mimeHeaders.addHeader(name, _)) }
    val request = MessageFactory.newInstance.createMessage(mimeHeaders, ex.getRequestBody)
    val response = MessageFactory.newInstance.createMessage
    // A security server echoes the request's X-Road headers.
    request.getSOAPHeader.getChildElements.asScala.foreach {
      case e: SOAPElement => response.getSOAPHeader.appendChild(response.getSOAPPart.importNode(e, true))
      case _ =>
    }
    def text(parent: Element, ns: String, name: String): String =
      Option(parent.getElementsByTagNameNS(ns, name).item(0)).map(_.getTextContent.trim).getOrElse("")
    val service = request.getSOAPHeader.getElementsByTagNameNS(XRoadNs, "service").item(0).asInstanceOf[Element]
    def code(name: String): String = if (service == null) "" else text(service, IdNs, name)
    val member = load(registry).find(m => m.instance == code("xRoadInstance") && m.memberClass == code("memberClass") && m.memberCode == code("memberCode"))
    val subsystem = member.flatMap(_.subsystems.find(_.code == code("subsystemCode")))
    val body = response.getSOAPBody

    val ok = (member, subsystem, code("serviceCode")) match {
      case (Some(m), Some(sub), "listMethods") =>
        val list = body.addChildElement("listMethodsResponse", "xrd", XRoadNs)
        sub.services.foreach { s =>
          val e = list.addChildElement("service", "xrd", XRoadNs)
          e.addAttribute(new QName(IdNs, "objectType", "id"), "SERVICE")
          (Seq("xRoadInstance" -> m.instance, "memberClass" -> m.memberClass, "memberCode" -> m.memberCode,
            "subsystemCode" -> sub.code, "serviceCode" -> s.code) ++ s.version.map("serviceVersion" -> _))
            .foreach { case (name, value) => e.addChildElement(name, "id", IdNs).addTextNode(value) }
        }
        true
      case (Some(_), Some(sub), "getWsdl") =>
        val getWsdl = request.getSOAPBody.getElementsByTagNameNS(XRoadNs, "getWsdl").item(0).asInstanceOf[Element]
        val (sCode, sVer) = if (getWsdl == null) ("", "") else (text(getWsdl, XRoadNs, "serviceCode"), text(getWsdl, XRoadNs, "serviceVersion"))
        sub.services.find(s => s.code == sCode && s.version.getOrElse("") == sVer) match {
          case Some(s) =>
            val r = body.addChildElement("getWsdlResponse", "xrd", XRoadNs)
            r.addChildElement("serviceCode", "xrd", XRoadNs).addTextNode(s.code)
            s.version.foreach(r.addChildElement("serviceVersion", "xrd", XRoadNs).addTextNode(_))
            val wsdl = Files.readAllBytes(new File(registry.getAbsoluteFile.getParentFile, s.wsdl).toPath)
            val attachment = response.createAttachmentPart
            attachment.setRawContentBytes(wsdl, 0, wsdl.length, "text/xml")
            attachment.setContentId("<wsdl>")
            response.addAttachmentPart(attachment)
            true
          case None =>
            body.addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Server.ServerProxy.UnknownService"),
              s"No service $sCode${if (sVer.nonEmpty) "/" + sVer else ""} in subsystem ${sub.code}")
            false
        }
      case _ =>
        body.addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Server.ServerProxy.UnknownService"),
          Seq("xRoadInstance", "memberClass", "memberCode", "subsystemCode", "serviceCode").map(code).mkString("Unknown service ", "/", ""))
        false
    }
    response.saveChanges()
    val out = new ByteArrayOutputStream
    response.writeTo(out)
    (if (ok) 200 else 500, response.getMimeHeaders.getHeader("Content-Type").head, out.toByteArray)
  }
}
