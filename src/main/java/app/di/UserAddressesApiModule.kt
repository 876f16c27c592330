/*
 * Builds the user-addresses Retrofit service against the V3 API.
 */
package app.di

import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import cl.lorviria.useraddresses.data.datasources.api.UserAddressesService

/**
 * Provides [UserAddressesService] for V3 API.
 */
object UserAddressesApiModule {
    fun createUserAddressesService(): UserAddressesService {
        // The factory is called on each invocation; nothing is cached here.
        val providerAdapter = RetrofitProviderAdapter.Factory.create()
        return providerAdapter.provide(ApiVersion.V3).create(UserAddressesService::class.java)
    }
}
