// Stand-in for Cloud Firestore (QuerySnapshot): the documents a query matched and what changed since
// the listener's previous snapshot.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Only documents and changes are held; Firestore's QuerySnapshot also has getMetadata(),
 * getQuery() and toObjects().
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = Collections.unmodifiableList(documents);
        this.changes = Collections.unmodifiableList(changes);
    }

    @NonNull
    public List<DocumentSnapshot> getDocuments() { return documents; }

    @NonNull
    public List<DocumentChange> getDocumentChanges() { return changes; }

    public boolean isEmpty() { return documents.isEmpty(); }

    public int size() { return documents.size(); }

    @NonNull
    @Override
    public Iterator<DocumentSnapshot> iterator() { return documents.iterator(); }
}
