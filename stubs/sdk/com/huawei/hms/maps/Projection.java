// Stand-in for HMS Map Kit (Projection): the visible region, worked out in Web Mercator from the camera
// and the size of the map view.
package com.huawei.hms.maps;

import android.graphics.Point;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.VisibleRegion;

/**
 * Converts between degrees and pixels on a flat Web Mercator world 256·2^zoom pixels wide, centred
 * on the camera target, ignoring the tilt and bearing that the map kit's projection takes into
 * account.
 */
public final class Projection {
    private final HuaweiMap map;

    Projection(HuaweiMap map) { this.map = map; }

    static double worldX(double lng) { return (lng + 180.0) / 360.0; }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lngOf(double x) { return x * 360.0 - 180.0; }

    static double latOf(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }

    /** The pixel of the map view where the given position is drawn. */
    public Point toScreenLocation(LatLng position) {
        LatLng t = map.getCameraPosition().target;
        double scale = 256.0 * Math.pow(2, map.getCameraPosition().zoom);
        double x = (worldX(position.longitude) - worldX(t.longitude)) * scale + map.widthPx() / 2.0;
        double y = (worldY(position.latitude) - worldY(t.latitude)) * scale + map.heightPx() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** The position drawn at the given pixel of the map view. */
    public LatLng fromScreenLocation(Point point) {
        LatLng t = map.getCameraPosition().target;
        double scale = 256.0 * Math.pow(2, map.getCameraPosition().zoom);
        double x = worldX(t.longitude) + (point.x - map.widthPx() / 2.0) / scale;
        double y = worldY(t.latitude) + (point.y - map.heightPx() / 2.0) / scale;
        return new LatLng(latOf(y), lngOf(x));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng t = map.getCameraPosition().target;
        double scale = 256.0 * Math.pow(2, map.getCameraPosition().zoom);
        double halfW = map.widthPx() / 2.0 / scale, halfH = map.heightPx() / 2.0 / scale;
        double cx = worldX(t.longitude), cy = worldY(t.latitude);
        double north = latOf(Math.max(0, cy - halfH)), south = latOf(Math.min(1, cy + halfH));
        double west = lngOf(cx - halfW), east = lngOf(cx + halfW);
        LatLng nearLeft = new LatLng(south, west), nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west), farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
