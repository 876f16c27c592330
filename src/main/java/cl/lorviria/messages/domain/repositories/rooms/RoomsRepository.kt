/*
 * Declares the room operations the use cases call. Lookups, subscriptions and the group
 * send-permission update report through callbacks, while blocking is a suspend call returning a
 * Result.
 */
package cl.lorviria.messages.domain.repositories.rooms

import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.SubscribeToDirectUserRoomRequest
import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams
import cl.lorviria.messages.domain.repositories.RoomsListener
import result.Result

/**
 * The user's chat rooms: listing, subscribing, blocking and who may send in a group.
 */
interface RoomsRepository {
    /**
     * Room lists arrive through the listener rather than as a single return value.
     */
    fun getAll(userUuid: String, listener: RoomsListener)

    fun getRoom(roomId: String, onResult: (Result<Room>) -> Unit)

    fun subscribeToRoom(roomId: String, onResult: (Result<Room>) -> Unit)

    fun subscribeToDirectUserRoom(
        request: SubscribeToDirectUserRoomRequest,
        onResult: (Result<DirectUserRoom>) -> Unit
    )

    /**
     * BlockRoom calls this with mustBlock true, so one method covers both blocking and unblocking.
     */
    suspend fun toggleBlockRoom(params: ToggleBlockRoomParams): Result<Unit>

    fun updateCanSendMessagesSettings(
        request: CanSendMessagesSettingsUpdateRequest,
        onCompleted: (Result<String>) -> Unit
    )

    fun resetSubscriptions()
}
