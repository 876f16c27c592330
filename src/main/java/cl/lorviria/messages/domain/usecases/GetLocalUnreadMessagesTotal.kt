/*
 * Exposes the repository's locally stored unread total as a Flow, without transforming the emitted
 * values.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import kotlinx.coroutines.flow.Flow

class GetLocalUnreadMessagesTotal(private val repository: MessagesRoomsInfoRepository) {
    fun getAsFlow(): Flow<Long> = repository.getLocalUnreadMessagesTotal()
}
