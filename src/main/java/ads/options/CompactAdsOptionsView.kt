package ads.options

import android.view.View
import ads.AdManager
import ads.core.AdUiState

/**
 * The compact ad row shown among report comments.
 */
interface CompactAdsOptionsView {
    val internalView: View

    fun setOptionsViewClickListener(listener: View.OnClickListener?)

    fun bindAdsManager(
        adId: String,
        adsManager: AdManager,
        onStateChanged: (AdUiState, CompactAdsOptionsView) -> Unit
    )
}
