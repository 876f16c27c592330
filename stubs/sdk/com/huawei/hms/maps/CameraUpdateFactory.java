// Stand-in for HMS Map Kit (CameraUpdateFactory).
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((map, current) -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((map, c) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, c.zoom + 1f, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, c.zoom - 1f, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((map, c) -> new CameraPosition(bounds.getCenter(), map.zoomToFit(bounds, padding), c.tilt, c.bearing));
    }
}
