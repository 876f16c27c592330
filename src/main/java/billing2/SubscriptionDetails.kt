/*
 * Holds one subscription's display data, links and price, plus an optional purchase and user
 * subscription.
 */
package billing2

import app.media.ImageSource

data class SubscriptionDetails(
    val id: String,
    val name: String,
    val logo: ImageSource,
    val benefits: List<SubscriptionBenefit>,
    val benefitsLink: String,
    val manageSubscriptionLink: String,
    val restoreSubscriptionLink: String,
    val price: SubscriptionPrice,
    val purchase: SubscriptionPurchaseDetails?,
    val userSubscription: UserSubscription? = null,
    val shortName: String? = null,
) {
    companion object;

    /**
     * A plan counts as free only when its price is exactly zero micros.
     */
    fun isFree(): Boolean = price.priceAmountMicros == 0L
}
