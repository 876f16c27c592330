// Stand-in for Huawei HiAI Vision (ImageResult): the output bitmap.
package com.huawei.hiai.vision.visionkit.image;

import android.graphics.Bitmap;

public class ImageResult {
    private Bitmap bitmap;

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
