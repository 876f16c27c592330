/*
 * Shows a Google feed ad inside a RecyclerView row. Each bind builds a fresh GoogleFeedAdView in
 * the container and registers it with the AdManager under the item's identifier. The view stays
 * hidden until the ad reports a loaded state, and every state change is passed on to the caller
 * after the visibility is updated.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import admanager.AdManager
import ads.core.AdUiState as AdState
import adview.AdViewContract
import app.nativead.GoogleFeedAdView
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.FeedAdViewHolder
import app.ui.binding.AdFeedContainerBinding

class GoogleAdFeedViewHolder private constructor(
    private val binding: AdFeedContainerBinding,
    private val adsManager: AdManager,
    private val optionsViewClickListener: View.OnClickListener?,
) : RecyclerView.ViewHolder(binding.root), FeedAdViewHolder {

    constructor(
        parent: ViewGroup,
        adsManager: AdManager,
        listener: View.OnClickListener?
    ) : this(
        AdFeedContainerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        adsManager,
        listener
    )

    override fun bind(
        adFeedItem: HomeFeedItem.AdMobHomeFeedItem,
        onAdStateChanged: (AdState, AdViewContract) -> Unit
    ) {
        binding.root.apply {
            // A recycled holder still holds the previous item's ad view, so clearing it leaves
            // only one ad in the container.
            if (children.any()) {
                removeAllViews()
            }

            val adView = GoogleFeedAdView(context)
            addView(adView)
            // The view starts hidden so that an empty or failed slot takes no space in the feed.
            adView.visibility = View.GONE

            // Any state other than Loaded, including one that arrives after a load, hides the view
            // again, and the caller's callback runs after that.
            adView.bindAdsManager(
                adId = adFeedItem.identifier,
                adsManager = adsManager,
                onStateChanged = { state, viewContract ->
                    adView.visibility = when (state) {
                        is AdState.Loaded -> View.VISIBLE
                        else -> View.GONE
                    }
                    onAdStateChanged(state, viewContract)
                }
            )

            adView.setOptionsViewClickListener(optionsViewClickListener)
        }
    }
}
