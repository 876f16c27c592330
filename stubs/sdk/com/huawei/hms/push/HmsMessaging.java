// Stand-in for HMS Push Kit (HmsMessaging): records the auto-init switch.
package com.huawei.hms.push;

import android.content.Context;

/**
 * One shared instance; the context is ignored and the switch only stored.
 */
public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging();
        return instance;
    }

    public synchronized void setAutoInitEnabled(boolean enabled) { autoInitEnabled = enabled; }

    public synchronized boolean isAutoInitEnabled() { return autoInitEnabled; }
}
