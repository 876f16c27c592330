// Stand-in for HMS Map Kit (BitmapDescriptor): the image of a marker, kept as the resource id or
// bitmap it was made from.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;
import androidx.annotation.Nullable;

public final class BitmapDescriptor {
    final int resourceId;
    @Nullable final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(int resourceId, @Nullable Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    public int getResourceId() { return resourceId; }

    @Nullable
    public Bitmap getBitmap() { return bitmap; }
}
