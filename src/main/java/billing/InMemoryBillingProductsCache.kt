/*
 * Keeps the last product list in memory. findProduct throws until cacheProducts has run once, and
 * after that each lookup is a linear scan by productId.
 */
package billing

import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import com.android.billingclient.api.ProductDetails
import result.Result

internal class InMemoryBillingProductsCache : BillingProductsCache {

    private var products: List<ProductDetails>? = null

    override suspend fun cacheProducts(products: List<ProductDetails>): Result<Unit> {
        // toList copies the list, so later changes to a caller's mutable list don't reach the
        // cache.
        this.products = products.toList()
        return Result.Success(Unit)
    }

    @Throws(BillingProviderException::class)
    override suspend fun findProduct(productId: String): ProductDetails? {
        val products = products ?: throw BillingProviderException("Billing products cache not initialized yet")
        return products.find { it.productId == productId}
    }
}
