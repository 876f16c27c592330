package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation

import ads.options.AdOptions
import ads.view.AdMobView
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem

interface FeedAdViewHolder {
    /**
     * The ad view and its options reach the caller only through callback.
     */
    fun bind(
        item: HomeFeedItem.AdMobHomeFeedItem,
        callback: (AdMobView, AdOptions) -> Unit
    )
}
