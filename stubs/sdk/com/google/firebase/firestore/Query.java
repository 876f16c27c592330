// Stand-in for Cloud Firestore (Query): filters, order, cursor and limit evaluated over the in-memory
// store; snapshot listeners get the changes after each write.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Predicate<DocumentSnapshot>> filters;
    private final String orderField;
    private final Direction direction;
    private final long limit;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, new ArrayList<>(), null, Direction.ASCENDING, -1, null);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Predicate<DocumentSnapshot>> filters,
                  String orderField, Direction direction, long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    private Query withFilter(Predicate<DocumentSnapshot> filter) {
        List<Predicate<DocumentSnapshot>> next = new ArrayList<>(filters);
        next.add(filter);
        return new Query(firestore, collection, next, orderField, direction, limit, startAfter);
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        // A missing field reads as null here, so filtering on null also matches documents without
        // the field, which Firebase leaves out.
        return withFilter(doc -> sameValue(doc.get(field), value));
    }

    @NonNull
    public Query whereIn(@NonNull String field, @NonNull List<?> values) {
        // No checks are made on the list here, whereas Firebase rejects an empty list and caps how
        // many values it may hold.
        return withFilter(doc -> {
            Object actual = doc.get(field);
            for (Object v : values) if (sameValue(actual, v)) return true;
            return false;
        });
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        // A second orderBy replaces the first here, whereas Firebase adds it as a further sort
        // key.
        return new Query(firestore, collection, filters, field, direction, limit, startAfter);
    }

    @NonNull
    public Query limit(long limit) {
        // Any value is accepted here, including zero, which empties the result, whereas Firebase
        // throws IllegalArgumentException unless the limit is positive.
        return new Query(firestore, collection, filters, orderField, direction, limit, startAfter);
    }

    @NonNull
    public Query startAfter(@NonNull DocumentSnapshot snapshot) {
        return new Query(firestore, collection, filters, orderField, direction, limit, snapshot);
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        // Documents lacking the order field stay in the result and sort first when ascending,
        // whereas Firebase drops them from an ordered query.
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        // Values of unlike types are compared by their string forms, unlike Firestore's fixed
        // order of value types.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.readAll(collection)) {
            boolean ok = true;
            for (Predicate<DocumentSnapshot> f : filters) if (!f.test(doc)) { ok = false; break; }
            if (ok) docs.add(doc);
        }
        Comparator<DocumentSnapshot> order = orderField == null
                ? Comparator.comparing(DocumentSnapshot::getId)
                : (x, y) -> {
                    int c = compareValues(x.get(orderField), y.get(orderField));
                    if (direction == Direction.DESCENDING) c = -c;
                    return c != 0 ? c : x.getId().compareTo(y.getId());
                };
        Collections.sort(docs, order);
        if (startAfter != null) {
            int from = 0;
            while (from < docs.size() && order.compare(docs.get(from), startAfter) <= 0) from++;
            docs = new ArrayList<>(docs.subList(from, docs.size()));
        }
        if (limit >= 0 && docs.size() > limit) docs = new ArrayList<>(docs.subList(0, (int) limit));
        return docs;
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            List<DocumentSnapshot> docs = run();
            List<DocumentChange> changes = new ArrayList<>();
            for (int i = 0; i < docs.size(); i++) changes.add(new DocumentChange(DocumentChange.Type.ADDED, docs.get(i)));
            source.setResult(new QuerySnapshot(docs, changes));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        final Map<String, Map<String, Object>> last = new HashMap<>();
        final boolean[] first = {true};
        Runnable check = () -> {
            List<DocumentSnapshot> docs = run();
            List<DocumentChange> changes = new ArrayList<>();
            synchronized (last) {
                Map<String, Map<String, Object>> now = new HashMap<>();
                for (DocumentSnapshot doc : docs) {
                    now.put(doc.getId(), doc.getData());
                    if (!last.containsKey(doc.getId())) changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                    else if (!Objects.equals(last.get(doc.getId()), doc.getData()))
                        changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
                }
                for (String gone : last.keySet()) {
                    if (!now.containsKey(gone)) {
                        DocumentReference ref = new DocumentReference(firestore, collection, gone);
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new DocumentSnapshot(ref, last.get(gone))));
                    }
                }
                if (!first[0] && changes.isEmpty()) return;
                first[0] = false;
                last.clear();
                last.putAll(now);
            }
            listener.onEvent(new QuerySnapshot(docs, changes), null);
        };
        firestore.listeners.add(check);
        check.run();
        return () -> firestore.listeners.remove(check);
    }
}
