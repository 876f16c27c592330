/*
 * Reuses a private or presence channel the Pusher client already holds under a name, otherwise
 * subscribes to it, and builds the prefixed names those channel kinds require.
 */
package realtime;

import util.Logger;

import com.pusher.client.Pusher;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PrivateChannel;

public abstract class ChannelUtils {
    private static final String TAG = "d";


    public static PrivateChannel subscribePrivateChannel(String channelName, Pusher pusher) {

        // Looking the channel up first avoids subscribing a name twice, so repeated binds share
        // one channel object.
        PrivateChannel chan = pusher.getPrivateChannel(channelName);

        if (chan == null) {
            Logger.log(TAG, "Connecting to channel: " + channelName);
            chan = pusher.subscribePrivate(channelName);
        }

        return chan;
    }

    public static String privateChannelName(String channelName) {
        // Pusher recognises private channels by this prefix; for example clients_reports becomes
        // private-clients_reports.
        return "private-" + channelName;
    }

    public static PresenceChannel subscribePresenceChannel(String channelName, Pusher pusher) {

        PresenceChannel chan = pusher.getPresenceChannel(channelName);

        if (chan == null) {
            Logger.log(TAG, "Connecting to channel: " + channelName);
            chan = pusher.subscribePresence(channelName);
        }

        return chan;
    }

    public static String presenceChannelName(String channelName) {
        return "presence-" + channelName;
    }
}
