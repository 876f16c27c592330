// Stand-in for Cloud Firestore (DocumentReference): reads, writes and listens to one document of the
// in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    @NonNull
    public String getId() { return id; }

    @NonNull
    public String getPath() { return collection + "/" + id; }

    @SuppressWarnings("unchecked")
    static Map<String, ?> asMap(Object data) {
        if (data instanceof Map) return (Map<String, ?>) data;
        throw new IllegalArgumentException("Only maps can be stored: " + data);
    }

    /**
     * The write is applied and the task is completed before this returns, whereas Firebase
     * completes write tasks later, after the server acknowledges them.
     */
    private Task<Void> run(Runnable write) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            write.run();
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    @NonNull
    public Task<Void> set(@NonNull Object data) {
        return run(() -> firestore.write(collection, id, asMap(data), false, false));
    }

    @NonNull
    public Task<Void> set(@NonNull Object data, @NonNull SetOptions options) {
        return run(() -> firestore.write(collection, id, asMap(data), options.merge, false));
    }

    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        return run(() -> firestore.write(collection, id, data, true, true));
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(collection, id));
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        source.setResult(snapshot());
        return source.getTask();
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        final Map<String, Object>[] last = new Map[]{null};
        final boolean[] first = {true};
        Runnable check = () -> {
            DocumentSnapshot snap = snapshot();
            Map<String, Object> data = snap.getData();
            synchronized (last) {
                if (!first[0] && java.util.Objects.equals(data, last[0])) return;
                first[0] = false;
                last[0] = data;
            }
            listener.onEvent(snap, null);
        };
        firestore.listeners.add(check);
        // This stub delivers the first snapshot and every later one synchronously, on the calling
        // or writing thread, whereas Firebase posts them to the main thread by default.
        check.run();
        return () -> firestore.listeners.remove(check);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && getPath().equals(((DocumentReference) o).getPath());
    }

    @Override
    public int hashCode() { return getPath().hashCode(); }
}
