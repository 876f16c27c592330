// Stand-in for Cloud Firestore (DocumentChange): one document added, modified or removed between two
// snapshots of a query.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final DocumentSnapshot document;

    DocumentChange(Type type, DocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    @NonNull
    public Type getType() { return type; }

    @NonNull
    public DocumentSnapshot getDocument() { return document; }
}
