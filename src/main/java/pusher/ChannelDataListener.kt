package pusher

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.PrivateChannelEventListener
import timber.log.Timber

/**
 * A channel event handler that gets only the event's data text. A failure while handling it is
 * logged and goes no further. Bound to private channels, which take only private-channel listeners.
 */
abstract class ChannelDataListener : PrivateChannelEventListener {

    @Throws(Exception::class)
    abstract fun handleEventData(data: String)

    override fun onSubscriptionSucceeded(channelName: String) {}

    override fun onAuthenticationFailure(message: String, e: Exception) {
        Timber.w(e, "Pusher channel authorization failed: %s", message)
    }

    override fun onEvent(event: PusherEvent) {
        try {
            handleEventData(event.data)
        } catch (e: Exception) {
            Timber.e(e, "Pusher event %s on %s not handled", event.eventName, event.channelName)
        }
    }
}
