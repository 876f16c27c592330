// Stand-in for Google Maps SDK (OnMapReadyCallback).
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap googleMap);
}
