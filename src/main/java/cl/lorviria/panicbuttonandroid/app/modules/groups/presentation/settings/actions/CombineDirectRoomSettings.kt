/*
 * Assembles the settings wrapper for a direct room and reports it through one callback several
 * times. It first sends a default built from the room id alone, then forwards each result the
 * shared handler delivers for the room and for the user's settings. The handler receives this
 * class as its delegate. Both update methods replace the stored wrapper with a modified copy, so
 * later updates build on earlier ones. invoke must run before either update method, because it
 * first sets the lateinit wrapper.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

import cl.lorviria.messages.domain.entities.DirectRoomSettings
import cl.lorviria.messages.domain.entities.RoomSettings
import cl.lorviria.messages.domain.entities.UserRoomSettings
import cl.lorviria.messages.domain.usecases.GetRoom
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.RoomSettingsWrapper
import result.Result
import result.StateProperty

class CombineDirectRoomSettings(
    getUserRoomSettings: GetUserRoomSettings,
    getRoom: GetRoom,
) : CombineRoomSettingsDelegate<RoomSettingsWrapper.Direct> {

    private val handler: CombineRoomSettingsHandler<RoomSettingsWrapper.Direct> =
        CombineRoomSettingsHandler(this, getUserRoomSettings, getRoom)

    /**
     * Latest wrapper. Each update copies it and stores the copy back; reading it before invoke
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var roomSettingsWrapper: RoomSettingsWrapper.Direct

    private fun buildDefaultDirectRoomSettings(roomId: String): DirectRoomSettings {
        return DirectRoomSettings(roomId, null)
    }

    private fun buildDefaultRoomSettingsWrapper(roomId: String): RoomSettingsWrapper.Direct {
        // User settings start as a state holding null until a handler result replaces them.
        val userRoomSettingsStateProperty = StateProperty<UserRoomSettings>(null)
        val directRoomSettingsStateProperty =
            StateProperty(buildDefaultDirectRoomSettings(roomId))
        return RoomSettingsWrapper.Direct(userRoomSettingsStateProperty, directRoomSettingsStateProperty)
    }

    operator fun invoke(
        params: CombineRoomSettingsParams,
        onResult: (Result<RoomSettingsWrapper.Direct>) -> Unit
    ) {
        roomSettingsWrapper = buildDefaultRoomSettingsWrapper(params.roomId)
        onResult(Result.Success(roomSettingsWrapper))
        // The lambda argument is the handler's Result, not the field whose name it shadows, and it
        // is forwarded unchanged.
        handler.getRoom(params) { roomSettingsWrapper ->
            onResult(roomSettingsWrapper)
        }
        handler.getUserRoomSettings(params) { roomSettingsWrapper ->
            onResult(roomSettingsWrapper)
        }
    }

    override fun updateRoomSettingsWrapperWith(roomSettings: RoomSettings) =
        roomSettingsWrapper.copy(
            roomSettingsState = StateProperty.success(roomSettings as DirectRoomSettings)
        ).also { roomSettingsWrapper = it }

    override fun updateRoomSettingsWrapperWith(
        stateProperty: StateProperty<UserRoomSettings>
    ) = roomSettingsWrapper.copy(
        userRoomSettingsState = stateProperty
    ).also { roomSettingsWrapper = it }
}
