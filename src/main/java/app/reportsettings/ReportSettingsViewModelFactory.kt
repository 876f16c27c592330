/*
 * Supplies ReportSettingsViewModel to the saved-state ViewModel machinery. The companion builds
 * the repositories and use cases from a Context, the constructor stores them, and create hands
 * them, with the SavedStateHandle, to the view model. One settings repository instance is shared
 * by both use cases, so fetching settings and grouping categories by keypad read the same source.
 * Every key and class request yields this view model type.
 */
package app.reportsettings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import analytics.Analytics
import app.crash.CrashReporter
import datasource.ReportSettingsDataSourceFactory
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsViewModel
import usersettings.usecases.FetchReportSettings
import usersettings.usecases.GetReportCategoriesWithTypesByKeypad

class ReportSettingsViewModelFactory (
    private val fetchReportSettings: FetchReportSettings,
    private val getReportCategoriesWithTypes: GetReportCategoriesWithTypesByKeypad,
    private val reportsSettingsAnalytics: ReportSettingsAnalytics,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
): AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * Null is passed as the fifth view model argument, and the handle comes from the base class,
     * seeded from the bundle given at construction.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ReportSettingsViewModel(fetchReportSettings, getReportCategoriesWithTypes, reportsSettingsAnalytics, crashTracker, null, handle) as T

    companion object {
        /**
         * Wires the use cases with the repositories of ReportSettingsDataSourceFactory, as the home
         * screen does; the bundle becomes the view model's saved state.
         */
        fun create(context: Context, owner: SavedStateRegistryOwner, bundle: Bundle?): ReportSettingsViewModelFactory {
            // Because normalKeypad is fixed to false here, this factory only reads the settings
            // repository built for that keypad mode.
            val settingsRepository = ReportSettingsDataSourceFactory.createSettingsRepository(context = context, normalKeypad = false)
            return ReportSettingsViewModelFactory(
                fetchReportSettings = FetchReportSettings(settingsRepository),
                getReportCategoriesWithTypes = GetReportCategoriesWithTypesByKeypad(
                    reportSettingsRepository = ReportSettingsDataSourceFactory.createReportSettingsRepository(context = context),
                    settingsRepository = settingsRepository,
                ),
                reportsSettingsAnalytics = ReportSettingsAnalytics(Analytics),
                crashTracker = CrashReporter,
                owner = owner,
                bundle = bundle,
            )
        }
    }
}
