// Stand-in for Cloud Firestore (FirebaseFirestoreException): an error with its status code.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

/**
 * Unchecked here, whereas Firebase's version extends FirebaseException, a checked exception.
 */
public class FirebaseFirestoreException extends RuntimeException {
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }

    private final Code code;

    public FirebaseFirestoreException(@NonNull String message, @NonNull Code code) {
        super(message);
        this.code = code;
    }

    @NonNull
    public Code getCode() { return code; }
}
