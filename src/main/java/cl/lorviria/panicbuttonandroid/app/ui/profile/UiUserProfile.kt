/*
 * Pairs a stored Profile with whether block options are shown, and reads the profile's nullable
 * block flags as false when they are absent.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import cl.lorviria.shared.data.database.entities.Profile

data class UiUserProfile(val profile: Profile, val shouldShowBlockOptions: Boolean) {
    val hasThisUserBlockedMe: Boolean
        get() = profile.hasThisUserBlockedMe ?: false
    val isUserBlockedByMe: Boolean
        get() = profile.isBlockedByMe ?: false
}
