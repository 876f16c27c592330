// Stand-in for HMS Map Kit (BitmapDescriptorFactory).
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

/**
 * Descriptors keep the resource id, bitmap or hue, with -1 as the hue of non-default icons.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId, null, -1f); }

    public static BitmapDescriptor fromBitmap(Bitmap image) { return new BitmapDescriptor(0, image, -1f); }

    public static BitmapDescriptor defaultMarker() { return new BitmapDescriptor(0, null, HUE_RED); }

    public static BitmapDescriptor defaultMarker(float hue) { return new BitmapDescriptor(0, null, hue); }
}
