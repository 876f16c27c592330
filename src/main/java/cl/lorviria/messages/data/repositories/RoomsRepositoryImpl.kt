/*
 * Turns Firestore room results into domain rooms for the callers' listeners and callbacks. getAll
 * forwards the list events as they are and builds each room snapshot on workerContext. It joins
 * the settings DTO and, for a direct room, both members through GetRequesterAndReceiver. getRoom
 * and subscribeToRoom only convert the DTO, and a failed conversion becomes a Failure. Blocking,
 * message settings and direct-room subscriptions go to the settings data source and the
 * SubscribeToDirectUserRoom query. resetSubscriptions resets the rooms and members data sources.
 */
package cl.lorviria.messages.data.repositories

import app.crash.CrashReporter
import cl.lorviria.messages.data.datasources.DirectRoomsDataSource
import cl.lorviria.messages.data.datasources.LocalMessagesRoomsInfoDataSource
import cl.lorviria.messages.data.datasources.RoomSettingsDataSource
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsDatasource
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsResult
import cl.lorviria.messages.data.datasources.firestore.users.FirestoreUsersDataSource
import cl.lorviria.messages.data.dtos.rooms.RoomDtoType
import cl.lorviria.messages.data.extensions.toDomain
import cl.lorviria.messages.data.repositories.queryObjects.GetRequesterAndReceiver
import cl.lorviria.messages.data.repositories.queryObjects.SubscribeToDirectUserRoom
import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.SubscribeToDirectUserRoomRequest
import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams
import cl.lorviria.messages.domain.repositories.RoomsListener
import cl.lorviria.messages.domain.repositories.RoomsResult
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Result

/**
 * Rooms come from Firestore; a direct room is joined with both of its users, a group room with the
 * user's settings for it. Direct rooms are got or created through the backend.
 */
internal class RoomsRepositoryImpl(
    private val roomsSettingsDataSource: RoomSettingsDataSource,
    private val directUserRoomsDataSource: DirectRoomsDataSource,
    private val roomsDataSource: FirestoreRoomsDatasource,
    private val membersDataSource: FirestoreUsersDataSource,
    private val roomsInfoDataSource: LocalMessagesRoomsInfoDataSource,
    private val crashReport: CrashReporter,
    private val workerContext: CoroutineContext = Dispatchers.IO,
) : RoomsRepository {

    /**
     * One instance serves both getAll's direct rooms and the direct-room query below.
     */
    private val getRequesterAndReceiver = GetRequesterAndReceiver(membersDataSource, crashReport)

    /**
     * Property initializers run in declaration order, so getRequesterAndReceiver must stay above
     * this line. Otherwise null would be passed in.
     */
    private val subscribeToDirectUserRoomQuery = SubscribeToDirectUserRoom(
        firestoreRoomsDatasource = roomsDataSource,
        directRoomsDataSource = directUserRoomsDataSource,
        getRequesterAndReceiver = getRequesterAndReceiver,
        crashTracker = crashReport,
        workerContext = workerContext,
    )

    /**
     * First the ids of the user's rooms (or RoomsEmpty), then one Success per room snapshot. A room
     * that can't be built is reported as Failed.
     */
    override fun getAll(userUuid: String, listener: RoomsListener) {
        // Failed, RoomsFetched and RoomsEmpty are forwarded at once on the callback's thread. Each
        // Success starts its own coroutine on workerContext, so room results may reach the
        // listener from a worker thread and in any order among themselves.
        roomsDataSource.getAll(userUuid) { result ->
            when (result) {
                is FirestoreRoomsResult.Failed -> listener.onResult(RoomsResult.Failed(result.error))
                is FirestoreRoomsResult.RoomsFetched -> listener.onResult(RoomsResult.RoomsFetched(result.roomIds))
                FirestoreRoomsResult.RoomsEmpty -> listener.onResult(RoomsResult.RoomsEmpty)
                is FirestoreRoomsResult.Success -> CoroutineScope(workerContext).launch {
                    try {
                        // A null settingsDto leaves settings null for both group and direct rooms.
                        val (roomDto, settingsDto) = result.room
                        // The conversion gets crashReport::logThrowable. A throw from it still
                        // ends in the catch below.
                        val room = roomDto.toDomain(crashReport::logThrowable)
                        val settings = settingsDto?.toDomain()
                        val userRoom = when (roomDto.type) {
                            RoomDtoType.GROUP -> GroupUserRoom(room = room, userRoomSettings = settings)
                            RoomDtoType.DIRECT -> {
                                // The other member is the first id that is not the user. For
                                // memberIds ["u1", "u2"] and userUuid "u1" it is "u2". Null
                                // memberIds, or no other id, throws and is caught below.
                                val otherUserUuid = requireNotNull(roomDto.memberIds).first { it != userUuid }
                                // Suspends on workerContext while both users are loaded. Any throw
                                // from the lookup also reaches the catch.
                                val (user, otherUser) = getRequesterAndReceiver(userUuid, otherUserUuid)
                                DirectUserRoom(room, user, otherUser, settings)
                            }
                        }
                        listener.onResult(RoomsResult.Success(userRoom))
                    } catch (throwable: Throwable) {
                        // Every Throwable is caught, so only this room's result becomes Failed.
                        // Other snapshots run in their own coroutines.
                        listener.onResult(RoomsResult.Failed(throwable))
                    }
                }
            }
        }
    }

    override fun getRoom(roomId: String, onResult: (Result<Room>) -> Unit) {
        roomsDataSource.getRoom(roomId) { result ->
            when (result) {
                is Result.Failure -> onResult(result)
                is Result.Success -> onResult(
                    try {
                        Result.Success(result.value.toDomain(crashReport::logThrowable))
                    } catch (throwable: Throwable) {
                        Result.Failure(throwable)
                    }
                )
            }
        }
    }

    /**
     * Same conversion as getRoom, done again for every update the subscription delivers.
     */
    override fun subscribeToRoom(roomId: String, onResult: (Result<Room>) -> Unit) {
        roomsDataSource.subscribeToRoom(roomId) { result ->
            when (result) {
                is Result.Failure -> onResult(result)
                is Result.Success -> onResult(
                    try {
                        Result.Success(result.value.toDomain(crashReport::logThrowable))
                    } catch (throwable: Throwable) {
                        Result.Failure(throwable)
                    }
                )
            }
        }
    }

    /**
     * The query's callback is passed as given, with no conversion here.
     */
    override fun subscribeToDirectUserRoom(
        request: SubscribeToDirectUserRoomRequest,
        onResult: (Result<DirectUserRoom>) -> Unit
    ) = subscribeToDirectUserRoomQuery(request, onResult)

    /**
     * Bridges the callback into a suspend call that resumes with whatever Result the data source
     * reports. A second callback would make resume throw IllegalStateException.
     */
    override suspend fun toggleBlockRoom(params: ToggleBlockRoomParams): Result<Unit> =
        suspendCoroutine { continuation ->
            roomsSettingsDataSource.toggleBlockRoom(params) { continuation.resume(it) }
        }

    /**
     * Passed straight through. onCompleted gets the data source's own Result.
     */
    override fun updateCanSendMessagesSettings(
        request: CanSendMessagesSettingsUpdateRequest,
        onCompleted: (Result<String>) -> Unit
    ) = roomsSettingsDataSource.updateCanSendMessagesSettings(request, onCompleted)

    /**
     * Resets the rooms data source first, then the members data source.
     */
    override fun resetSubscriptions() {
        roomsDataSource.resetState()
        membersDataSource.resetState()
    }
}
