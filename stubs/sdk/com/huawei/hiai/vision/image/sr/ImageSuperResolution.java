// Stand-in for Huawei HiAI Vision (ImageSuperResolution). There is no HiAI engine here: super-resolution
// gives back its input bitmap, unscaled, with result code 0.
package com.huawei.hiai.vision.image.sr;

import android.content.Context;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.sr.SISRConfiguration;

public class ImageSuperResolution {
    private SISRConfiguration configuration;

    public ImageSuperResolution(Context context) {}

    public void setSuperResolutionConfiguration(SISRConfiguration configuration) { this.configuration = configuration; }

    public int doSuperResolution(VisionImage frame, ImageResult result, VisionCallback<ImageResult> callback) {
        result.setBitmap(frame.getBitmap());
        if (callback != null) callback.onResult(result);
        return 0;
    }
}
