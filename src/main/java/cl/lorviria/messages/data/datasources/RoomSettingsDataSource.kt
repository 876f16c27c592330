package cl.lorviria.messages.data.datasources

import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSaveResult
import cl.lorviria.messages.data.datasources.firestore.roomSettings.FirestoreRoomSettingsResult
import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams
import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import result.Result

/**
 * Callback-based, unlike the suspend data sources, so callers must not expect a return value.
 */
interface RoomSettingsDataSource {
    fun getUserSettingsBy(userId: String, roomId: String, callback: (FirestoreRoomSettingsResult) -> Unit)

    fun saveUserSettings(settings: UserRoomSettingsRequest, callback: (FirestoreSaveResult<String>) -> Unit)

    /**
     * The callback only signals success or failure, with no payload.
     */
    fun toggleBlockRoom(params: ToggleBlockRoomParams, callback: (Result<Unit>) -> Unit)

    /**
     * On success the callback carries a String.
     */
    fun updateCanSendMessagesSettings(
        request: CanSendMessagesSettingsUpdateRequest,
        callback: (Result<String>) -> Unit,
    )
}
