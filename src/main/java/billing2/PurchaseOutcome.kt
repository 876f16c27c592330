/*
 * Models each state a subscription purchase flow can reach. Failure keeps both a BillingError and
 * the provider's raw integer code, and successOrNull returns the Success case or null for every
 * other state.
 */
package billing2

sealed interface PurchaseOutcome {
    fun successOrNull(): Success? = this as? Success

    companion object

    object Loading : PurchaseOutcome
    /**
     * The store's purchase screen was launched; the outcome comes later.
     */
    object Idle : PurchaseOutcome
    data class Success(val purchase: SubscriptionPurchaseDetails) : PurchaseOutcome
    data class Failure(
        val value: BillingError,
        val providerRawValue: Int,
    ) : PurchaseOutcome
    object Cancelled : PurchaseOutcome
    object Pending : PurchaseOutcome
    object ItemAlreadyOwned : PurchaseOutcome
}
