// Stand-in for HMS Push Kit (HmsMessageService): the service that receives pushes and new tokens; here it
// is started and fed by tests or the host.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
