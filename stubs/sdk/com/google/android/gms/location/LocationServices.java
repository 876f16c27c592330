// Stand-in for Google Play services Location (LocationServices): hands out the fused client, which here
// is backed by android.location.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
