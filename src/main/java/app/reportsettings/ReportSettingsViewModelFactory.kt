package app.reportsettings

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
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
     * Always builds ReportSettingsViewModel, whatever key or modelClass is given. The fifth
     * argument is always null here, and the handle comes from the base factory.
     */
    override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ReportSettingsViewModel(fetchReportSettings, getReportCategoriesWithTypes, reportsSettingsAnalytics, crashTracker, null, handle) as T

}
