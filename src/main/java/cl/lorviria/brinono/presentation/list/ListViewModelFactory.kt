/*
 * Builds the ViewModelProvider.Factory for the list screen by wiring a BrinoNo service, a
 * repository, two fetched-safe-tag use cases, a custom-tab launcher, the crash reporter and an
 * analytics wrapper into BrinoNoListViewModelFactory. Each call runs the whole wiring again, and
 * the object keeps no state of its own between calls.
 */
package cl.lorviria.brinono.presentation.list

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.brinono.api.BrinoNoServiceProvider
import browser.CustomTabLauncher
import cl.lorviria.brinono.data.datasources.api.BrinoNoService
import app.crash.CrashReporter
import app.provider.RepositoryFactory
import savedstate.SavedStateOwner
import safetag.analytics.SafeTagAnalytics
import brinono.usecase.GetFetchedSafeTagCount
import brinono.usecase.GetFetchedSafeTagItemsFlow
import brinono.BrinoNoListViewModelFactory

object ListViewModelFactory {

    fun createViewModelFactory(
        viewOwner: SavedStateOwner,
        context: Context,
        defaultArgs: Bundle?
    ): ViewModelProvider.Factory {
        val service: BrinoNoService = BrinoNoServiceProvider.createBrinoNoService()
        val repository = RepositoryFactory.createBrinoNoRepository(context, service)
        // Both use cases take this one repository, so the count and the item flow read from the
        // same source.
        val getFetchedSafeTagCount = GetFetchedSafeTagCount(repository)
        val getFetchedSafeTagItems = GetFetchedSafeTagItemsFlow(repository)
        // The custom-tab launcher below uses the browser config from BrinoNoListViewModel's
        // default.
        val config = BrinoNoListViewModel.defaultBrowserConfig

        val customTabLauncher = CustomTabLauncher(context, config)
        val crashReporter = CrashReporter
        val safeTagAnalytics = SafeTagAnalytics(Analytics)

        // The application context, not the context passed in, is cast to Application, and the cast
        // throws if it is not one.
        return BrinoNoListViewModelFactory(
            getFetchedSafeTagCount,
            getFetchedSafeTagItems,
            customTabLauncher,
            crashReporter,
            safeTagAnalytics,
            context.applicationContext as Application,
            viewOwner,
            defaultArgs
        )
    }
}
