// Stand-in for Firebase Cloud Messaging (FirebaseMessagingService): the service that receives pushes and
// new tokens; here it is started and fed by tests or the host.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(@NonNull RemoteMessage message) {}

    public void onNewToken(@NonNull String token) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
