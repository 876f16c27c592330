package connection

import billing2.BillingConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import subscriptions.repository.BillingRepository

/**
 * The billing connection as the benefits screen sees it: each collection opens the connection,
 * and cancelling the collection closes it.
 */
class SubscriptionConnectionManager(
    private val billingRepository: BillingRepository,
) {
    fun connectionState(): Flow<BillingConnectionState> = flow {
        emitAll(billingRepository.getSubscriptionState())
    }
}
