/*
 * Defines how a feed view holder binds an AdMob feed item, given a callback that takes an AdState
 * and the AdViewContract.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation

import admanager.AdState
import adview.AdViewContract
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem

interface FeedAdViewHolder {
    fun bind(
        item: HomeFeedItem.AdMobHomeFeedItem,
        callback: (AdState, AdViewContract) -> Unit
    )
}
