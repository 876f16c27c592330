package pusher

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import timber.log.Timber

/**
 * A channel event handler that gets only the event's data text. A failure while handling it is
 * logged and goes no further.
 */
abstract class ChannelDataListener : SubscriptionEventListener {

    @Throws(Exception::class)
    abstract fun handleEventData(data: String)

    override fun onEvent(event: PusherEvent) {
        try {
            handleEventData(event.data)
        } catch (e: Exception) {
            Timber.e(e, "Pusher event %s on %s not handled", event.eventName, event.channelName)
        }
    }
}
