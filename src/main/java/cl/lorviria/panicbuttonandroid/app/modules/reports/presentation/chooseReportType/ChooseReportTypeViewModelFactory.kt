/*
 * Builds the choose-report-type view model from its use cases, preferences, crash and analytics
 * trackers and application. It also passes in the SavedStateHandle that the saved-state framework
 * supplies. The owner and the optional defaultArgs go to AbstractSavedStateViewModelFactory, which
 * uses them to seed that handle, so restored state reaches the view model.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import androidx.savedstate.SavedStateRegistryOwner

import app.crash.CrashReporter

import analytics.Analytics

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.preferences.SyncReportCategoriesPrefs
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetKeypadReportTypesByInternetState
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SortReportTabsByCategory

import infowindow.factory.InfoWindowViewsFactory as GetCurrentLanguage

import usersettings.usecases.CheckUserAccountState
import usersettings.usecases.PhoneVerifyValidationFlag

/**
 * The same dependency instances are handed over on every create call, so all view models built by
 * one factory share them.
 */
class ChooseReportTypeViewModelFactory(
    private val getReportTypes: GetKeypadReportTypesByInternetState,
    private val sortReportTabsByCategory: SortReportTabsByCategory,
    private val getCurrentLanguage: GetCurrentLanguage,
    private val getMinDistanceToSyncReportCategories: GetMinDistanceToSyncReportCategories,
    private val buildPlaceholderReport: BuildPlaceholderReport,
    private val syncReportCategoriesPrefs: SyncReportCategoriesPrefs,
    private val isCurrentUserPhoneVerified: CheckUserAccountState,
    private val isVerifyPhoneEnabled: PhoneVerifyValidationFlag,
    private val crashTracker: CrashReporter,
    private val analytics: Analytics,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(
    owner,
    defaultArgs
) {

    /**
     * Ignores key and modelClass: whatever T is requested, it builds a ChooseReportTypeViewModel
     * and casts it to T without a check. Two arguments change name on the way:
     * isCurrentUserPhoneVerified becomes isUserPhoneVerified and analytics becomes
     * analyticsTracker.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ) = ChooseReportTypeViewModel(
        getReportTypes = getReportTypes,
        sortReportTabsByCategory = sortReportTabsByCategory,
        getCurrentLanguage = getCurrentLanguage,
        getMinDistanceToSyncReportCategories = getMinDistanceToSyncReportCategories,
        buildPlaceholderReport = buildPlaceholderReport,
        syncReportCategoriesPrefs = syncReportCategoriesPrefs,
        isUserPhoneVerified = isCurrentUserPhoneVerified,
        isVerifyPhoneEnabled = isVerifyPhoneEnabled,
        crashTracker = crashTracker,
        analyticsTracker = analytics,
        application = application,
        savedStateHandle = handle
    ) as T
}
