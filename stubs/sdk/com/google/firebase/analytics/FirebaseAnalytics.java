// Stand-in for Google Analytics for Firebase (FirebaseAnalytics). There is no analytics service here:
// events and properties go to the log (tag FA) while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean enabled = true;

    public static synchronized FirebaseAnalytics getInstance(@Nullable Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { this.enabled = enabled; }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (enabled) Log.d("FA", "event " + name + " " + params);
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
        if (enabled) Log.d("FA", "user property " + name + "=" + value);
    }

    public void setUserId(@Nullable String id) {
        if (enabled) Log.d("FA", "user id " + id);
    }
}
