/*
 * Creates a new BradeTra Retrofit service on each call, from the Retrofit instance that
 * RetrofitProviderAdapter provides for API version V3.
 */
package bradetra.modules

import cl.lorviria.bradetra.data.datasources.BradeTraService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object BradeTraServiceProvider {
    fun createBradeTraService(): BradeTraService =
        RetrofitProviderAdapter.create()
            .provide(ApiVersion.V3)
            .create(BradeTraService::class.java)
}
