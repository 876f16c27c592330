package cl.lorviria.messages

import cl.lorviria.messages.domain.entities.RoomRequestStatus
import cl.lorviria.messages.domain.entities.RoomType
import cl.lorviria.messages.domain.entities.UserRoomCounter
import cl.lorviria.messages.domain.mappers.toUserRoomCounters
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The unread badge counts group rooms and accepted direct rooms only.
 */
class UnreadCountersRulesTest {
    @Test
    fun pendingAndBlockedDirectRoomsAreLeftOutOfTheUnreadTotal() {
        val counters = listOf(
            UserRoomCounter("group", totalMessagesCount = 10, readMessagesCount = 7, roomType = RoomType.GROUP, roomStatus = null),
            UserRoomCounter("accepted", 5, 1, RoomType.DIRECT, RoomRequestStatus.Accepted()),
            UserRoomCounter("pending", 4, 0, RoomType.DIRECT, RoomRequestStatus.Pending()),
            UserRoomCounter("blocked", 9, 0, RoomType.DIRECT, RoomRequestStatus.Blocked(isBlockedBy = "x")),
        ).toUserRoomCounters()

        assertEquals(3L + 4L, counters.totalUnreadMessagesCount)
        assertEquals(4, counters.itemsByUserId.size)
    }
}
