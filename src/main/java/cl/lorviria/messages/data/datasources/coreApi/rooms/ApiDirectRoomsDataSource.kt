package cl.lorviria.messages.data.datasources.coreApi.rooms

import cl.lorviria.messages.data.datasources.DirectRoomsDataSource
import cl.lorviria.messages.data.dtos.rooms.DirectUserRoomDto
import cl.lorviria.messages.data.dtos.rooms.GetOrCreateDirectUserRoomRequestBody
import cl.lorviria.messages.data.dtos.rooms.GetOrCreateSafeTagDirectUserRoomRequestBody
import cl.lorviria.messages.data.responses.DirectUserRoomResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result

class ApiDirectRoomsDataSource(
    private val directRoomsService: DirectUserRoomsService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DirectRoomsDataSource {
    /**
     * Both lookups share toResult, so success means isSuccess() and nothing else.
     */
    override suspend fun getOrCreateDirectUserRoom(otherUserUuid: String): Result<DirectUserRoomDto> =
        withContext(dispatcher) {
            directRoomsService.getOrCreateDirectUserRoom(
                GetOrCreateDirectUserRoomRequestBody(
                    otherUserUuid = otherUserUuid,
                ),
            ).toResult()
        }

    override suspend fun getOrCreateSafeTagDirectUserRoom(safetagOwnerUuid: String): Result<DirectUserRoomDto> =
        withContext(dispatcher) {
            directRoomsService.getOrCreateSafeTagDirectUserRoom(
                GetOrCreateSafeTagDirectUserRoomRequestBody(
                    safetagOwnerUuid = safetagOwnerUuid,
                ),
            ).toResult()
        }

    /**
     * Only responses where isSuccess() is false become Failure. Network and HTTP errors thrown by
     * Retrofit still escape as exceptions. The failure message embeds the response's toString.
     */
    private fun DirectUserRoomResponse.toResult(): Result<DirectUserRoomDto> =
        if (isSuccess) {
            // directUserRoomDto is passed through as is, with no further checks.
            Result.Success(directUserRoomDto)
        } else {
            Result.Failure(IllegalStateException("Failed response | $this"))
        }
}
