// Stand-in for the HiAI pdk logger (HiAILog): the levels the code calls, written to android.util.Log.
package com.huawei.hiai.pdk.utils;

import android.util.Log;

public final class HiAILog {
    private HiAILog() {}

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
