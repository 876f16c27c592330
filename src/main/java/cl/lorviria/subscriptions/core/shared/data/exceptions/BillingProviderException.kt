/*
 * An exception for billing-provider failures that can carry keyed details and render them as one
 * string for logs. The Int constructor stores only a billing response code.
 */
package cl.lorviria.subscriptions.core.shared.data.exceptions

class BillingProviderException(
    message: String? = null,
    cause: Throwable? = null,
    private val details: Map<DetailKey, String>? = null,
) : Exception(message, cause) {

    constructor(code: Int) : this(
        details = mapOf(DetailKey.BILLING_RESPONSE_CODE to code.toString())
    )

    enum class DetailKey(
        val code: String,
    ) {
        SUBSCRIPTION_ID("subscription_id"),
        BILLING_RESPONSE_CODE(" billing_response_code"),
        BILLING_CONNECTION_STATE("billing_connection_state"),
        PURCHASE_STATE("purchase_state"),
    }

    /**
     * Each non-blank value becomes "code {value}", so SUBSCRIPTION_ID mapped to "s1" gives
     * "subscription_id {s1}". Entries are joined with " | ", and null details give an empty
     * string.
     */
    fun formatDetails(): String = details?.mapNotNull { (key, value) ->
        value.takeUnless { it.isBlank() }?.let { "${key.code} {$it}" }
    }?.joinToString(" | ") ?: ""
}
