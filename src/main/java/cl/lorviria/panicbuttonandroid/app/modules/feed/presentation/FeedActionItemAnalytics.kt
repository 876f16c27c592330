/*
 * Sends promotional-card analytics events for feed action items through Analytics.trackEvent to
 * the Amplitude provider. Each action type maps to a fixed title string. That title becomes the
 * title property of an impression, click or dismiss event.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedActionType
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem

class FeedActionItemAnalytics(private val analytics: Analytics) {

    /**
     * This when has no else branch, so a new HomeFeedActionType value will not compile until it
     * gets a title here.
     */
    private fun getProperty(type: HomeFeedActionType) = when (type) {
        HomeFeedActionType.ENABLE_NOTIFICATIONS -> "turn_on_notifications"
        HomeFeedActionType.SET_ADDRESS -> "add_direction"
    }

    fun trackClick(type: HomeFeedActionType) {
        Analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, Click(getProperty(type)))
    }

    fun trackDismiss(type: HomeFeedActionType) {
        Analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, Dismiss(getProperty(type)))
    }

    /**
     * Empty lists and lists without an action item send nothing. When several action items exist,
     * only the first one's impression is tracked.
     */
    fun trackImpression(feedItems: List<HomeFeedItem>) {
        if (feedItems.isEmpty()) return

        val feedItem = feedItems.firstOrNull {
            it is HomeFeedItem.ActionHomeFeedItem
        } as? HomeFeedItem.ActionHomeFeedItem ?: return

        trackImpression(feedItem.type)
    }

    fun trackImpression(type: HomeFeedActionType) {
        Analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, Impression(getProperty(type)))
    }

    /**
     * The three event classes differ only in event name; each carries the title under the same
     * key.
     */
    data class Impression(
        private val title: String,
    ) : AnalyticsEvent(
        "promotional_card_impression",
        mapOf(KEY_PROP_TITLE to title),
    )

    data class Click(
        private val title: String,
    ) : AnalyticsEvent(
        "promotional_card_click_to_action",
        mapOf(KEY_PROP_TITLE to title),
    )

    data class Dismiss(
        private val title: String,
    ) : AnalyticsEvent(
        "promotional_card_dismiss",
        mapOf(KEY_PROP_TITLE to title),
    )

    companion object {
        private const val KEY_PROP_TITLE = "title"
    }
}
