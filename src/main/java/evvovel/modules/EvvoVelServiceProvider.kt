/*
 * Creates a new EvvoVel Retrofit API service on each call, from the Retrofit instance
 * RetrofitProviderAdapter provides for API version V3.
 */
package evvovel.modules

import cl.lorviria.evvovel.data.datasources.EvvoVelApiService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object EvvoVelServiceProvider {
    fun createEvvoVelService(): EvvoVelApiService = RetrofitProviderAdapter
        .create()
        .provide(ApiVersion.V3)
        .create(EvvoVelApiService::class.java)
}
