package cl.lorviria.messages.domain.mappers

import cl.lorviria.messages.domain.entities.UserRoomCounter
import cl.lorviria.messages.domain.entities.UserRoomCounters
import cl.lorviria.messages.domain.entities.isRoomGroupOrDirectWithAcceptedStatus

private fun calcTotalUnreadMessagesCount(items: List<UserRoomCounter>) =
    items.filter { isRoomGroupOrDirectWithAcceptedStatus(it.roomType, it.roomStatus) }.let {
        val totalSum = it.map { it.totalMessagesCount }.sum()
        val readSum = it.map { it.readMessagesCount }.sum()
        totalSum - readSum
    }

internal fun List<UserRoomCounter>.toUserRoomCounters() = UserRoomCounters(
    itemsByUserId = this,
    totalUnreadMessagesCount = calcTotalUnreadMessagesCount(this)
)
