/*
 * Defines the analytics event for viewing a group's member list. It reports the group id, the
 * member and admin counts, and a caller-supplied source string.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics

import analytics2.AnalyticsEvent

sealed class GroupMembersEvents {
    data class ViewedGroupMembers(
        val groupId: Int,
        val membersCount: Int,
        val adminsCount: Int,
        val source: String
    ) : AnalyticsEvent(
        name = "Viewed Group Members",
        properties = mapOf(
            GROUP_ID to groupId,
            TOTAL_MEMBERS to membersCount,
            TOTAL_ADMINS to adminsCount,
            "source" to source
        )
    )

    /**
     * Property keys for this event. The source key is written inline as a literal instead.
     */
    private companion object {
        const val GROUP_ID = "Group id"
        const val TOTAL_MEMBERS = "Total members"
        const val TOTAL_ADMINS = "Total admins"
    }
}
