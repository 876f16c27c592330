package pusher

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.User

/**
 * A presence-channel event handler that gets only the event's data text (null when it has none).
 * Bound to presence channels, which take only presence-channel listeners.
 */
abstract class PresenceDataListener : PresenceChannelEventListener {

    abstract fun handlePresenceData(data: String?)

    override fun onSubscriptionSucceeded(channelName: String) {}
    override fun onAuthenticationFailure(message: String, e: Exception) {}
    override fun onUsersInformationReceived(channelName: String, users: MutableSet<User>) {}
    override fun userSubscribed(channelName: String, user: User) {}
    override fun userUnsubscribed(channelName: String, user: User) {}

    override fun onEvent(event: PusherEvent) {
        handlePresenceData(event.data)
    }
}
