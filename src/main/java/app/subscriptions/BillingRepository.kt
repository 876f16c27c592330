/*
 * Declares the billing contract: connection state as a flow, purchasable products and their
 * details wrapped in Result, and a purchase outcome flow for one product and user token.
 */
package app.subscriptions

import app.subscription.BillingProductDetailsDto
import app.subscription.BillingProductPurchaseDto
import billing2.BillingConnectionState
import billing2.PurchaseOutcome
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import kotlinx.coroutines.flow.Flow
import result.Result

interface BillingRepository {
    suspend fun getBillingStatus(): Flow<BillingConnectionState>

    suspend fun getBillingProducts(): Result<List<BillingProductPurchaseDto>>

    suspend fun getProductDetails(productsIds: List<String>): Result<List<BillingProductDetailsDto>>

    /**
     * Makes BillingProviderException a checked exception for Java callers of this method.
     */
    @Throws(BillingProviderException::class)
    fun observePurchase(productId: String, userToken: String): Flow<PurchaseOutcome>
}
