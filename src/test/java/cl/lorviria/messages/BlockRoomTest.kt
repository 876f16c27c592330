package cl.lorviria.messages

import cl.lorviria.messages.data.datasources.coreApi.rooms.DirectUserRoomsService
import cl.lorviria.messages.data.providers.RepositoryProvider
import cl.lorviria.messages.domain.entities.DirectRoomSettings
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.RoomRequestStatus
import cl.lorviria.messages.domain.entities.UpdateBlockStatusRoomParams
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.SubscribeToRoom
import cl.lorviria.messages.domain.usecases.UnblockRoom
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import java.lang.reflect.Proxy

/**
 * In a direct chat a user blocks the room and unblocks it again; the room's request status
 * follows.
 */
@RunWith(RobolectricTestRunner::class)
class BlockRoomTest {

    /** Blocking and subscribing never reach the backend service or the counters table. */
    private inline fun <reified T> notUsed(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    private val repository = RepositoryProvider.providesRoomsRepository(
        directUserRoomsService = notUsed<DirectUserRoomsService>(),
        roomsInfoDao = notUsed<MessagesRoomInfoDao>(),
    )

    private fun currentStatus(roomId: String): RoomRequestStatus? {
        var room: Room? = null
        SubscribeToRoom(repository)(roomId) { result -> room = (result as Result.Success).value }
        return (requireNotNull(room).settings as DirectRoomSettings).requestStatus
    }

    @Test
    fun blockingADirectRoomMarksItBlockedByThatUserAndUnblockingAcceptsItAgain() = runBlocking {
        FirebaseFirestore.getInstance().collection("roomsProd").document("room-f4").set(
            mapOf(
                "type" to "direct",
                "roomName" to "",
                "messages" to 2L,
                "status" to mapOf("name" to "accepted"),
                "memberIds" to mapOf("user-a" to true, "user-b" to true),
            )
        )
        assertEquals(RoomRequestStatus.Accepted(), currentStatus("room-f4"))

        val blocked = BlockRoom(repository)(UpdateBlockStatusRoomParams(userUuid = "user-a", roomId = "room-f4"))
        assertTrue(blocked is Result.Success)
        assertEquals(RoomRequestStatus.Blocked(isBlockedBy = "user-a"), currentStatus("room-f4"))

        val unblocked = UnblockRoom(repository)(UpdateBlockStatusRoomParams(userUuid = "user-a", roomId = "room-f4"))
        assertTrue(unblocked is Result.Success)
        assertEquals(RoomRequestStatus.Accepted(), currentStatus("room-f4"))
    }
}
