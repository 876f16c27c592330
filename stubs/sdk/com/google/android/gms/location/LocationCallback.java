// Stand-in for Google Play services Location (LocationCallback): receives location updates.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public abstract class LocationCallback {
    public void onLocationResult(@NonNull LocationResult result) {}
}
