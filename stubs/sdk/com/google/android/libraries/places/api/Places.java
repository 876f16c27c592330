// Stand-in for the Places SDK (com.google.android.libraries.places.api.Places). There is no Places
// service here: the client answers autocomplete from the Android Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static Context appContext;

    private Places() {}

    public static synchronized void initialize(@NonNull Context context, @NonNull String apiKey) {
        if (apiKey.isEmpty()) throw new IllegalArgumentException("API key cannot be empty.");
        appContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() { return appContext != null; }

    @NonNull
    public static synchronized PlacesClient createClient(@NonNull Context context) {
        if (appContext == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient(context.getApplicationContext());
    }
}
