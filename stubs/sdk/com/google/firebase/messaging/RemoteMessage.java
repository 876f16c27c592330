// Stand-in for Firebase Cloud Messaging (RemoteMessage): a push as a Bundle, read with FCM's keys
// ("gcm.n.*" for the notification part, "google.message_id", the rest is data).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                    || key.equals("message_type") || key.equals("collapse_key")) continue;
            Object value = bundle.get(key);
            if (value instanceof String) data.put(key, (String) value);
        }
        return data;
    }

    @Nullable
    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    @Nullable
    public String getFrom() { return bundle.getString("from"); }

    @Nullable
    public Notification getNotification() {
        // Any key with the gcm.n. prefix makes a notification here; the FCM SDK instead checks the
        // gcm.n.e flag and also reads the older gcm.notification. prefix.
        for (String key : bundle.keySet()) if (key.startsWith("gcm.n.")) return new Notification(bundle);
        return null;
    }

    public static class Notification {
        private final Bundle b;

        Notification(Bundle b) { this.b = b; }

        private Uri uri(String key) {
            String s = b.getString(key);
            return s == null ? null : Uri.parse(s);
        }

        @Nullable public String getTitle() { return b.getString("gcm.n.title"); }
        @Nullable public String getBody() { return b.getString("gcm.n.body"); }
        @Nullable public String getIcon() { return b.getString("gcm.n.icon"); }
        @Nullable public Uri getImageUrl() { return uri("gcm.n.image"); }
        @Nullable public String getSound() { return b.getString("gcm.n.sound2", b.getString("gcm.n.sound")); }
        @Nullable public String getTag() { return b.getString("gcm.n.tag"); }
        @Nullable public String getColor() { return b.getString("gcm.n.color"); }
        @Nullable public String getChannelId() { return b.getString("gcm.n.android_channel_id"); }
        @Nullable public Uri getLink() { return uri("gcm.n.link_android") != null ? uri("gcm.n.link_android") : uri("gcm.n.link"); }
        @Nullable public String getClickAction() { return b.getString("gcm.n.click_action"); }

        @Nullable
        public Integer getNotificationPriority() {
            String s = b.getString("gcm.n.notification_priority");
            // A value that is not an integer throws NumberFormatException here, where the FCM SDK
            // returns null.
            return s == null ? null : Integer.valueOf(s);
        }
    }
}
