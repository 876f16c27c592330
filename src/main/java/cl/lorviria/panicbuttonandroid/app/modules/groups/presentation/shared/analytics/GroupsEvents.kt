/*
 * Defines the group analytics events. Each is a data class that fixes an event name and builds its
 * property map from its constructor values. Keys come from the private companion object, so events
 * that share a key report it under one spelling.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics

import analytics2.AnalyticsEvent

sealed class GroupsEvents {
    /**
     * Both restriction events send the group code under chat_room_id, paired with the admin-only
     * flag.
     */
    data class RestrictedReportNotifications(
        val groupCode: String,
        val onlyAdmins: Boolean,
    ) : AnalyticsEvent(
        name = "restrict_report_notifications",
        properties = mapOf(
            CHAT_ROOM_ID to groupCode,
            ONLY_ADMINS to onlyAdmins
        )
    )

    data class OnlyAdminsCanSendMessages(
        val groupCode: String,
        val onlyAdmins: Boolean,
    ) : AnalyticsEvent(
        name = "only_admins_can_send_messages",
        properties = mapOf(
            CHAT_ROOM_ID to groupCode,
            ONLY_ADMINS to onlyAdmins
        )
    )

    data class InviteFriends(
        val source: String,
    ) : AnalyticsEvent(
        name = "Invite Friends",
        properties = mapOf(
            SOURCE to source
        )
    )

    data class CopyCode(
        val source: String
    ) : AnalyticsEvent(
        name = "Copy Code",
        properties = mapOf(
            SOURCE to source
        )
    )

    /**
     * The enum's rawValue is sent rather than its name, so ViewedGroupsSource.MENU is recorded as
     * menu.
     */
    data class ViewedGroups(
        val source: ViewedGroupsSource,
        val totalGroups: Int
    ) : AnalyticsEvent(
        name = "Viewed Groups",
        properties = mapOf(
            SOURCE to source.rawValue,
            TOTAL_GROUPS to totalGroups
        )
    )

    private companion object {
        const val CHAT_ROOM_ID = "chat_room_id"
        const val ONLY_ADMINS = "only_admins"
        const val TOTAL_GROUPS = "Total groups"
        const val SOURCE = "source"
    }
}
