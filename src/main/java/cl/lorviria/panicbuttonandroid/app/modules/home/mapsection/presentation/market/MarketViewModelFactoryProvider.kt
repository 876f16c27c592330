/*
 * Builds the ViewModelProvider.Factory for the market map screen by constructing every dependency
 * by hand from the given Context. Reports come from the reports data module. Market markers come
 * from GetMarketMarkers, which combines static markers from the repository with business markers.
 * Each call to provide builds new use-case objects, while CrashReporter is passed as the same
 * shared object every time.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import business.usecases.GetBusinessMarkers

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.staticmarkers.GetStaticMarkers
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.market.GetMarketMarkers
import cl.lorviria.panicbuttonandroid.app.modules.reports.di.ReportsDataModuleProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.FetchReports

import app.crash.CrashReporter

import app.localdata.UserSettingsPreferences


internal object MarketViewModelFactoryProvider {
    fun provide(context: Context): ViewModelProvider.Factory {
        val authenticationStore = AuthenticationStoreAdapterImpl()
        val fetchReports = FetchReports(ReportsDataModuleProvider.provideReportFetcher(context))
        // Despite its name, this val holds a GetStaticMarkers use case. It feeds the
        // getStaticMarkers parameter below, while business markers come from
        // GetBusinessMarkers.create.
        val getBusinessMarkers = GetStaticMarkers(
            repository = RepositoryProvider.provideStaticMarkersRepository(context)
        )
        val getMarketMarkers = GetMarketMarkers(
            getStaticMarkers = getBusinessMarkers,
            getBusinessMarkers = GetBusinessMarkers.create(context)
        )
        val userSettingsPreferences = UserSettingsPreferences(context, false)
        return MarketViewModelFactory(
            authenticationStore = authenticationStore,
            fetchReports = fetchReports,
            getMarketMarkers = getMarketMarkers,
            settingsPreferences = userSettingsPreferences,
            crashTracker = CrashReporter,
        )
    }
}
