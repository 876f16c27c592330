package subscriptions.repository

import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import billing2.BillingConnectionState
import billing2.PurchaseOutcome
import billing2.SubscriptionDetails
import kotlinx.coroutines.flow.Flow

/**
 * Only purchase is declared to throw; the status and connection queries are suspending and declare
 * no exceptions.
 */
interface BillingRepository {

    /**
     * Launches the billing flow for the given plan.
     * @throws BillingProviderException  if something fails during purchase start.
     */
    @Throws(BillingProviderException::class)
    fun purchase(plan: String, userUuid: String): Flow<PurchaseOutcome>

    /**
     * Checks the subscription.
     * @return information about the subscription.
     */
    suspend fun fetchSubscriptionStatus(planId: String): Flow<SubscriptionDetails>

    /**
     * Covers the billing connection as a whole, independent of any single plan.
     */
    suspend fun getSubscriptionState(): Flow<BillingConnectionState>

}
