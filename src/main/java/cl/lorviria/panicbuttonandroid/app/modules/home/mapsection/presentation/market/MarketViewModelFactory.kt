/*
 * Builds MarketViewModel from the dependencies it holds, letting ViewModelProvider create and keep
 * the instance across configuration changes.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.domain.market.GetMarketMarkers
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.FetchReports
import app.crash.CrashReporter
import app.localdata.UserSettingsPreferences

class MarketViewModelFactory(
    private val authenticationStore: AuthenticationStoreAdapterImpl,
    private val fetchReports: FetchReports,
    private val getMarketMarkers: GetMarketMarkers,
    private val settingsPreferences: UserSettingsPreferences,
    private val crashTracker: CrashReporter,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and casts the new MarketViewModel to T, so this factory must only be
     * asked for MarketViewModel; each call creates a new instance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MarketViewModel(
            authenticationStore = authenticationStore,
            fetchReports = fetchReports,
            getMarketMarkers = getMarketMarkers,
            settingsPreferences = settingsPreferences,
            crashTracker = crashTracker
        ) as T
}
