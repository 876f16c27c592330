// Stand-in for Google Maps SDK (VisibleRegion): the area the camera shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLng nearLeft, nearRight, farLeft, farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }
}
