/*
 * Converts a library PusherEvent into an AppPusherEvent. It checks channel name, event name and
 * data in that order, and throws IllegalArgumentException naming the first of them that is null or
 * blank.
 */
package app.pusher3

import com.pusher.client.channel.PusherEvent

fun PusherEvent.toAppPusherEvent(): AppPusherEvent {
    return AppPusherEvent(
        rawChannelName = this.channelName?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("channelName"),
        rawEventName = this.eventName?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("eventName"),
        rawData = this.data?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("data"),
    )
}
