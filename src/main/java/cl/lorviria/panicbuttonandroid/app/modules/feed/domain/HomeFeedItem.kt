/*
 * Defines the four kinds of home feed entry as a sealed interface, so an exhaustive when over a
 * feed item covers reports, action prompts, Lorviria ads and AdMob slots.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import ads.LorviriaAd
import java.util.UUID

sealed interface HomeFeedItem {

    data class ReportHomeFeedItem(
        val id: Int,
        val uuid: String,
        val reportType: Int,
        val title: String,
        val date: String,
        val address: String,
        val imageURL: String? = null,
        val imageFeed: String? = null,
        val text: String?,
        var commentsCount: Int = 0,
        var likesCount: Int = 0,
        val shareUrl :String,
        var userLike: Boolean
    ): HomeFeedItem

    data class ActionHomeFeedItem(
        val type: HomeFeedActionType
    ) : HomeFeedItem

    data class LorviriaAdHomeFeedItem(
        val lorviriaAd: LorviriaAd
    ) : HomeFeedItem

    /**
     * The default identifier is a fresh random UUID, so separately created slots differ under
     * data-class equality.
     */
    data class AdMobHomeFeedItem(
        val identifier: String = UUID.randomUUID().toString()
    ) : HomeFeedItem
}
