/*
 * Maps an invite-friends API response to IsSuccessful, treating a missing isSuccessful flag as
 * false, so null counts as failure.
 */
@file:JvmName("InviteFriendsMappersExtensionsKt")

package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.mappers

import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data.InviteFriendsResponse
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.IsSuccessful

internal fun InviteFriendsResponse.toIsSuccessful() = IsSuccessful(isSuccessful ?: false)
