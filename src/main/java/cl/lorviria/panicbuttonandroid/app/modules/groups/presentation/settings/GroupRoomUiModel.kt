/*
 * Immutable display data for one group room: raw and formatted codes, name, invitation link, user
 * role, cover color and optional navigator action.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import app.group.GroupNavigator
import app.evvovel.model.GroupRole

data class GroupRoomUiModel(
    val id: Int,
    val code: String,
    val formattedCode: String,
    val name: String,
    val invitationLink: String,
    val userRole: GroupRole,
    val coverColorId: Int,
    val action: GroupNavigator.RenveTraSetting?,
)
