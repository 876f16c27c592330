/*
 * Moves user details from the database User entity to GroupUserData and then to
 * MessageNavigator.UserArgs. A null input at either step yields null, so chaining both calls
 * carries null through. JvmName sets the Java facade class name.
 */
@file:JvmName("GroupUserDataKt")

package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models

import app.messaging.MessageNavigator
import cl.lorviria.shared.data.database.entities.User

/**
 * Flattens the optional profile: without one, username and avatarUri are null and hasPublicProfile
 * is false.
 */
fun User?.toGroupUserData(): GroupUserData? {
    if (this == null) return null
    return GroupUserData(
        id = id,
        uuid = uuid,
        firstName = firstName,
        lastName = lastName,
        username = profile?.username,
        avatarUri = profile?.coverUrl,
        hasPublicProfile = profile?.isPublic ?: false
    )
}

fun GroupUserData?.toMessagesUserArgs(): MessageNavigator.UserArgs? {
    if (this == null) return null
    return MessageNavigator.UserArgs(
        id = id,
        uuid = uuid,
        firstName = firstName,
        lastName = lastName,
        avatarUri = avatarUri,
        username = username,
        hasPublicProfile = hasPublicProfile
    )
}
