/*
 * Extension helpers that test a GroupRole and map navigator settings arguments into a
 * GroupRoomUiModel.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import app.group.GroupNavigator
import app.evvovel.model.GroupRole

/**
 * True only for OWNER or ADMIN; every other role yields false.
 */
fun GroupRole.isAdminOrOwner(): Boolean {
    return this == GroupRole.OWNER || this == GroupRole.ADMIN
}

fun GroupRole.isOwner(): Boolean {
    return this == GroupRole.OWNER
}

/**
 * The caller supplies formattedCode, and roomId becomes id; every other field copies across by
 * name.
 */
fun GroupNavigator.SettingsArgs.toUiModel(
    formattedCode: String
): GroupRoomUiModel {
    return GroupRoomUiModel(
        id = roomId,
        code = code,
        formattedCode = formattedCode,
        name = name,
        invitationLink = invitationLink,
        userRole = userRole,
        coverColorId = coverColorId,
        action = action
    )
}
