// Stand-in for Firebase Crashlytics (FirebaseCrashlytics). There is no crash service here: reports go to
// the log (tag Crashlytics) while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;
import androidx.annotation.NonNull;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private boolean enabled;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { this.enabled = enabled; }

    public void setUserId(@NonNull String id) {
        if (enabled) Log.i("Crashlytics", "user id " + id);
    }

    public void log(@NonNull String message) {
        if (enabled) Log.i("Crashlytics", message);
    }

    public void recordException(@NonNull Throwable throwable) {
        if (enabled) Log.w("Crashlytics", "non-fatal", throwable);
    }
}
