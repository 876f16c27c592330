package cl.lorviria.messages.domain.mappers

import cl.lorviria.messages.data.providers.GroupData
import cl.lorviria.messages.domain.entities.GroupUserRoomData

internal fun GroupData.toGroupUserRoomData() = GroupUserRoomData(
    groupId = id,
    coverColorId = colorId,
    userRole = userRole,
    invitationalLink = invitationalLink
)
