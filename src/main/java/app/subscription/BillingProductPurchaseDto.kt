/*
 * Holds a purchase record; its four private properties are hidden from callers but still take part
 * in the generated equals, hashCode and toString.
 */
package app.subscription

data class BillingProductPurchaseDto(
    val accountId: String?,
    val orderId: String,
    val productIdList: List<String>,
    val rawPurchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    private val quantity: Int,
    private val isAcknowledged: Boolean,
    private val isAutoRenewing: Boolean,
    private val developerPayload: String,
)
