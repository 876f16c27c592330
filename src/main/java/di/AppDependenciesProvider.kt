/*
 * Builds the repository returned by brireNoRepository. It combines a Retrofit-backed API data
 * source with three helpers, each given the application context.
 */
package di

import android.content.Context
import brireno.DefaultBrireNoRepository
import brireno.api.BrireNoRepository
import cl.lorviria.brireno.data.datasources.api.BrireNoService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import providers.GetSupportEmailUseCase
import providers.GetUserEmailUseCase
import providers.SmartlabConnectedAppDataSource
import remote.ApiConnectedAppsDataSource

/**
 * Builds the partner-app (linked services) repository on each call.
 */
object AppDependenciesProvider {
    fun brireNoRepository(context: Context): BrireNoRepository {
        // The application context outlives activities, so the helpers created below do not keep a
        // shorter-lived context alive.
        val appContext = context.applicationContext
        // The provider is asked for the API V3 client, and Retrofit creates a BrireNoService
        // implementation from it.
        val service = RetrofitProviderAdapter.Factory.create()
            .provide(ApiVersion.V3)
            .create(BrireNoService::class.java)
        return DefaultBrireNoRepository(
            apiBrireNoDataSource = ApiConnectedAppsDataSource(service),
            smartlabConnectedAppDataSource = SmartlabConnectedAppDataSource(appContext),
            getSupportEmailUseCase = GetSupportEmailUseCase(appContext),
            getLorviriaUserEmail = GetUserEmailUseCase(appContext),
        )
    }
}
