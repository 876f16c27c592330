/*
 * Two connection states a billing client can be in.
 */
package billing2

enum class BillingConnectionState {
    CONNECTED,
    DISCONNECTED,
}
