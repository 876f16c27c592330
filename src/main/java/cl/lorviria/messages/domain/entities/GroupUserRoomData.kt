package cl.lorviria.messages.domain.entities

import app.evvovel.model.GroupRole

/**
 * Stores additional information about related group
 * based on extended [UserRoom] object for group chat mode.
 *
 * @param groupId Related group id.
 * @param coverColorId Related group cover color id.
 * @param userRole Related user role in related group.
 * @param invitationalLink Invitation link of related group.
 */
data class GroupUserRoomData(
    val groupId: Int,
    val coverColorId: Int,
    val userRole: GroupRole,
    val invitationalLink: String = ""
)
