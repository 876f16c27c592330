/*
 * Stages of an app connection, reported by ConnectAppAnalytics.trackConnecting.
 */
package app.brireno

enum class ConnectStep {
    CONNECTING,
    SUCCESS,
    FAILURE,
}
