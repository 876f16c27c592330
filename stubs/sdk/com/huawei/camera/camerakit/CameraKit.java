// Stand-in for Huawei CameraKit (com.huawei.camera.camerakit.CameraKit): the kit of a device with a rear
// camera ("0", normal and super-night modes) and a front one ("1", normal mode). A mode is created on the
// caller's handler; it has no sensor: its pictures are small plain JPEGs (see Mode).
package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

public class CameraKit {
    private static final int ERROR_NO_CAMERA = -1;
    private static final int NORMAL_MODE = 1;
    private static final int SUPER_NIGHT_MODE = 6;
    private static CameraKit instance;

    public static synchronized CameraKit getInstance(Context context) {
        if (instance == null) instance = new CameraKit();
        return instance;
    }

    public String[] getCameraIdList() { return new String[]{"0", "1"}; }

    public int[] getSupportedModes(String cameraId) {
        if ("0".equals(cameraId)) return new int[]{NORMAL_MODE, SUPER_NIGHT_MODE};
        if ("1".equals(cameraId)) return new int[]{NORMAL_MODE};
        return new int[0];
    }

    public void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler) {
        for (int supported : getSupportedModes(cameraId)) {
            if (supported == modeType) {
                handler.post(() -> callback.onCreated(new Mode(modeType, callback, handler)));
                return;
            }
        }
        handler.post(() -> callback.onCreateFailed(cameraId, modeType, ERROR_NO_CAMERA));
    }
}
