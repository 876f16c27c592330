/*
 * Wires the use cases, preferences, analytics and crash tracking for the choose report type screen
 * into a ViewModelProvider.Factory. provide builds a connectivity provider from the context and
 * wraps it in a network state flow. It hands that flow, together with the sync check and the
 * report categories repository, to the report types use case. Every call builds fresh instances of
 * these, while RemoteConfigHelper, CrashReporter and Analytics are passed in as they are.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.preferences.SyncReportCategoriesPrefs
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetKeypadReportTypesByInternetState
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.NeedToSyncReportCategories
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SortReportTabsByCategory

import analytics.Analytics

import app.crash.CrashReporter

import app.networkstate.NetworkStateConfig
import app.networkstate.RequestInternetState as NetworkStateFlow
import app.networkstate.NetworkStateProvider
import app.networkstate.SdkVersionCheck

import app.remoteconfig.RemoteConfigHelper

import location.DistanceCalculator

import datasource.ReportSettingsDataSourceFactory

import infowindow.factory.InfoWindowViewsFactory

import usersettings.usecases.CheckUserAccountState
import usersettings.usecases.PhoneVerifyValidationFlag

import savedstate.SavedStateOwner

internal object ChooseReportTypeFactoryProvider {
    /**
     * The saved state owner and the optional default state pass through unchanged as owner and
     * defaultArgs.
     */
    fun provide(
        viewOwner: SavedStateOwner,
        context: Context,
        defaultState: Bundle? = null
    ): ViewModelProvider.Factory {
        // This needToSyncUseCase instance goes only into getReportTypes.
        val needToSyncUseCase = NeedToSyncReportCategories(DistanceCalculator())
        val connectivityProvider = NetworkStateProvider(
            context,
            NetworkStateConfig.default,
            SdkVersionCheck()
        )
        // NetworkStateFlow is the import alias of RequestInternetState.
        val connectivityPublisher = NetworkStateFlow(connectivityProvider)

        // The arguments are named, so their order here need not match the factory's parameters.
        // RemoteConfigHelper feeds both GetMinDistanceToSyncReportCategories and
        // PhoneVerifyValidationFlag. The application argument needs the context's application
        // context to be an Application, or the cast throws ClassCastException.
        return ChooseReportTypeViewModelFactory(
            getReportTypes = GetKeypadReportTypesByInternetState(
                connectivityPublisher,
                needToSyncUseCase,
                RepositoryProvider.provideReportCategoriesRepository(context)
            ),
            sortReportTabsByCategory = SortReportTabsByCategory(),
            getCurrentLanguage = InfoWindowViewsFactory(),
            getMinDistanceToSyncReportCategories = GetMinDistanceToSyncReportCategories(
                RemoteConfigHelper
            ),
            buildPlaceholderReport = BuildPlaceholderReport(),
            syncReportCategoriesPrefs = SyncReportCategoriesPrefs(context),
            isCurrentUserPhoneVerified = CheckUserAccountState(
                ReportSettingsDataSourceFactory.provideUserAccountRepository(context)
            ),
            isVerifyPhoneEnabled = PhoneVerifyValidationFlag(RemoteConfigHelper),
            crashTracker = CrashReporter,
            analytics = Analytics,
            application = context.applicationContext as Application,
            owner = viewOwner,
            defaultArgs = defaultState
        )
    }
}
