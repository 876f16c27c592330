// Stand-in for Huawei CameraKit (Mode). The stand-in kit never creates one (it reports no camera).
package com.huawei.camera.camerakit;

public abstract class Mode {
    public abstract int getType();

    public abstract ModeCharacteristics getModeCharacteristics();

    public abstract ModeConfig.Builder getModeConfigBuilder();

    public abstract void configure();

    public abstract void startPreview();

    public abstract void setImageRotation(int rotation);

    public abstract void takePicture();

    public abstract void release();
}
