/*
 * Immutable display data for one direct room; only avatarUri may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import app.evvovel.model.GroupRole

data class DirectRoomUiModel(
    val id: String,
    val name: String,
    val avatarUri: String?,
    val userHasPublicProfile: Boolean,
    val userRole: GroupRole
)
