/*
 * Ties the signed-in user's presence channel, named from their uuid, to a new_notification handler
 * that stores each notification in the local database and reports success or failure to an
 * optional listener. A uuid equal to the string -1 means no user, and then every method returns
 * without touching the client. unbindNotifications needs the handler subscribeNotifications
 * returned, while unsubscribeNotifications drops the whole channel.
 */
package realtime;

import pusher.PresenceDataListener;
import app.pusher2.PusherNotificationListener;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.shared.data.database.LorviriaDatabase;
import cl.lorviria.shared.data.database.entities.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

@Deprecated
public class NotificationChannelEvents extends ChannelUtils {

    /** Returns the bound handler, for unbindNotifications; null when nothing is bound. */
    public static PresenceDataListener subscribeNotifications(com.pusher.client.Pusher pusher, final PusherNotificationListener listener) {
        // getUserUuid must not return null here, since equals is called on its result.
        String currentUserId = AuthenticationStore.getUserUuid();

        if (currentUserId.equals(String.valueOf(-1))) {
            return null;
        }

        // For a uuid u, the channel becomes presence-user_u once presenceChannelName adds its
        // prefix.
        String channelName = "user_" + currentUserId;

        com.pusher.client.channel.PresenceChannel channel = ChannelUtils.subscribePresenceChannel(ChannelUtils.presenceChannelName(channelName), pusher);

        PresenceDataListener binding = new PresenceDataListener() {
            @Override
            public void handlePresenceData(String data) {
                // A null payload is ignored without calling the listener.
                if (data == null) {
                    return;
                }

                // A parse or database failure, including a missing id, link, image_url, title or
                // subtitle, lands in the catch and goes to onPusherNotificationReceivedError
                // instead of propagating.
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject notification = jsonObj.getJSONObject("data");

                    Notification notificationEntity = new Notification();
                    notificationEntity.setId(notification.getInt("id"));
                    notificationEntity.setLink(notification.getString("link"));
                    notificationEntity.setImageUrl(notification.getString("image_url"));
                    notificationEntity.setHeadline(notification.getString("title"));
                    notificationEntity.setSubhead(notification.getString("subtitle"));

                    // The timestamp is the device's current time at receipt in UTC, not a payload
                    // value; a new formatter per event avoids sharing SimpleDateFormat, which is
                    // not thread-safe.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String datetime = sdf.format(new Date());

                    notificationEntity.setCreatedAt(datetime);

                    // Inserting first means the listener only hears of notifications already
                    // stored.
                    LorviriaDatabase.Companion.getInstance(MainApplication.getInstance()).notificationDao().insertNotification(notificationEntity);

                    if (listener != null) {
                        listener.onPusherNotificationReceived(notificationEntity);
                    }

                } catch (Exception e) {

                    if (listener != null) {
                        listener.onPusherNotificationReceivedError(e);
                    }
                }
            }
        };
        channel.bind("new_notification", binding);
        return binding;
    }

    /**
     * Removes only the handler that subscribeNotifications returned and leaves the subscription in
     * place. A null binding does nothing.
     */
    public static void unbindNotifications(com.pusher.client.Pusher pusher, PresenceDataListener binding) {
        String currentUserId = AuthenticationStore.getUserUuid();
        // The channel is found from the current uuid, so a handler bound under a different user's
        // uuid is not located here.
        if (binding == null || currentUserId.equals(String.valueOf(-1))) {
            return;
        }

        com.pusher.client.channel.PresenceChannel channel = pusher.getPresenceChannel(ChannelUtils.presenceChannelName("user_" + currentUserId));
        if (channel != null) {
            channel.unbind("new_notification", binding);
        }
    }

    public static void unsubscribeNotifications(com.pusher.client.Pusher pusher) {
        String currentUserId = AuthenticationStore.getUserUuid();

        if (currentUserId.equals(String.valueOf(-1))) {
            return;
        }

        String channelName = "user_" + currentUserId;
        // Unsubscribing removes the channel and every handler on it, not only the one from
        // subscribeNotifications.
        pusher.unsubscribe(ChannelUtils.presenceChannelName(channelName));
    }

}
