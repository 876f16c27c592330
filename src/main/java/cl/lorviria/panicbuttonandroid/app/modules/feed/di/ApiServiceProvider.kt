/*
 * Builds the feed API client from the V3 Retrofit setup.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.di

import cl.lorviria.panicbuttonandroid.app.data.network.services.APIFeedService
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion

object ApiServiceProvider {

    /**
     * Each call asks Retrofit to create a fresh APIFeedService implementation.
     */
    fun provideApiFeedService(): APIFeedService =
        RetrofitClientProvider.provide(ApiVersion.V3).create(
            APIFeedService::class.java
        )
}
