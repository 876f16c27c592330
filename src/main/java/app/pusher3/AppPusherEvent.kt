/*
 * Holds a received event's channel name, event name and data as raw strings.
 */
package app.pusher3

data class AppPusherEvent(
    val rawChannelName: String,
    val rawEventName: String,
    val rawData: String
)
