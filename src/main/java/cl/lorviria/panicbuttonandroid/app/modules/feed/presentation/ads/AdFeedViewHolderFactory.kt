/*
 * Picks the feed ad view holder for the device's mobile services. Google Play devices get a
 * GoogleAdFeedViewHolder wired to the shared AdManager and click listener, while Huawei and
 * unsupported devices get a FeedItemNotSupportedViewHolder.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import admanager.AdManager
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedItemNotSupportedViewHolder
import app.tracking.MobileServiceState

class AdFeedViewHolderFactory(
    private val systemServices: MobileServiceState,
    private val adsManager: AdManager
) {
    fun create(
        parent: ViewGroup,
        listener: View.OnClickListener?
    ): RecyclerView.ViewHolder {
        // There is no else branch, so a new MobileServiceState subtype must be handled here before
        // this compiles.
        return when (systemServices) {
            is MobileServiceState.GooglePlay -> GoogleAdFeedViewHolder(
                parent,
                adsManager,
                listener
            )
            is MobileServiceState.HuaweiMobile,
            MobileServiceState.Unsupported -> FeedItemNotSupportedViewHolder(parent.context)
        }
    }
}
