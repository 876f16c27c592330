/*
 * Store purchase states; only PURCHASED makes SubscriptionPurchaseDetails.isPurchased true.
 */
package billing2

enum class PurchaseState {
    UNSPECIFIED,
    PENDING,
    PURCHASED;

    companion object
}
