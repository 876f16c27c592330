package ads.options

import ads.core.AdUiState

/**
 * Receives each state a comment ad row reports, together with that row's view.
 */
interface MenuActionListener {
    fun onResult(adState: AdUiState, adView: CompactAdsOptionsView)
}
