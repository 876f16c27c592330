/*
 * Bridges Pusher channel callbacks to Kotlin consumers in two ways. Presence channels push each
 * mapped event or failure into a caller callback as a `Result`. Private channels are exposed as a
 * cold `callbackFlow` that binds a listener when collected and unbinds it when collection ends.
 * `private_bindFlow` wraps that flow so every raw `AppPusherEvent` reaching a downstream collector
 * is first turned into an `AppPusherEventModel` by deserializing its raw data.
 */
package app.pusher3

import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import result.Result
import timber.log.Timber

/**
 * Object that associates Pusher callback to an emitter.
 */
object PusherChannelBinder {

    /**
     * Subscription and user-membership callbacks only log. Mapping errors, auth failures and
     * channel errors each become a `Result.Failure`, and the listener stays bound afterwards.
     */
    class PresenceResultListener(
        private val onEventEmitted: (Result<AppPusherEvent>) -> Unit,
    ) : PresenceChannelEventListener {
        override fun onEvent(event: PusherEvent?) {
            Timber.tag("PusherDebug").d("onEvent {$event}")
            val mapped = try {
                // A null event yields null here, so nothing is emitted for it.
                event?.toAppPusherEvent()
            } catch (e: Exception) {
                onEventEmitted(Result.Failure(e))
                // The return skips the success emission below, so a failed mapping reports exactly
                // one `Failure`.
                return
            }
            mapped?.let { onEventEmitted(Result.Success(it)) }
        }

        override fun onSubscriptionSucceeded(channelName: String?) {
            Timber.tag("PusherDebug").d("onSubscriptionSucceeded {$channelName}")
        }

        override fun onAuthenticationFailure(message: String?, e: Exception?) {
            Timber.tag("PusherDebug").w("onAuthenticationFailure {$e}")
            // When `e` is null, a substitute `IllegalStateException` keeps the `Failure` non-null.
            onEventEmitted(Result.Failure(e ?: IllegalStateException("onAuthenticationFailure")))
        }

        override fun onUsersInformationReceived(channelName: String?, users: MutableSet<User>?) {
            Timber.tag("PusherDebug").d("onUsersInformationReceived {$channelName}")
        }

        override fun userSubscribed(channelName: String?, user: User?) {
            Timber.tag("PusherDebug").d("userSubscribed {$channelName}")
        }

        override fun userUnsubscribed(channelName: String?, user: User?) {
            Timber.tag("PusherDebug").d("userUnsubscribed {$channelName} | {$user}")
        }

        override fun onError(message: String?, e: Exception?) {
            Timber.tag("PusherDebug").w("onError {$message} | {$e}")
            onEventEmitted(Result.Failure(e ?: IllegalStateException("onError")))
        }
    }

    /**
     * Feeds the `callbackFlow` producer. Any auth failure, channel error or mapping exception
     * closes the producer, which ends collection and triggers the unbind in `awaitClose`.
     */
    class PrivateChannelFlowListener(private val producerScope: ProducerScope<AppPusherEvent>) : PrivateChannelEventListener {
        override fun onAuthenticationFailure(message: String?, e: Exception?) {
            Timber.tag("PusherDebug").w("onAuthenticationFailure {$e}")
            // A null `e` closes the channel normally, so the flow completes instead of failing.
            producerScope.close(e)
        }

        override fun onSubscriptionSucceeded(channelName: String?) {
            Timber.tag("PusherDebug").d("onSubscriptionSucceeded {$channelName}")
        }

        override fun onEvent(event: PusherEvent?) {
            Timber.tag("PusherDebug").d("onEvent {$event}")
            val mapped = try {
                event?.toAppPusherEvent()
            } catch (e: Exception) {
                producerScope.close(e)
                return
            }
            // If the buffer is full or the producer is already closed, `trySend` fails and this
            // event is not delivered.
            mapped?.let { producerScope.trySend(it) }
        }

        override fun onError(message: String?, e: Exception?) {
            Timber.tag("PusherDebug").w("onError {$message} | {$e}")
            producerScope.close(e)
        }
    }

    /**
     * Returns the channel itself via `apply`. An exception from `bind` reaches the caller through
     * the callback rather than being thrown.
     */
    fun bindPresence(
        presenceChannel: PresenceChannel,
        eventName: String,
        /**
         * Receives every event or failure as a [Result].
         */
        onEventEmitted: (Result<AppPusherEvent>) -> Unit,
    ) = presenceChannel.apply {
        try {
            bind(eventName, PresenceResultListener(onEventEmitted))
        } catch (e: Exception) {
            /**
             * Any exception thrown within the bind method is passed on as [Result.Failure] from here.
             */
            onEventEmitted(Result.Failure(e))
        }
    }

    fun private_channelFlow(
        privateChannel: PrivateChannel,
        eventName: String,
    ): Flow<AppPusherEvent> = callbackFlow<AppPusherEvent> {
        // Each collection creates its own listener. For example, two collectors bind two separate
        // listeners to the same event name.
        val callback = PrivateChannelFlowListener(producerScope = this)

        privateChannel.bind(eventName, callback)

        // Suspends until the collector cancels or the listener closes the producer. It then
        // unbinds the same callback instance that was bound above.
        awaitClose { privateChannel.unbind(eventName, callback) }
    }

    fun <TModel> private_toModel(
        event: AppPusherEvent,
        deserialize: String.() -> TModel
    ) = AppPusherEventModel<TModel>(
        channelName = AppPusherChannelName(name = event.rawChannelName),
        eventName = AppPusherEventName(name = event.rawEventName),
        dataModel = event.rawData.deserialize()
    )

    private class private_MappedFlowCollector<TModel>(
        private val collector: FlowCollector<AppPusherEventModel<TModel>>,
        private val deserialize: String.() -> TModel
    ) : FlowCollector<AppPusherEvent> {
        // Converts each raw event before handing it to the wrapped collector, one model per event.
        override suspend fun emit(value: AppPusherEvent) =
            collector.emit(value = private_toModel(event = value, deserialize = deserialize))
    }

    private class private_MappedChannelFlow<TModel>(
        private val source: Flow<AppPusherEvent>,
        private val deserialize: String.() -> TModel
    ) : Flow<AppPusherEventModel<TModel>> {
        /**
         * Every `collect` re-collects the source, so each collector gets a fresh bind and unbind.
         */
        override suspend fun collect(collector: FlowCollector<AppPusherEventModel<TModel>>) =
            source.collect(collector = private_MappedFlowCollector(collector, deserialize))
    }

    /**
     * Composes the raw private-channel flow with per-event deserialization into typed models.
     */
    fun <TModel> private_bindFlow(
        privateChannel: PrivateChannel,
        eventName: AppPusherEventName,
        deserialize: String.() -> TModel
    ): Flow<AppPusherEventModel<TModel>> =
        private_MappedChannelFlow(
            source = private_channelFlow(privateChannel = privateChannel, eventName = eventName.name),
            deserialize = deserialize
        )
}
