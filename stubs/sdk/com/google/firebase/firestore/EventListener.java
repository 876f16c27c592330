// Stand-in for Cloud Firestore (EventListener): receives a snapshot or an error.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
