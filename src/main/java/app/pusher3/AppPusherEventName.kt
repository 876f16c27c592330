/*
 * Typed wrapper around an event name string.
 */
package app.pusher3

@JvmInline
value class AppPusherEventName(val name: String)
