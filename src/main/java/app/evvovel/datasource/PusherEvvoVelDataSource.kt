/*
 * Receives live group session events over three private Pusher channels per group code: counter,
 * on-map and global. Counter updates and on-map update or delete events become flows: each payload
 * is parsed by Gson into a DTO and mapped to its dataModel. Disable events on the global channel
 * go to a callback as Result values instead, and parse, authentication and binding errors arrive
 * there as Failure. Unsubscribe calls catch anything the client throws and return it as a Result.
 * Subscribe and unsubscribe share the same channel-name helpers, so both sides address the same
 * channel for a group.
 */
package app.evvovel.datasource

import cl.lorviria.evvovel.data.datasources.PusherEvvoVelException
import com.google.gson.Gson
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import evvovel.dto.EvvoVelDisableEvent
import evvovel.dto.EvvoVelGroupSessionCounterEvent
import evvovel.dto.EvvoVelUserDeleteEvent
import evvovel.dto.EvvoVelUserUpdateEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.pusher3.AppPusherChannelName
import app.pusher3.AppPusherEventName
import app.pusher3.PusherChannelBinder
import app.pusher3.PusherClient
import app.pusher3.toAppPusherEvent
import result.Result
import result.toResult
import timber.log.Timber

class PusherEvvoVelDataSource(
    private val pusherConnectionManager: PusherClient,
    private val jsonDeserializer: Gson,
) {

    /**
     * Used only by the disable subscription, which binds by raw event name rather than through
     * PusherChannelBinder.
     */
    private val disableEventName = AppPusherEventName("disable")

    suspend fun connect() = pusherConnectionManager.connect2()

    fun subscribeToGroupSessionCounterEvents(groupCode: String): Flow<EvvoVelGroupSessionCounterEvent> =
        PusherChannelBinder.private_bindFlow<EvvoVelGroupSessionCounterEvent>(
            privateChannel = pusherConnectionManager.getPrivateChannel(counterChannelName(groupCode)),
            eventName = AppPusherEventName("update"),
        ) {
            // Inside this block `this` is the event payload handed to Gson, so the log shows the
            // unparsed payload.
            Timber.d("subscribeToGroupSessionCounterEvents: $this")
            jsonDeserializer.fromJson<EvvoVelGroupSessionCounterEvent>(
                this,
                EvvoVelGroupSessionCounterEvent::class.java,
            )
        }.map { it.dataModel }

    /**
     * Update and delete flows use the same on-map channel and differ only by event name; the
     * counter flow also listens for "update", but on its own channel.
     */
    fun subscribeToGroupSessionUpdateEvents(groupCode: String): Flow<EvvoVelUserUpdateEvent> =
        PusherChannelBinder.private_bindFlow<EvvoVelUserUpdateEvent>(
            privateChannel = pusherConnectionManager.getPrivateChannel(onMapChannelName(groupCode)),
            eventName = AppPusherEventName("update"),
        ) {
            jsonDeserializer.fromJson<EvvoVelUserUpdateEvent>(
                this,
                EvvoVelUserUpdateEvent::class.java,
            )
        }.map { it.dataModel }

    fun subscribeToGroupSessionDeleteEvents(groupCode: String): Flow<EvvoVelUserDeleteEvent> =
        PusherChannelBinder.private_bindFlow<EvvoVelUserDeleteEvent>(
            privateChannel = pusherConnectionManager.getPrivateChannel(onMapChannelName(groupCode)),
            eventName = AppPusherEventName("delete"),
        ) {
            jsonDeserializer.fromJson<EvvoVelUserDeleteEvent>(
                this,
                EvvoVelUserDeleteEvent::class.java,
            )
        }.map { it.dataModel }

    /**
     * The global channel is the one the disable listener is bound to, so this also ends disable
     * callbacks for the group.
     */
    fun unsubscribeFromGlobalEvents(groupCode: String): Result<Unit> = runCatching {
        pusherConnectionManager.unsubscribe(globalChannelName(groupCode))
    }.toResult()

    fun unsubscribeFromGroupSessionCounterEvents(groupCode: String): Result<Unit> = runCatching {
        Timber.d("unsubscribeToGroupSessionCounterEvents")
        pusherConnectionManager.unsubscribe(counterChannelName(groupCode))
    }.toResult()

    fun unsubscribeFromOnMapEvents(groupCode: String): Result<Unit> = runCatching {
        pusherConnectionManager.unsubscribe(onMapChannelName(groupCode))
    }.toResult()

    /**
     * Nothing is returned: results are pushed through onEventEmitted, once per event or failure,
     * for as long as the binding lasts.
     */
    fun subscribeToGroupSessionDisableEvents(
        groupCode: String,
        onEventEmitted: (Result<EvvoVelDisableEvent>) -> Unit,
    ) {
        try {
            groupChannel(groupCode).bind(
                disableEventName.name,
                object : PrivateChannelEventListener {
                    override fun onEvent(event: PusherEvent?) {
                        // The early return keeps a conversion error from also reaching the "Could
                        // not parse" fallback, so the callback gets one Failure, not two.
                        val mapped = try {
                            event?.toAppPusherEvent()
                        } catch (e: Exception) {
                            onEventEmitted(Result.Failure(e))
                            return
                        }
                        // A null event, or a conversion that yields null, skips the let block and
                        // ends in the Elvis branch with a parse Failure.
                        mapped
                            ?.let { appEvent ->
                                PusherChannelBinder.private_toModel(appEvent) {
                                    Timber.d("subscribeToGroupSessionDisableEvent: $this")
                                    val rawItem = jsonDeserializer.fromJson(
                                        this,
                                        EvvoVelDisableEvent::class.java,
                                    )
                                    onEventEmitted(Result.Success(rawItem))
                                }
                            }
                            ?: onEventEmitted(
                                Result.Failure(PusherEvvoVelException("Could not parse pusher event")),
                            )
                    }

                    // When no exception is supplied, a fixed PusherEvvoVelException stands in, and
                    // the message text is not passed on.
                    override fun onAuthenticationFailure(message: String?, e: Exception?) {
                        onEventEmitted(
                            Result.Failure(e ?: PusherEvvoVelException("onAuthenticationFailure")),
                        )
                    }

                    // A successful subscription is not reported, so the callback only hears about
                    // events and failures.
                    override fun onSubscriptionSucceeded(channelName: String?) {}
                },
            )
        } catch (e: Exception) {
            // This catch covers only errors thrown while getting the channel or binding, not
            // errors inside later listener calls.
            onEventEmitted(Result.Failure(e))
        }
    }

    /**
     * For group code "abc" this gives "private-shared-user-location-counter-abc"; the "private-"
     * prefix marks a Pusher channel that needs authentication.
     */
    private fun counterChannelName(groupCode: String) =
        AppPusherChannelName("private-shared-user-location-counter-$groupCode").name

    private fun onMapChannelName(groupCode: String) =
        AppPusherChannelName("private-shared-user-location-on-map-$groupCode").name

    private fun globalChannelName(groupCode: String) =
        AppPusherChannelName("private-shared-user-location-global-$groupCode").name

    private fun groupChannel(groupCode: String): PrivateChannel {
        val channelName = globalChannelName(groupCode)
        return pusherConnectionManager.getPrivateChannel(channelName)
    }
}
