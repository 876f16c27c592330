// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore): an in-memory document
// store (collection -> document id -> fields) with the queries, writes and snapshot listeners the
// messages module uses. Nothing leaves the process.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static boolean loggingEnabled;

    private final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /**
     * The flag is stored but nothing here reads it, so no logging follows, whereas Firebase turns
     * on its debug logging.
     */
    public static void setLoggingEnabled(boolean enabled) { loggingEnabled = enabled; }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String collection, String id) {
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collection);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        return data == null ? null : deepCopy(data);
    }

    synchronized List<DocumentSnapshot> readAll(String collection) {
        List<DocumentSnapshot> out = new ArrayList<>();
        LinkedHashMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) return out;
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            out.add(new DocumentSnapshot(new DocumentReference(this, collection, e.getKey()), deepCopy(e.getValue())));
        }
        return out;
    }

    void write(String collection, String id, Map<String, ?> data, boolean merge, boolean mustExist) {
        synchronized (this) {
            LinkedHashMap<String, Map<String, Object>> docs = collections.get(collection);
            if (docs == null) {
                docs = new LinkedHashMap<>();
                collections.put(collection, docs);
            }
            Map<String, Object> current = docs.get(id);
            if (mustExist && current == null) {
                throw new FirebaseFirestoreException("No document to update: " + collection + "/" + id,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            Map<String, Object> next = merge && current != null ? deepCopy(current) : new LinkedHashMap<>();
            for (Map.Entry<String, ?> e : data.entrySet()) {
                if (mustExist) setPath(next, e.getKey(), copyValue(e.getValue()));
                else if (merge) mergeValue(next, e.getKey(), copyValue(e.getValue()));
                else next.put(e.getKey(), copyValue(e.getValue()));
            }
            docs.put(id, next);
        }
        // Every registered listener reruns its query after each write, on the writing thread and
        // before write returns, whereas Firebase notifies listeners asynchronously.
        for (Runnable listener : listeners) listener.run();
    }

    /**
     * This stub builds twenty lowercase hex characters, whereas Firebase's automatic IDs are
     * twenty characters drawn from letters of both cases and digits.
     */
    String newId() { return UUID.randomUUID().toString().replace("-", "").substring(0, 20); }

    @SuppressWarnings("unchecked")
    private static void mergeValue(Map<String, Object> target, String key, Object value) {
        Object old = target.get(key);
        if (old instanceof Map && value instanceof Map) {
            Map<String, Object> merged = (Map<String, Object>) old;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                mergeValue(merged, e.getKey(), e.getValue());
            }
        } else {
            target.put(key, value);
        }
    }

    /** update() takes dotted keys: "a.b" sets field b inside map a. */
    @SuppressWarnings("unchecked")
    private static void setPath(Map<String, Object> target, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> node = target;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = node.get(parts[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(parts[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(parts[parts.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    static Object getPath(Map<String, Object> data, String path) {
        Object node = data;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    /** Stored numbers come back as Long or Double, as Firestore gives them. */
    @SuppressWarnings("unchecked")
    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(String.valueOf(e.getKey()), copyValue(e.getValue()));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<Object>) value) copy.add(copyValue(o));
            return copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof java.util.Date) return new com.google.firebase.Timestamp((java.util.Date) value);
        // Any other object is kept as given, whereas Firebase converts nested plain objects into
        // maps and rejects types it cannot store.
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> data) {
        return (Map<String, Object>) copyValue(data);
    }
}
