/*
 * Creates the Retrofit implementation of the service interface from a new provider configured for
 * API version V3.
 */
package renvetra.di

import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import cl.lorviria.renvetra.data.datasources.RenveTraService

object RenveTraServiceProvider {
    fun createRenveTraService(): RenveTraService =
        RetrofitProviderAdapter.Factory.create().provide(ApiVersion.V3).create(RenveTraService::class.java)
}
