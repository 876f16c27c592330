/*
 * Maps each HomeFeedItem subtype to its FeedViewType, in a Java class named FeedViewTypeKt.
 */
@file:JvmName("FeedViewTypeKt")

package cl.lorviria.panicbuttonandroid.app.ui.feed

import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem

/**
 * Compiling without an else means these four cases cover every HomeFeedItem subtype;
 * NOT_IMPLEMENTED_YET is never produced.
 */
fun HomeFeedItem.getViewType(): FeedViewType = when (this) {
    is HomeFeedItem.ActionHomeFeedItem -> FeedViewType.ACTION_ITEM

    is HomeFeedItem.AdMobHomeFeedItem -> FeedViewType.ADMOB_AD_ITEM

    is HomeFeedItem.ReportHomeFeedItem -> FeedViewType.REPORT_FEED_ITEM

    is HomeFeedItem.LorviriaAdHomeFeedItem -> FeedViewType.LORVIRIA_AD_ITEM
}
