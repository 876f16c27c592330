/*
 * Maps a raw subscription state string onto a known enum value.
 */
package cl.lorviria.shared.data.dto.subscriptions

import java.util.Locale

enum class UserSubscriptionStateTypeDto(val rawValue: String) {
    ACTIVE("active"),
    INACTIVE("inactive");

    companion object {
        fun fromRawValue(type: String?): UserSubscriptionStateTypeDto? {
            // The lowercase uses Locale.ROOT, so "ACTIVE" gives ACTIVE; null or any unknown string
            // gives null.
            return when (type?.lowercase(Locale.ROOT)) {
                ACTIVE.rawValue -> ACTIVE
                INACTIVE.rawValue -> INACTIVE
                else -> null
            }
        }
    }
}
