package billing

import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import com.android.billingclient.api.f_2
import result.Result

/**
 * Until cacheProducts has been called once, findProduct throws rather than returning null, so
 * callers can tell an unfilled cache from no match.
 */
interface BillingProductsCache {

    /**
     * Caches the provided list of [f_2], replacing the current cache.
     *
     * @param products the products list to be cached.
     * @return a [Result.Success] if caching was successful, [Result.Error] if any error occurred.
     */
    suspend fun cacheProducts(products: List<f_2>): Result<Unit>

    /**
     * Finds a cached [f_2] from current cache with the provided [productId], or null if none matches.
     *
     * @throws BillingProviderException if the cache has not been initialized yet.
     */
    @Throws(BillingProviderException::class)
    suspend fun findProduct(productId: String): f_2?
}
