/*
 * Holds a group's numeric id, colour id, user role and invitation link, empty by default.
 */
package cl.lorviria.messages.data.providers

import app.evvovel.model.GroupRole

data class GroupData(
    val id: Int,
    val colorId: Int,
    val userRole: GroupRole,
    val invitationalLink: String = ""
)
