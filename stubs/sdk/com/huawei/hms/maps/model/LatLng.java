// Stand-in for HMS Map Kit (com.huawei.hms.maps.model.LatLng): a point in degrees.
package com.huawei.hms.maps.model;

import androidx.annotation.NonNull;

/**
 * Latitude is clamped to ±90 and longitude wrapped into [-180, 180): 190 gives (10 % 360 + 360) %
 * 360 - 180 = -170.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = (-180.0 <= longitude && longitude < 180.0) ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }

    @NonNull
    @Override
    public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }
}
