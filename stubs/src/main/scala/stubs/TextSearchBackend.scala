// A stand-in MongoDB server for tests and local runs, not part of the app (see MongoStandIn.scala).
package stubs

import de.bwaldvogel.mongo.MongoCollection
import de.bwaldvogel.mongo.backend.CollectionOptions
import de.bwaldvogel.mongo.backend.memory.{MemoryBackend, MemoryCollection, MemoryDatabase}
import de.bwaldvogel.mongo.bson.Document

/** The in-memory backend, with each query rewritten per document (query, document) before matching. */
class TextSearchBackend(rewrite: (Document, Document) => Document) extends MemoryBackend {

  override def openOrCreateDatabase(databaseName: String): MemoryDatabase =
    new MemoryDatabase(databaseName, getCursorRegistry) {
      // MongoDB answers a repeated create with an error and keeps the connection; the in-memory
      // server would drop it, so an existing collection is simply given back.
      override def createCollectionOrThrowIfExists(collectionName: String, options: CollectionOptions): MongoCollection[Integer] =
        Option(resolveCollection(collectionName, false)).getOrElse(super.createCollectionOrThrowIfExists(collectionName, options))

      override protected def openOrCreateCollection(collectionName: String, options: CollectionOptions): MemoryCollection =
        new MemoryCollection(this, collectionName, options, cursorRegistry) {
          override protected def documentMatchesQuery(document: Document, query: Document): Boolean =
            super.documentMatchesQuery(document, rewrite(query, document))
        }
    }
}
