/*
 * Reports which home section the user opened. Each HomeSectionItem maps to its own analytics event
 * carrying the optional source, which is tracked with AnalyticsProvider2.ALL.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.NewsfeedEvents

class HomeAnalytics(private val analytics: Analytics) {

    /**
     * The when covers every section, so each one has its own event type. The source, possibly
     * null, is passed on unchanged.
     */
    private fun toAnalyticsEvent(homeSectionItem: HomeSectionItem, source: String?): AnalyticsEvent = when (homeSectionItem) {
        HomeSectionItem.MAP -> ViewedMainMapEvent(source)
        HomeSectionItem.FEED -> NewsfeedEvents.ViewedFeed(source)
        HomeSectionItem.GROUPS -> ViewedGroupsEvent(source)
        HomeSectionItem.NOTIFICATIONS -> ViewedNotificationsEvent(source)
        HomeSectionItem.MENU -> ViewedMenuEvent(source)
    }

    /**
     * Always returns true once the event has been tracked.
     */
    fun trackSectionSelected(homeSectionItem: HomeSectionItem, source: String?): Boolean {
        val event = toAnalyticsEvent(homeSectionItem, source)
        analytics.trackEvent(AnalyticsProvider2.ALL, event)
        return true
    }

}
