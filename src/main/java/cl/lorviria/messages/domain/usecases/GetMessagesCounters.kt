/*
 * Fetches the user's room counters and unread total by delegating to the counters repository and
 * returning its Result unchanged.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.UserRoomCounters
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import result.Result

class GetMessagesCounters(private val repository: MessagesRoomsInfoRepository) {
    suspend operator fun invoke(userUuid: String): Result<UserRoomCounters> =
        repository.getMessagesCounters(userUuid)
}
