/*
 * Builds a BrinoNoService client from a Retrofit provider pinned to ApiVersion.V3. Each call runs
 * the whole factory chain again instead of caching the service.
 */
package app.brinono.api

import cl.lorviria.brinono.data.datasources.api.BrinoNoService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object BrinoNoServiceProvider {
    fun createBrinoNoService(): BrinoNoService {
        return RetrofitProviderAdapter.Factory.create()
            .provide(ApiVersion.V3)
            .create(BrinoNoService::class.java)
    }
}
