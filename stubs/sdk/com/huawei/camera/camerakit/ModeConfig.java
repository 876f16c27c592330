// Stand-in for Huawei CameraKit (ModeConfig): the surfaces and callbacks of a mode.
package com.huawei.camera.camerakit;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

public class ModeConfig {
    public static class Builder {
        private Surface previewSurface;
        private Size captureSize;
        private int captureFormat;
        private ActionDataCallback dataCallback;
        private ActionStateCallback stateCallback;

        public Builder addPreviewSurface(Surface surface) { previewSurface = surface; return this; }

        public Builder addCaptureImage(Size size, int format) { captureSize = size; captureFormat = format; return this; }

        public Builder setDataCallback(ActionDataCallback callback, Handler handler) { dataCallback = callback; return this; }

        public Builder setStateCallback(ActionStateCallback callback, Handler handler) { stateCallback = callback; return this; }
    }
}
