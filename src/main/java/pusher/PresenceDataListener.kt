package pusher

import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

/**
 * A presence-channel event handler that gets only the event's data text (null when it has none).
 */
abstract class PresenceDataListener : SubscriptionEventListener {

    abstract fun handlePresenceData(data: String?)

    override fun onEvent(event: PusherEvent) {
        handlePresenceData(event.data)
    }
}
