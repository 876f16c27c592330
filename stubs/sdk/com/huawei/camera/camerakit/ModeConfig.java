// Stand-in for Huawei CameraKit (ModeConfig): the surfaces and callbacks of a mode, kept for the mode
// that hands it out.
package com.huawei.camera.camerakit;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

public class ModeConfig {
    public static class Builder {
        Surface previewSurface;
        Size captureSize;
        int captureFormat;
        ActionDataCallback dataCallback;
        Handler dataHandler;

        public Builder addPreviewSurface(Surface surface) { previewSurface = surface; return this; }

        public Builder addCaptureImage(Size size, int format) { captureSize = size; captureFormat = format; return this; }

        public Builder setDataCallback(ActionDataCallback callback, Handler handler) { dataCallback = callback; dataHandler = handler; return this; }

        public Builder setStateCallback(ActionStateCallback callback, Handler handler) { return this; }
    }
}
