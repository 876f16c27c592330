// Stand-in for Huawei CameraKit (com.huawei.camera.camerakit.CameraKit). There is no Huawei camera here:
// the kit reports no camera, so no mode can be created.
package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

public class CameraKit {
    private static final int ERROR_NO_CAMERA = -1;
    private static CameraKit instance;

    public static synchronized CameraKit getInstance(Context context) {
        if (instance == null) instance = new CameraKit();
        return instance;
    }

    public String[] getCameraIdList() { return new String[0]; }

    public int[] getSupportedModes(String cameraId) { return new int[0]; }

    public void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler) {
        handler.post(() -> callback.onCreateFailed(cameraId, modeType, ERROR_NO_CAMERA));
    }
}
