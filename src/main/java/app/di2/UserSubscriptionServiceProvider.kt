package app.di2

import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import cl.lorviria.subscriptions.core.shared.data.datasources.api.UserSubscriptionService

/**
 * Builds the Retrofit user subscription service against API version V3, and each call repeats the
 * whole factory, provide and create chain.
 */
object UserSubscriptionServiceProvider {

    fun provideUserSubscriptionService(): UserSubscriptionService = RetrofitProviderAdapter.Factory
        .create()
        .provide(ApiVersion.V3)
        .create(UserSubscriptionService::class.java)

}
