/*
 * Sends invite-friends analytics events, turning the enums into raw strings. For example,
 * INVITE_FRIENDS with PUSH_NOTIFICATION goes out as "invite_friends" with source "push
 * notification".
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import analytics.Analytics

object InviteFriendsAnalytics {
    fun trackEvent(event: Event, source: Source) = trackEvent(event, source.rawValue)

    fun trackEvent(event: Event, rawSource: String) {
        Analytics.trackEvent(event = InviteFriendsEvent(event.rawValue, rawSource))
    }

    enum class Event(val rawValue: String) {
        INVITE_FRIENDS("invite_friends"),
        SHARE_LORVIRIA_VIEW("share_lorviria_view"),
    }

    enum class Source(val rawValue: String) {
        SHARE_LORVIRIA_VIEW("share lorviria view"),
        PUSH_NOTIFICATION("push notification"),
    }
}
