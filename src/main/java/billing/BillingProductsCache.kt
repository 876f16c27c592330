package billing

import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import com.android.billingclient.api.ProductDetails
import result.Result

/**
 * Until cacheProducts has been called once, findProduct throws rather than returning null, so
 * callers can tell an unfilled cache from no match.
 */
interface BillingProductsCache {

    /**
     * Caches the provided list of [ProductDetails], replacing the current cache.
     *
     * @param products the products list to be cached.
     * @return a [Result.Success] if caching was successful, [Result.Error] if any error occurred.
     */
    suspend fun cacheProducts(products: List<ProductDetails>): Result<Unit>

    /**
     * Finds a cached [ProductDetails] from current cache with the provided [productId], or null if none matches.
     *
     * @throws BillingProviderException if the cache has not been initialized yet.
     */
    @Throws(BillingProviderException::class)
    suspend fun findProduct(productId: String): ProductDetails?
}
