// Stand-in for Firebase Authentication (FirebaseAuthInvalidCredentialsException): a rejected token.
package com.google.firebase.auth;

/**
 * This stub extends Exception directly, whereas in Firebase it is a FirebaseAuthException.
 */
public class FirebaseAuthInvalidCredentialsException extends Exception {
    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
