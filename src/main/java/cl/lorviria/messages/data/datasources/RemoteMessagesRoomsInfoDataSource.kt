package cl.lorviria.messages.data.datasources

import cl.lorviria.messages.data.dtos.RoomCountersByUserDto

interface RemoteMessagesRoomsInfoDataSource {
    /**
     * Declared nullable, but ApiMessagesRoomsInfoDataSource always returns a non-null DTO or
     * throws.
     */
    suspend fun getMessagesCounters(userUuid: String): RoomCountersByUserDto?
}
