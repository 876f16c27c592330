// Stand-in for HMS Location Kit (LocationServices): hands out the fused client, which here
// is backed by android.location.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
