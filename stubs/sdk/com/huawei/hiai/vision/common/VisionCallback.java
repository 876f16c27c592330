// Stand-in for Huawei HiAI Vision (VisionCallback).
package com.huawei.hiai.vision.common;

public interface VisionCallback<T> {
    void onResult(T result);

    void onError(int errorCode);

    void onProcessing(float state);
}
