/*
 * Hands out Retrofit-backed service instances built on the V3 client.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services

import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion

object ApiServiceProvider {
    /**
     * Each call asks for the client again and creates a new proxy.
     */
    fun provideStaticMarkersService(): StaticMarkersService =
        RetrofitClientProvider.provide(ApiVersion.V3).create(StaticMarkersService::class.java)
}
