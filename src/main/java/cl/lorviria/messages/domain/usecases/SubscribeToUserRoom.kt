/*
 * Subscribes a user to a room, choosing the path by parameter kind. Direct requests go straight to
 * the direct-room use case. Group requests first subscribe to the room, then look up the user's
 * settings for it in a coroutine and combine the two into a GroupUserRoom. Results only come back
 * through the onResult callback. For groups, a success is delivered from a coroutine running in
 * workerContext, while a room failure is delivered from wherever subscribeToRoom calls back.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GetUserRoomParams
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.domain.entities.UserRoomFactory
import cl.lorviria.messages.domain.entities.UserRoomSettings
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import result.Result

class SubscribeToUserRoom {

    /**
     * Each group success creates a fresh CoroutineScope in this context. Nothing here keeps or
     * cancels those scopes, so a running lookup is not stopped by this class.
     */
    private val workerContext: CoroutineContext
    private val getUserRoomSettings: GetUserRoomSettings
    private val subscribeToRoom: SubscribeToRoom
    private val subscribeToDirectUserRoom: SubscribeToDirectUserRoom


    constructor(
        getUserRoomSettings: GetUserRoomSettings,
        subscribeToRoom: SubscribeToRoom,
        subscribeToDirectUserRoom: SubscribeToDirectUserRoom,
        workerContext: CoroutineContext = Dispatchers.IO
    ) {
        this.workerContext = workerContext
        this.getUserRoomSettings = getUserRoomSettings
        this.subscribeToRoom = subscribeToRoom
        this.subscribeToDirectUserRoom = subscribeToDirectUserRoom
    }

    // Bridges the callback-based settings lookup into a suspending call.
    private suspend fun getUserRoomSettingsFor(userUuid: String, roomId: String): UserRoomSettings? =
        suspendCoroutine { continuation: Continuation<UserRoomSettings?> ->
            getUserRoomSettings(userUuid, roomId) { result ->
                when (result) {
                    is UserRoomSettingsResult.Failed -> continuation.resumeWithException(result.error)
                    is UserRoomSettingsResult.Success -> continuation.resume(result.settings)
                }
            }
        }

    /**
     * Converts the params with toSubscribeRequest and passes onResult through untouched, so the
     * direct path adds no thread switch.
     */
    private fun subscribeToDirectUserRoom(direct: GetUserRoomParams.Direct, onResult: (Result<DirectUserRoom>) -> Unit) {
        val request = direct.toSubscribeRequest()
        subscribeToDirectUserRoom.invoke(request, onResult)
    }

    private fun subscribeToGroupUserRoom(group: GetUserRoomParams.Group, onResult: (Result<GroupUserRoom>) -> Unit) {
        // A Failure from subscribeToRoom is forwarded as is, and the settings lookup is skipped in
        // that case.
        subscribeToRoom(group.roomId) { resultRoom: Result<Room> ->
            when (resultRoom) {
                is Result.Failure -> onResult(resultRoom)
                is Result.Success -> {
                    val room = resultRoom.value
                    // Every Success launches its own coroutine. If the room callback fires again
                    // before an earlier lookup ends, results can reach onResult in a different
                    // order than the room updates.
                    CoroutineScope(workerContext).launch {
                        // A failed lookup reaches the caller as a Failure instead of escaping the coroutine.
                        val settings = runCatching { getUserRoomSettingsFor(group.userUuid, group.roomId) }
                            .getOrElse { onResult(Result.Failure(it)); return@launch }
                        // Settings can be null when the lookup succeeds with null settings, and
                        // createGroupUserRoom receives that null unchanged.
                        val groupUserRoom: GroupUserRoom = UserRoomFactory.createGroupUserRoom(room, settings)
                        onResult(Result.Success(groupUserRoom))
                    }
                }
            }
        }
    }

    /**
     * A callback taking Result<out UserRoom> can stand in for both the Result<GroupUserRoom> and
     * Result<DirectUserRoom> callbacks, because function parameters accept a wider type.
     */
    operator fun invoke(params: GetUserRoomParams, onResult: (Result<out UserRoom>) -> Unit) {
        when (params) {
            is GetUserRoomParams.Group -> subscribeToGroupUserRoom(params, onResult)
            is GetUserRoomParams.Direct -> subscribeToDirectUserRoom(params, onResult)
        }
    }
}
