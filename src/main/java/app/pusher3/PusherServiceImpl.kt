/*
 * Wraps one Pusher client built at construction and turns its callback-based connect into a
 * suspending call. It also hands out private and presence channels. connect2 must succeed before
 * either channel getter is called, because both throw while the state is not Connected. Each
 * getter reuses the existing channel or subscribes to a new one, and records the name in
 * subscribedChannels.
 */
package app.pusher3

import com.pusher.client.Pusher
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PusherServiceImpl(
    pusherClientFactory: PusherFactory,
    private val debugEnabled: Boolean = true
) : PusherClient {

    /**
     * Built once per service instance, so every call on this service shares one connection.
     */
    private val pusher: Pusher = pusherClientFactory.build()
    /**
     * Read fresh from the client on every access and mapped through toStatus.
     */
    val connectionState: ConnectionStatus
        get() =
            pusher.connection.state.toStatus()

    val isConnected: Boolean
        get() = connectionState == ConnectionStatus.Connected

    /**
     * Collects every name handed out by the channel getters; because it is a set, a repeated name
     * is stored once.
     */
    private val subscribedChannels = mutableSetOf<AppPusherChannelName>()

    /**
     * Suspends until the connection reports CONNECTED, or resumes at once if it is already
     * connected. DISCONNECTED or an error resumes the coroutine with an exception instead.
     */
    override suspend fun connect2() = suspendCancellableCoroutine {
        if (it.isCompleted) {
            if (debugEnabled)
                Timber.tag("PusherDebug").wtf("Coroutine is completed but is executed again, this should never happen")
            return@suspendCancellableCoroutine
        }

        if (isConnected) {
            it.resume(Unit)
            return@suspendCancellableCoroutine
        }

        // The listener can fire many times, but only the first CONNECTED, DISCONNECTED or error
        // resumes the continuation.
        pusher.connect(object : ConnectionEventListener {
            override fun onConnectionStateChange(changed: ConnectionStateChange?) {
                // Callbacks that arrive after the resume are ignored, because resuming a
                // continuation twice throws IllegalStateException.
                if (it.isCompleted) {
                    // Continuation already completed, so nothing else to do here
                    return
                }

                // A null change carries no state, so it is skipped and the coroutine keeps
                // waiting.
                val state: ConnectionState = changed?.currentState ?: return

                if (debugEnabled)
                    Timber.tag("PusherDebug").d("connectionStateChange triggered {$state}")

                // Other states only keep the coroutine waiting; for example, CONNECTING followed
                // by CONNECTED resumes normally, while CONNECTING followed by DISCONNECTED fails.
                when (state) {
                    ConnectionState.CONNECTED -> {
                        it.resume(Unit)
                    }
                    ConnectionState.DISCONNECTED -> {
                        it.resumeWithException(
                            IllegalStateException("Current state is related to disconnection {$state}")
                        )
                    }
                    else -> {
                        // We just ignore other state.
                        // No action is needed, because the callback is invoked every time the value changes.
                    }
                }
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                if (it.isCompleted) {
                    // Continuation already completed, so nothing else to do here
                    return
                }

                // Uses a generic exception when the library supplies none.
                it.resumeWithException(e ?: IllegalStateException("Error connecting to pusher"))
            }

        })
    }

    override fun unsubscribe(channelName: String) {
        pusher.unsubscribe(channelName)
    }

    /**
     * Checks the private- prefix first and then requires a live connection. It reuses an existing
     * channel or else creates a new subscription, and records the name in both cases.
     */
    override fun getPrivateChannel(channelName: String): PrivateChannel {
        // For example, "presence-x" fails here with IllegalArgumentException before the connection
        // is checked.
        if (!AppPusherChannelName(channelName).isPrivateChannel()) {
            throw IllegalArgumentException("Channel must be private")
        }

        if (!isConnected) {
            throw IllegalStateException("Connection not established yet")
        }

        val channel = pusher.getPrivateChannel(channelName)
        if (channel == null) {
            val subscribedChannel = pusher.subscribePrivate(channelName)
            subscribedChannels += AppPusherChannelName(channelName)
            return subscribedChannel
        } else {
            subscribedChannels += AppPusherChannelName(channelName)
            return channel
        }
    }

    /**
     * Follows the same flow as getPrivateChannel, but accepts only names with the presence-
     * prefix.
     */
    override fun getPresenceChannel(channelName: String): PresenceChannel {
        if (!AppPusherChannelName(channelName).isPresenceChannel()) {
            throw IllegalArgumentException("Channel must be presence")
        }

        if (!isConnected) {
            throw IllegalStateException("Connection not established yet")
        }

        val channel = pusher.getPresenceChannel(channelName)
        if (channel == null) {
            val subscribedChannel = pusher.subscribePresence(channelName)
            subscribedChannels += AppPusherChannelName(channelName)
            return subscribedChannel
        } else {
            subscribedChannels += AppPusherChannelName(channelName)
            return channel
        }
    }

    companion object

}
