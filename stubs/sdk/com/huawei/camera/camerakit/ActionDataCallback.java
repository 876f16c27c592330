// Stand-in for Huawei CameraKit (ActionDataCallback).
package com.huawei.camera.camerakit;

import android.media.Image;

public abstract class ActionDataCallback {
    public void onImageAvailable(Mode mode, int type, Image image) {}
}
