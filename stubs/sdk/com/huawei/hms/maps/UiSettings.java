// Stand-in for HMS Map Kit (UiSettings): the recorded switches of the map's controls.
package com.huawei.hms.maps;

/**
 * Switches are only stored and change nothing; zoom controls start off, the others on.
 */
public final class UiSettings {
    private boolean myLocationButton = true, mapToolbar = true, compass = true, zoomControls, allGestures = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public boolean isCompassEnabled() { return compass; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setAllGesturesEnabled(boolean enabled) { allGestures = enabled; }

    public boolean isAllGesturesEnabled() { return allGestures; }
}
