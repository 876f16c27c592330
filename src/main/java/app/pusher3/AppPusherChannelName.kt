/*
 * Wraps a channel name and classifies it by its private- or presence- prefix.
 */
package app.pusher3

@JvmInline
value class AppPusherChannelName(val name: String) {
    fun isPresenceChannel() = name.startsWith("presence-")
    fun isPrivateChannel() = name.startsWith("private-")
}
