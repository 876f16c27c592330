/*
 * Builds the Retrofit-backed SearchService against API version V3. Each provide() call goes
 * through Factory.create() again, and nothing is cached here.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.di

import cl.lorviria.panicbuttonandroid.app.data.network.services.SearchService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object SearchServiceProvider {
    fun provide(): SearchService = RetrofitProviderAdapter.Factory
        .create()
        .provide(ApiVersion.V3)
        .create(SearchService::class.java)
}
