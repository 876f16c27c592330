package brinono

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import safetag.analytics.SafeTagAnalytics
import browser.CustomTabLauncher
import cl.lorviria.brinono.presentation.list.BrinoNoListViewModel
import app.crash.CrashReporter
import brinono.usecase.GetFetchedSafeTagCount
import brinono.usecase.GetFetchedSafeTagItemsFlow

/**
 * Builds BrinoNoListViewModel from the injected dependencies. The SavedStateHandle given to
 * create is not passed on to the view model.
 */
class BrinoNoListViewModelFactory(
    private val fetchSafeTagItems: GetFetchedSafeTagCount,
    private val getSafeTagItemsFlow: GetFetchedSafeTagItemsFlow,
    private val browserProvider: CustomTabLauncher,
    private val crashTracker: CrashReporter,
    private val analytics: SafeTagAnalytics,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The cast is unchecked. This factory always returns BrinoNoListViewModel whatever modelClass
     * asks for, so use it only for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        BrinoNoListViewModel(
            fetchSafeTagItems,
            getSafeTagItemsFlow,
            browserProvider,
            crashTracker,
            analytics,
            application,
        ) as T
}
