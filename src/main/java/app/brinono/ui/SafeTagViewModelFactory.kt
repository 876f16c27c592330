/*
 * Supplies ScanSafeTagViewModel instances to ViewModelProvider, passing in the five dependencies
 * this factory was constructed with.
 */
package app.brinono.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.brinono.presentation.scan.ScanSafeTagViewModel
import browser.CustomTabLauncher
import brinono.avatar.FirstTimeScanStorage
import brinono.usecase.GetSafeTagInfo
import brinono.usecase.SafeTagUrlParser

class SafeTagViewModelFactory(
    private val isValidSafeTagLink: SafeTagUrlParser,
    private val getSafeTagStatus: GetSafeTagInfo,
    private val browserTabProvider: CustomTabLauncher,
    private val brinoNoPrefs: FirstTimeScanStorage,
    private val fromDeepLink: Boolean
) : ViewModelProvider.Factory {
    /**
     * Each call builds a new ScanSafeTagViewModel whatever modelClass asks for, and every view
     * model created by this factory shares the same dependency instances.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ScanSafeTagViewModel(
            isValidSafeTagLink,
            getSafeTagStatus,
            browserTabProvider,
            brinoNoPrefs,
            fromDeepLink
        ) as T
}
