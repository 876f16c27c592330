/*
 * Failure categories a billing purchase can report as a reason.
 */
package billing2

enum class BillingError {
    BILLING_UNAVAILABLE,
    FEATURE_NOT_SUPPORTED,
    ITEM_NOT_OWNED,
    ITEM_UNAVAILABLE,
    SERVICE_DISCONNECTED,
    SERVICE_TIMEOUT,
    SERVICE_UNAVAILABLE,
}
