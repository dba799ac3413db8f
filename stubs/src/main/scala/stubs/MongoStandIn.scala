// A stand-in MongoDB server for tests and local runs, not part of the app.
// In-memory (mongo-java-server), and answers the `$text` queries the in-memory backend does not know.
package stubs

import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.bson.Document

import scala.jdk.CollectionConverters._

object MongoStandIn {

  def start(port: Int = 27017): MongoServer = {
    val server = new MongoServer(new TextSearchBackend((query, document) => resolveText(query, document).asInstanceOf[Document]))
    server.bind("localhost", port)
    server
  }

  def main(args: Array[String]): Unit = {
    start(args.headOption.map(_.toInt).getOrElse(27017))
    Thread.currentThread().join()
  }

  private def words(s: String): Set[String] = s.toLowerCase.split("(?U)\\W+").filter(_.nonEmpty).toSet

  private def strings(value: Any): Iterator[String] = value match {
    case s: String                  => Iterator(s)
    case m: java.util.Map[_, _]     => m.values.asScala.iterator.flatMap(strings)
    case c: java.util.Collection[_] => c.asScala.iterator.flatMap(strings)
    case _                          => Iterator.empty
  }

  /**
   * Replaces each `{$text: {$search: "..."}}` by `$expr: true/false`, its result for this document,
   * as a wildcard text index (`$**`) would give it: true when any search word is a word
   * (case-insensitive) of any string value at any depth. No stemming, phrases or negation.
   * Text indexes themselves are accepted and ignored, like the backend's other secondary indexes.
   */
  private def resolveText(query: Any, document: Document): Any = query match {
    case d: Document =>
      val resolved = new Document()
      d.forEach { (key, value) =>
        if (key == "$text") {
          val search = words(value.asInstanceOf[Document].get("$search").toString)
          resolved.put("$expr", Boolean.box(strings(document).exists(s => words(s).exists(search))))
        } else resolved.put(key, resolveText(value, document))
      }
      resolved
    case l: java.util.List[_] => l.asScala.map(resolveText(_, document)).asJava
    case other => other
  }
}
