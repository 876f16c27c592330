// Stand-in for Firebase (com.google.firebase.FirebaseApp): keeps the application context; there is no
// Firebase backend here.
package com.google.firebase;

import android.content.Context;
import androidx.annotation.Nullable;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) { this.context = context; }

    @Nullable
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Always succeeds in this stub, unlike Firebase, which returns null when the app's
        // resources hold no Firebase options.
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        return instance;
    }

    @Nullable
    static synchronized Context contextOrNull() { return instance == null ? null : instance.context; }

    public Context getApplicationContext() { return context; }
}
