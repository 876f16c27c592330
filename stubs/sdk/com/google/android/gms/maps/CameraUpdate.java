// Stand-in for Google Maps SDK (CameraUpdate): a change of the camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change { CameraPosition apply(GoogleMap map, CameraPosition current); }

    final Change change;

    CameraUpdate(Change change) { this.change = change; }
}
