/*
 * Typed wrapper for the access token that the channel authorizer sends as a header.
 */
package app.pusher3

@JvmInline
value class AppAuthToken(val token: String)
