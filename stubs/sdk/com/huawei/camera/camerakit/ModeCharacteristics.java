// Stand-in for Huawei CameraKit (ModeCharacteristics): the sizes a mode supports, a 4:3 preview and JPEG
// capture size.
package com.huawei.camera.camerakit;

import android.graphics.ImageFormat;
import android.util.Size;
import java.util.ArrayList;
import java.util.List;

public class ModeCharacteristics {
    public <T> List<Size> getSupportedPreviewSizes(Class<T> clazz) {
        List<Size> sizes = new ArrayList<>();
        sizes.add(new Size(1440, 1080));
        return sizes;
    }

    public List<Size> getSupportedCaptureSizes(int format) {
        List<Size> sizes = new ArrayList<>();
        if (format == ImageFormat.JPEG) sizes.add(new Size(4000, 3000));
        return sizes;
    }
}
