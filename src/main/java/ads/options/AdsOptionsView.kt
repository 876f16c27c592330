package ads.options

import android.view.View
import ads.AdManager
import ads.core.AdUiState

/**
 * A native ad view with an options button; it loads its ad through an AdManager.
 */
interface AdsOptionsView {
    val internalView: View

    fun setOptionsViewClickListener(listener: View.OnClickListener?)

    fun bindAdsManager(
        adId: String,
        adsManager: AdManager,
        onStateChanged: (AdUiState, AdsOptionsView) -> Unit
    )
}
