/*
 * Fetches a room, and a user's settings for that room, through two use cases and turns each
 * callback into a Result of the delegate's wrapper type. Neither method calls the other, so the
 * caller chooses the order and how the two results combine. Each failure becomes its own exception
 * type. Each success goes to the delegate's updateRoomSettingsWrapperWith, and that method's
 * return value becomes the success payload.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsResult
import cl.lorviria.messages.domain.usecases.GetRoom
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.RoomSettingsWrapper
import result.Result
import result.StateProperty
import timber.log.Timber

class CombineRoomSettingsHandler<TResult : RoomSettingsWrapper>(
    private val delegate: CombineRoomSettingsDelegate<TResult>,
    private val getUserRoomSettings: GetUserRoomSettings,
    private val getRoom: GetRoom,
) {
    /**
     * Any Failure from the room lookup is replaced by InvalidRoomException, so the original error
     * reaches only the debug log below.
     */
    internal fun getRoom(params: CombineRoomSettingsParams, onResult: (Result<TResult>) -> Unit) {
        getRoom.invoke(params.roomId) { roomResult ->
            Timber.d("Room (${params.roomId}) result: $roomResult")
            when (roomResult) {
                is Result.Failure -> onResult(Result.Failure(InvalidRoomException()))
                is Result.Success -> {
                    val settings = roomResult.value.settings
                    // The room's settings go to the delegate unchanged; the wrapper type decides
                    // how they are merged.
                    onResult(Result.Success(delegate.updateRoomSettingsWrapperWith(settings)))
                }
            }
        }
    }

    /**
     * A Failed result maps to InvalidUserRoomSettingsException and drops its details.
     */
    internal fun getUserRoomSettings(params: CombineRoomSettingsParams, onResult: (Result<TResult>) -> Unit) {
        getUserRoomSettings.invoke(params.userUuid, params.roomId) { userSettingsResult ->
            when (userSettingsResult) {
                is UserRoomSettingsResult.Failed -> onResult(Result.Failure(InvalidUserRoomSettingsException()))
                is UserRoomSettingsResult.Success -> {
                    // A null settings value is still a success. The delegate receives
                    // StateProperty.empty() rather than a failure.
                    userSettingsResult.settings?.let { settings ->
                        onResult(Result.Success(delegate.updateRoomSettingsWrapperWith(StateProperty.success(settings))))
                    } ?: onResult(Result.Success(delegate.updateRoomSettingsWrapperWith(StateProperty.empty())))
                }
            }
        }
    }

}
