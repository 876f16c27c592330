package cl.lorviria.messages.data.datasources.coreApi

import cl.lorviria.messages.data.dtos.RoomCountersByUserDto
import retrofit2.http.GET
import retrofit2.http.Path

interface UserRoomsService {
    /**
     * Retrofit URL-encodes userUuid into the path segment.
     */
    @GET("users/{userUuid}/rooms/messages-count")
    suspend fun getMessagesCount(@Path("userUuid") userUuid: String): RoomCountersByUserDto
}
