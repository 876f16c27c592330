/*
 * Wires the safe-tag scan screen's dependencies by hand and returns a SafeTagViewModelFactory that
 * holds them. createFactory chains a service into a repository and then into GetSafeTagInfo. It
 * also builds a URL parser from a short-link matcher and a web URL validator, a custom tab
 * launcher configured from SafeTagConfigHolder, and the first-time-scan preferences.
 */
package app.brinono.ui

import android.content.Context
import app.deeplinks.ShortLinkMatcher
import app.provider.RepositoryFactory
import app.brinono.api.BrinoNoServiceProvider
import app.ui.util.WebUrlValidator
import browser.CustomTabLauncher
import brinono.avatar.FirstTimeScanPreferences
import brinono.ui.SafeTagConfigHolder
import brinono.usecase.GetSafeTagInfo
import brinono.usecase.SafeTagUrlParser

object SafeTagFactoryProvider {
    fun createFactory(context: Context): SafeTagViewModelFactory {

        val isValidSafeTagLink = SafeTagUrlParser(ShortLinkMatcher(), WebUrlValidator())
        val service = BrinoNoServiceProvider.createBrinoNoService()
        val safeTagRepository = RepositoryFactory.createBrinoNoRepository(context, service)
        val getSafeTagStatus = GetSafeTagInfo(safeTagRepository)
        val browserTabProvider = CustomTabLauncher(context, SafeTagConfigHolder.config)
        val brinoNoPrefs = FirstTimeScanPreferences(context)
        // Factories from this provider always describe the regular entry path, never a deep link.
        val fromDeepLink = false

        return SafeTagViewModelFactory(
            isValidSafeTagLink = isValidSafeTagLink,
            getSafeTagStatus = getSafeTagStatus,
            browserTabProvider = browserTabProvider,
            brinoNoPrefs = brinoNoPrefs,
            fromDeepLink = fromDeepLink
        )
    }
}
