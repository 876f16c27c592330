/*
 * Thin facade over FirestoreRoomsQueryManager: each callback method passes its arguments on
 * unchanged, and one suspending overload turns the one-time room read into a coroutine call.
 */
package cl.lorviria.messages.data.datasources.firestore.rooms

import cl.lorviria.messages.data.dtos.rooms.RoomDto
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Result

class FirestoreRoomsDatasource(
    private val queryManager: FirestoreRoomsQueryManager
) {
    fun getAll(
        userUuid: String,
        onRoomChanged: (FirestoreRoomsResult) -> Unit
    ) {
        queryManager.getRooms(
            userUuid = userUuid,
            onRoomsChanged = onRoomChanged
        )
    }

    fun getRoom(
        roomId: String,
        onResult: (Result<RoomDto>) -> Unit
    ) {
        queryManager.getRoom(
            roomId = roomId,
            onResult = onResult
        )
    }

    fun resetState() {
        queryManager.resetState()
    }

    fun subscribeToRoom(
        roomId: String,
        onResult: (Result<RoomDto>) -> Unit
    ) {
        queryManager.subscribeToRoom(
            roomId = roomId,
            onResult = onResult
        )
    }

    /**
     * Resumes with whatever the callback receives. The query manager calls onResult once per read,
     * on success or on failure, so resume runs once. suspendCoroutine cannot be cancelled, so the
     * caller waits until the read completes.
     */
    suspend fun getRoom(roomId: String): Result<RoomDto> {
        return suspendCoroutine {
            getRoom(
                roomId = roomId,
                onResult = { roomResult -> it.resume(roomResult) }
            )
        }
    }
}
