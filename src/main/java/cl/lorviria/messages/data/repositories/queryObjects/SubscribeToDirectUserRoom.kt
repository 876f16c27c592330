/*
 * Delivers live updates of a direct user room to a callback, either for a known room id or after
 * getting or creating the room with another user. Each room snapshot from the rooms data source is
 * turned into a DirectUserRoom on a new coroutine in the worker context, by fetching both members
 * through GetRequesterAndReceiver. Every outcome, errors included, reaches the caller only through
 * onResult; invoke itself returns nothing.
 */
package cl.lorviria.messages.data.repositories.queryObjects

import app.crash.CrashReporter
import cl.lorviria.messages.data.datasources.DirectRoomsDataSource
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsDatasource
import cl.lorviria.messages.data.dtos.rooms.DirectUserRoomDto
import cl.lorviria.messages.data.dtos.rooms.RoomDto
import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.RoomCreationSource
import cl.lorviria.messages.domain.entities.SubscribeToDirectUserRoomRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

internal class SubscribeToDirectUserRoom(
    private val firestoreRoomsDatasource: FirestoreRoomsDatasource,
    private val directRoomsDataSource: DirectRoomsDataSource,
    private val getRequesterAndReceiver: GetRequesterAndReceiver,
    private val crashTracker: CrashReporter,
    private val workerContext: CoroutineContext,
) {

    /**
     * The source picks the creation path, and in the SAFETAG case the other user's uuid is passed
     * as the SafeTag owner. Thrown exceptions become Failure, so callers only branch on Result.
     */
    private suspend fun getOrCreateUserRoomBy(
        source: RoomCreationSource,
        otherUserUuid: String,
    ): Result<DirectUserRoomDto> {

        return try {
            when (source) {
                RoomCreationSource.DEFAULT -> directRoomsDataSource.getOrCreateDirectUserRoom(
                    otherUserUuid = otherUserUuid,
                )

                RoomCreationSource.SAFETAG -> directRoomsDataSource.getOrCreateSafeTagDirectUserRoom(
                    safetagOwnerUuid = otherUserUuid,
                )
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    private fun subscribeToChanges(
        roomId: String,
        userId: String,
        onResult: (Result<DirectUserRoom>) -> Unit,
    ) {
        firestoreRoomsDatasource.subscribeToRoom(
            roomId = roomId,
            onResult = { result: Result<RoomDto> ->
                when (result) {
                    is Result.Failure -> onResult(result)
                    is Result.Success -> {
                        // Each Success snapshot launches its own coroutine in a fresh scope, so
                        // the user lookup runs off the listener callback; no scope is kept, so
                        // this class never cancels these coroutines.
                        CoroutineScope(workerContext).launch {
                            val roomDto = result.value

                            val room = roomDto.toDomain(crashTracker::logThrowable)

                            // Without member ids the other user can't be found, so a Failure
                            // naming the room id is sent and this snapshot is dropped.
                            val memberIds = roomDto.memberIds ?: run {
                                onResult(
                                    Result.Failure(NullPointerException("memberIds for room are null | roomId: $roomId"))
                                )
                                return@launch
                            }

                            // If every member id equals userId, or a member can't be found, a
                            // Failure is reported and this update stops.
                            val (requester, receiver) = try {
                                // Example: memberIds [u1, u2] with userId u1 picks u2 as receiver;
                                // with three members the first id not equal to userId wins.
                                val otherUserId = memberIds.first { it != userId }
                                getRequesterAndReceiver(
                                    requesterId = userId,
                                    receiverId = otherUserId,
                                )
                            } catch (e: NoSuchElementException) {
                                onResult(Result.Failure(e))
                                return@launch
                            }

                            // The subscribing user always becomes user and the other member
                            // otherUser.
                            val directUserRoom = DirectUserRoom(
                                room = room,
                                user = requester,
                                otherUser = receiver,
                            )

                            onResult(Result.Success(directUserRoom))
                        }
                    }
                }
            }
        )
    }

    operator fun invoke(
        params: SubscribeToDirectUserRoomRequest,
        onResult: (Result<DirectUserRoom>) -> Unit,
    ) {
        // ByRoomId subscribes right away on the caller's thread; ByUserUuids first resolves the
        // room on a worker coroutine.
        when (params) {
            is SubscribeToDirectUserRoomRequest.ByRoomId -> {
                subscribeToChanges(
                    roomId = params.roomId,
                    userId = params.userUuid,
                    onResult = onResult,
                )
            }

            is SubscribeToDirectUserRoomRequest.ByUserUuids -> {
                CoroutineScope(workerContext).launch {
                    getOrCreateUserRoomBy(
                        source = params.roomCreationSource,
                        otherUserUuid = params.otherUserUuid,
                    ).run {
                        when (this) {
                            is Result.Failure -> {
                                // A creation error ends this request with no subscription, so
                                // onResult gets just this one Failure.
                                onResult(Result.Failure(throwable))
                                return@launch
                            }

                            is Result.Success -> {
                                // Only the found or created room's id is used here; the room's
                                // contents arrive later through the subscription.
                                subscribeToChanges(
                                    roomId = value.id,
                                    userId = params.userUuid,
                                    onResult = onResult
                                )

                                // Logs the creation source once per ByUserUuids request, after the
                                // subscribe call returns.
                                Timber.d(
                                    "Subscribed to room with source: ${params.roomCreationSource}"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
