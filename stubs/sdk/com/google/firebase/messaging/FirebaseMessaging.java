// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging). There is no FCM
// service here: the registration token is a random id made on this device, kept until deleteToken().
package com.google.firebase.messaging;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    @NonNull
    public synchronized Task<String> getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return Tasks.forResult(token);
    }

    @NonNull
    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }

    public synchronized boolean isAutoInitEnabled() { return autoInitEnabled; }

    public synchronized void setAutoInitEnabled(boolean enable) { autoInitEnabled = enable; }
}
