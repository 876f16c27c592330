// Stand-in for Google Maps SDK (UiSettings): the recorded switches of the map's controls.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * These switches are only stored; no control is shown or hidden, as it would be in the SDK.
     */
    private boolean myLocationButton = true, mapToolbar = true, compass = true, zoomControls, allGestures = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public boolean isCompassEnabled() { return compass; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setAllGesturesEnabled(boolean enabled) { allGestures = enabled; }
}
