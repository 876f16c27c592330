// Stand-in for Huawei CameraKit (ModeCharacteristics): the sizes a mode supports (none here).
package com.huawei.camera.camerakit;

import android.util.Size;
import java.util.ArrayList;
import java.util.List;

public class ModeCharacteristics {
    public <T> List<Size> getSupportedPreviewSizes(Class<T> clazz) { return new ArrayList<>(); }

    public List<Size> getSupportedCaptureSizes(int format) { return new ArrayList<>(); }
}
