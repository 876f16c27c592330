package cl.lorviria.messages.data.datasources.coreApi

import cl.lorviria.messages.data.datasources.RemoteMessagesRoomsInfoDataSource
import cl.lorviria.messages.data.dtos.RoomCountersByUserDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiMessagesRoomsInfoDataSource(
    private val userRoomsService: UserRoomsService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RemoteMessagesRoomsInfoDataSource {
    /**
     * Runs on the injected dispatcher, IO by default. Non-2xx responses surface as thrown Retrofit
     * exceptions, not null.
     */
    override suspend fun getMessagesCounters(userUuid: String): RoomCountersByUserDto =
        withContext(dispatcher) { userRoomsService.getMessagesCount(userUuid) }
}
