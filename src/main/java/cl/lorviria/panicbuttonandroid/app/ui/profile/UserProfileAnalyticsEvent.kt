/*
 * Defines the flag, block and unblock analytics events, each a fixed event name with a map of its
 * properties.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import analytics2.AnalyticsEvent

class UserProfileAnalyticsEvent {
    private companion object {
        @Deprecated("Not used")
        const val blockedUserIdKey = "blocked_user_uuid"
    }

    data class FlagUser(val flaggedUserUuid: String, val flagReason: String) :
        AnalyticsEvent(
            "flag_user",
            mapOf(
                "user_uuid" to flaggedUserUuid,
                "flag_reason" to flagReason
            )
        )

    data class BlockUser(val blockedUserUuid: String) :
        AnalyticsEvent("block_user", mapOf("blocked_user_uuid" to blockedUserUuid))

    /**
     * Uses the same blocked_user_uuid property key as BlockUser, so block and unblock events can
     * be matched on one field.
     */
    data class UnblockUser(val blockedUserUuid: String) :
        AnalyticsEvent("unblock_user", mapOf("blocked_user_uuid" to blockedUserUuid))
}
