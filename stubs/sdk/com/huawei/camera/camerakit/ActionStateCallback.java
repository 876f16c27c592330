// Stand-in for Huawei CameraKit (ActionStateCallback).
package com.huawei.camera.camerakit;

public abstract class ActionStateCallback {
    public static class TakePictureResult {
        private final int exposureTime;

        public TakePictureResult(int exposureTime) { this.exposureTime = exposureTime; }

        public int getExposureTime() { return exposureTime; }
    }

    public void onTakePicture(Mode mode, int status, TakePictureResult result) {}
}
