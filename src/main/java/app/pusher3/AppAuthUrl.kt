/*
 * Typed wrapper for the endpoint URL that the channel authorizer uses.
 */
package app.pusher3

@JvmInline
value class AppAuthUrl(val url: String)
