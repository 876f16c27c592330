// Stand-in for Firebase Authentication (FirebaseUser): the signed-in user's uid.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) { this.uid = uid; }

    @NonNull
    public String getUid() { return uid; }
}
