// Stand-in for Huawei HiAI Vision (VisionBase). There is no HiAI engine here: the service connects at once.
package com.huawei.hiai.vision.common;

import android.content.Context;

public class VisionBase {
    private static boolean connected;

    public static synchronized void init(Context context, ConnectionCallback callback) {
        connected = true;
        callback.onServiceConnect();
    }

    public static synchronized void destroy() { connected = false; }
}
