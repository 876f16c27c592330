/*
 * Typed wrapper for the key passed to the Pusher client constructor.
 */
package app.pusher3

@JvmInline
value class AppPusherKey(val key: String)
