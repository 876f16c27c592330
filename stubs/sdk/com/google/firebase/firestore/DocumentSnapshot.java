// Stand-in for Cloud Firestore (DocumentSnapshot): the fields of one document of the in-memory store at
// one moment; dotted field paths reach into nested maps.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.firebase.Timestamp;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    @Nullable private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, @Nullable Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    @NonNull
    public String getId() { return reference.getId(); }

    @NonNull
    public DocumentReference getReference() { return reference; }

    public boolean exists() { return data != null; }

    @Nullable
    public Map<String, Object> getData() { return data == null ? null : FirebaseFirestore.deepCopy(data); }

    @Nullable
    public Object get(@NonNull String field) {
        // Paths are not checked here, whereas Firebase throws IllegalArgumentException for an
        // empty path or one with empty segments such as "a..b".
        return data == null ? null : FirebaseFirestore.getPath(data, field);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value == null) return null;
        if (!type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Nullable
    public String getString(@NonNull String field) { return typed(field, String.class); }

    @Nullable
    public Boolean getBoolean(@NonNull String field) { return typed(field, Boolean.class); }

    @Nullable
    public Long getLong(@NonNull String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    @Nullable
    public Timestamp getTimestamp(@NonNull String field) { return typed(field, Timestamp.class); }

    @Override
    public String toString() { return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}"; }
}
