package billing2

/**
 * One store purchase of a subscription; purchaseTime is in epoch milliseconds.
 */
data class SubscriptionPurchaseDetails(
    val orderId: String?,
    val subscriptionId: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val purchaseState: PurchaseState,
    val accountId: String?,
) {
    val isPurchased: Boolean
        get() = purchaseState == PurchaseState.PURCHASED
}
