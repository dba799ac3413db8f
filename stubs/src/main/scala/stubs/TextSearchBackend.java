// A stand-in MongoDB server for tests and local runs, not part of the app (see MongoStandIn.scala).
// Java because netty, which the backend's interfaces name, is only a runtime dependency: scalac
// cannot subclass the backend without it, javac can.
package stubs;

import java.util.function.BiFunction;

import de.bwaldvogel.mongo.MongoCollection;
import de.bwaldvogel.mongo.backend.CollectionOptions;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.backend.memory.MemoryCollection;
import de.bwaldvogel.mongo.backend.memory.MemoryDatabase;
import de.bwaldvogel.mongo.bson.Document;

/** The in-memory backend, with each query rewritten per document (query, document) before matching. */
public class TextSearchBackend extends MemoryBackend {

    private final BiFunction<Document, Document, Document> rewrite;

    public TextSearchBackend(BiFunction<Document, Document, Document> rewrite) {
        this.rewrite = rewrite;
    }

    @Override
    public MemoryDatabase openOrCreateDatabase(String databaseName) {
        return new MemoryDatabase(databaseName, getCursorRegistry()) {
            // MongoDB answers a repeated create with an error and keeps the connection; the
            // in-memory server would drop it, so an existing collection is simply given back.
            @Override
            public MongoCollection<Integer> createCollectionOrThrowIfExists(String collectionName, CollectionOptions options) {
                MongoCollection<Integer> existing = resolveCollection(collectionName, false);
                return existing != null ? existing : super.createCollectionOrThrowIfExists(collectionName, options);
            }

            @Override
            protected MemoryCollection openOrCreateCollection(String collectionName, CollectionOptions options) {
                return new MemoryCollection(this, collectionName, options, cursorRegistry) {
                    @Override
                    protected boolean documentMatchesQuery(Document document, Document query) {
                        return super.documentMatchesQuery(document, rewrite.apply(query, document));
                    }
                };
            }
        };
    }
}
