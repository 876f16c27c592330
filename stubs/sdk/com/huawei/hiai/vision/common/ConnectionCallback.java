// Stand-in for Huawei HiAI Vision (ConnectionCallback).
package com.huawei.hiai.vision.common;

public interface ConnectionCallback {
    void onServiceConnect();

    void onServiceDisconnect();
}
