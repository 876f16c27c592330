package cl.lorviria.messages.data.datasources.coreApi.rooms

import cl.lorviria.messages.data.dtos.rooms.GetOrCreateDirectUserRoomRequestBody
import cl.lorviria.messages.data.dtos.rooms.GetOrCreateSafeTagDirectUserRoomRequestBody
import cl.lorviria.messages.data.responses.DirectUserRoomResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface DirectUserRoomsService {
    /**
     * A POST even though the room may already exist. The body carries the other user's UUID.
     */
    @POST("messages/direct-messages/rooms")
    suspend fun getOrCreateDirectUserRoom(
        @Body body: GetOrCreateDirectUserRoomRequestBody,
    ): DirectUserRoomResponse

    /**
     * A separate endpoint keyed by the safetag owner's UUID instead of another user's.
     */
    @POST("messages/direct-messages/contact-safetag-owner")
    suspend fun getOrCreateSafeTagDirectUserRoom(
        @Body body: GetOrCreateSafeTagDirectUserRoomRequestBody,
    ): DirectUserRoomResponse
}
