// Stand-in for Huawei CameraKit (Mode): a camera mode without a sensor. configure() checks the config the
// app built (a preview surface and a JPEG capture size) and tells its state callback; a picture is taken on
// the mode's handler, after the work queued before it: a small plain JPEG in the capture size's ratio (turned
// by the image rotation the app set), handed to the config's data callback; release() tells the state callback.
package com.huawei.camera.camerakit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class Mode {
    private static final int ERROR_CONFIG = -1;
    private static final int TAKE_PICTURE = 1;
    private static final int SMALL_WIDTH = 64;
    private final int type;
    private final ModeStateCallback stateCallback;
    private final Handler handler;
    private final ModeConfig.Builder configBuilder = new ModeConfig.Builder();
    private boolean configured;
    private int rotation;

    Mode(int type, ModeStateCallback stateCallback, Handler handler) {
        this.type = type;
        this.stateCallback = stateCallback;
        this.handler = handler;
    }

    public int getType() { return type; }

    public ModeCharacteristics getModeCharacteristics() { return new ModeCharacteristics(); }

    public ModeConfig.Builder getModeConfigBuilder() { return configBuilder; }

    public void configure() {
        configured = configBuilder.previewSurface != null && configBuilder.captureSize != null
                && configBuilder.captureFormat == ImageFormat.JPEG && configBuilder.dataCallback != null;
        handler.post(() -> {
            if (configured) stateCallback.onConfigured(this);
            else stateCallback.onConfigureFailed(this, ERROR_CONFIG);
        });
    }

    public void startPreview() {}

    public void setImageRotation(int rotation) { this.rotation = rotation; }

    public void takePicture() {
        handler.post(this::capture);
    }

    private void capture() {
        if (!configured) return;
        boolean turned = rotation % 180 != 0;
        int width = turned ? configBuilder.captureSize.getHeight() : configBuilder.captureSize.getWidth();
        int height = turned ? configBuilder.captureSize.getWidth() : configBuilder.captureSize.getHeight();
        int smallHeight = Math.max(1, height * SMALL_WIDTH / width);
        Bitmap plain = Bitmap.createBitmap(SMALL_WIDTH, smallHeight, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        plain.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Image image = new JpegImage(jpeg.toByteArray(), SMALL_WIDTH, smallHeight);
        configBuilder.dataHandler.post(() -> configBuilder.dataCallback.onImageAvailable(this, TAKE_PICTURE, image));
    }

    public void release() {
        configured = false;
        handler.post(() -> stateCallback.onReleased(this));
    }

    /** A captured JPEG: its one plane holds the encoded bytes. */
    private static class JpegImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = SystemClock.elapsedRealtimeNanos();
        private final Plane plane;

        JpegImage(byte[] jpeg, int width, int height) {
            this.width = width;
            this.height = height;
            this.plane = new Plane() {
                private final ByteBuffer buffer = ByteBuffer.wrap(jpeg);

                @Override public int getRowStride() { return 0; }

                @Override public int getPixelStride() { return 0; }

                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }

        @Override public int getFormat() { return ImageFormat.JPEG; }

        @Override public int getWidth() { return width; }

        @Override public int getHeight() { return height; }

        @Override public long getTimestamp() { return timestamp; }

        public int getTransform() { return 0; }

        public int getScalingMode() { return 0; }

        @Override public Plane[] getPlanes() { return new Plane[]{plane}; }

        @Override public void close() {}
    }
}
