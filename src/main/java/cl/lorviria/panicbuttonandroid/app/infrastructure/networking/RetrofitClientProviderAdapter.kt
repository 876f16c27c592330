/*
 * Adapts RetrofitClientProvider to the shared RetrofitProviderAdapter interface, so shared code
 * can get a Retrofit instance for an API version.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.networking

import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

import retrofit2.Retrofit

class RetrofitClientProviderAdapter(
    val provider: RetrofitClientProvider = cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider,
): RetrofitProviderAdapter {
    /**
     * Uses the header values that the provider collects itself.
     */
    override fun provide(apiVersion: ApiVersion): Retrofit {
        return RetrofitClientProvider.provide(apiVersion)
    }
}
