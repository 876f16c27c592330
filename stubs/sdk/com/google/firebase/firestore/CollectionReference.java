// Stand-in for Cloud Firestore (CollectionReference): a query over all documents of one collection of the
// in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    @NonNull
    public String getId() { return collection; }

    @NonNull
    public DocumentReference document() { return new DocumentReference(firestore, collection, firestore.newId()); }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }

    @NonNull
    public Task<DocumentReference> add(@NonNull Object data) {
        DocumentReference ref = document();
        TaskCompletionSource<DocumentReference> source = new TaskCompletionSource<>();
        try {
            // Only maps are accepted here, and a plain object gives a failed task, whereas
            // Firebase also maps plain objects to fields.
            firestore.write(collection, ref.getId(), DocumentReference.asMap(data), false, false);
            source.setResult(ref);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
