/*
 * Sends analytics for the notification details screen. A friend-invitation toggle becomes an
 * Amplitude event with status ON or OFF. The promotional-push flag is set on the Firebase tracker
 * supplied by the provider.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2 as AnalyticsPlatform
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.AnalyticsProvider

class NotificationsSettingsDetailsAnalytics(
    private val analytics: Analytics,
    private val analyticsProvider: AnalyticsProvider = AnalyticsProvider
) {
    fun trackFriendInvitations(optionEnabled: Boolean) {
        val type = if (optionEnabled) "ON" else "OFF"
        Analytics.trackEvent(AnalyticsPlatform.AMPLITUDE, FriendInvitationsEvent(type))
    }

    fun updateUserPropertyPromotionalPush(promotionalPush: Boolean) {
        analyticsProvider.provideFirebaseTracker().setPromotionalPush(promotionalPush)
    }

    /**
     * The event name is fixed; the status property carries the ON or OFF string built in
     * trackFriendInvitations.
     */
    data class FriendInvitationsEvent(private val settingsValue: String): AnalyticsEvent(
        name = "settings_notifications_friend_invitations",
        properties = mapOf("status" to settingsValue))
}
