// Stand-in for Huawei HiAI Vision (VisionImage): a bitmap frame.
package com.huawei.hiai.vision.common;

import android.graphics.Bitmap;

public class VisionImage {
    private final Bitmap bitmap;

    private VisionImage(Bitmap bitmap) { this.bitmap = bitmap; }

    public static VisionImage fromBitmap(Bitmap bitmap) { return new VisionImage(bitmap); }

    public Bitmap getBitmap() { return bitmap; }
}
