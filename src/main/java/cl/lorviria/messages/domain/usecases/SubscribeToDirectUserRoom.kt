/*
 * Subscribes to a direct room through RoomsRepository after a local check on the request. A
 * ByUserUuids request naming the same user twice gets an UnsupportedRoomOperationException failure
 * through onResult, and in that case the repository is never called.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.SubscribeToDirectUserRoomRequest
import cl.lorviria.messages.domain.exceptions.UnsupportedRoomOperationException
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import result.Result

class SubscribeToDirectUserRoom(
    private val roomsRepository: RoomsRepository
) {

    operator fun invoke(
        request: SubscribeToDirectUserRoomRequest,
        onResult: (Result<DirectUserRoom>) -> Unit,
    ) {
        validateRequest(request)?.let { notValidRequestFailure ->
            onResult(notValidRequestFailure)
            return
        }

        roomsRepository.subscribeToDirectUserRoom(request, onResult)
    }

    /**
     * Returns null when the request may proceed; only ByUserUuids requests are checked, so other
     * request kinds always pass.
     */
    private fun validateRequest(request: SubscribeToDirectUserRoomRequest): Result.Failure? {
        if (request is SubscribeToDirectUserRoomRequest.ByUserUuids) {
            if (request.userUuid == request.otherUserUuid) {
                return Result.Failure(
                    throwable = UnsupportedRoomOperationException("My Direct room not supported yet")
                )
            }
        }

        return null
    }
}
