/*
 * Converts a database User into MessageNavigator.UserArgs; with no profile, username and avatarUri
 * become null and hasPublicProfile takes defaultIsPublic, false unless given.
 */
package app.user.profile

import app.messaging.MessageNavigator
import cl.lorviria.shared.data.database.entities.User

object ProfileUserMapper {
    fun User.toSummary(
        defaultIsPublic: Boolean = false,
    ): MessageNavigator.UserArgs =
        MessageNavigator.UserArgs(
            id = id,
            uuid = uuid,
            firstName = firstName,
            lastName = lastName,
            username = profile?.username,
            avatarUri = profile?.coverUrl,
            hasPublicProfile = profile?.isPublic ?: defaultIsPublic,
        )
}
