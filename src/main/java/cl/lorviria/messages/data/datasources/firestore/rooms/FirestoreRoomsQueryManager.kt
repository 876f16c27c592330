/*
 * Loads a user's rooms from Firestore in two stages. First, getRooms asks the users data source
 * for the active room ids. Then subscribeTo opens a snapshot listener on each room document. Each
 * room snapshot triggers a one-time lookup of that user's settings for the room, and then a
 * Success pair carrying both is emitted. getRoom does a single read, and subscribeToRoom listens
 * to one room without settings. Errors are logged with Timber and passed on as Failed or
 * Result.Failure values, except mapping failures inside listeners, which are only logged.
 */
package cl.lorviria.messages.data.datasources.firestore.rooms

import cl.lorviria.messages.data.datasources.exceptions.DataFatalFailureException
import cl.lorviria.messages.data.datasources.firestore.Collection
import cl.lorviria.messages.data.datasources.firestore.FirestoreErrorHandler
import cl.lorviria.messages.data.datasources.firestore.extensions.toRoomDto
import cl.lorviria.messages.data.datasources.firestore.extensions.toUserRoomSettingsDto
import cl.lorviria.messages.data.datasources.firestore.users.FirestoreUsersDataSource
import cl.lorviria.messages.data.dtos.UserRoomSettingsDto
import cl.lorviria.messages.data.dtos.rooms.RoomDto
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import result.Result
import timber.log.Timber

/**
 * Reads rooms and the user's settings for each room. Listeners opened by getRooms and
 * subscribeToRoom are added to currentState, and resetState passes on to its reset.
 */
class FirestoreRoomsQueryManager(
    private val firestore: FirebaseFirestore,
    private val usersDataSource: FirestoreUsersDataSource
) {


    /**
     * Holds the ListenerRegistration objects added through addRoomSubscription. Nothing in this
     * class reassigns it, so resetState always acts on the same instance that collected the
     * registrations.
     */
    private var currentState = QueryState()

    private fun addRoomSubscription(subscription: ListenerRegistration) {
        currentState.addSubscription(subscription)
    }

    /**
     * Returns null when Firestore passed no exception, which tells the caller to go on. Otherwise
     * it logs the exception and wraps it unchanged in Failed.
     */
    private fun evaluateIfSnapshotHasError(e: FirebaseFirestoreException?): FirestoreRoomsResult.Failed? {
        return e?.let { snapshotException ->
            Timber.e(snapshotException, "Room document error.")
            FirestoreRoomsResult.Failed(error = snapshotException)
        }
    }

    /**
     * A listener or get() may hand over a null snapshot. That case becomes a Failed holding a
     * NullPointerException whose message names the room, so callers can tell which document was
     * missing.
     */
    private fun evaluateIfSnapshotIsNull(
        roomId: String,
        snapshot: DocumentSnapshot?
    ): FirestoreRoomsResult.Failed? {
        if (snapshot == null) {
            Timber.e("Room snapshot is null for roomId: $roomId.")
            return FirestoreRoomsResult.Failed(
                error = NullPointerException("Room snapshot is null for roomId: $roomId.")
            )
        }
        return null
    }

    /**
     * Rooms are addressed directly by document id inside the collection named by Collection.ROOMS.
     */
    private fun getRoomDocument(roomId: String): DocumentReference =
        firestore.collection(Collection.ROOMS.get()).document(roomId)

    /**
     * This is a one-shot get(), not a listener, so edits to the settings document alone never
     * reach onSettingsChanged. Fresh settings arrive only when the room listener fires again. A
     * user with no settings for the room gets Success(null), not a failure.
     */
    private fun getSettingsForRoom(
        userUuid: String,
        roomId: String,
        onSettingsChanged: (Result<UserRoomSettingsDto?>) -> Unit
    ) {
        getUserRoomSettingsQuery(userUuid = userUuid, roomId = roomId)
            .addOnSuccessListener { snapshot ->
                if (snapshot == null || snapshot.isEmpty) {
                    onSettingsChanged(Result.Success(null))
                    return@addOnSuccessListener
                }

                // first() cannot throw here, because the empty and null cases returned above.
                val settingsDocument = snapshot.documents.first()
                try {
                    val dto = settingsDocument.toUserRoomSettingsDto()
                    onSettingsChanged(Result.Success(dto))
                } catch (e: Throwable) {
                    onSettingsChanged(Result.Failure(e))
                }
            }.addOnFailureListener { e ->
                Timber.e(e)
                onSettingsChanged(Result.Failure(e))
            }
    }

    /**
     * Both the user and room fields must match. If several documents match, limit(1) keeps only
     * the first one Firestore returns.
     */
    private fun getUserRoomSettingsQuery(
        userUuid: String,
        roomId: String
    ): Task<QuerySnapshot> {
        return firestore
            .collection(Collection.USER_ROOM_SETTINGS.get())
            .whereEqualTo("user", userUuid)
            .whereEqualTo("room", roomId)
            .limit(1)
            .get()
    }

    /**
     * Opens one listener per id. An empty list opens none, and a repeated id opens two listeners
     * that both emit for that room. Each listener reports through the same onRoomsChanged, so
     * results for different rooms arrive in no fixed order.
     */
    internal fun subscribeTo(
        activeRoomIds: List<String>,
        userUuid: String,
        onRoomsChanged: (FirestoreRoomsResult) -> Unit
    ) {
        for (id in activeRoomIds) {
            val subscription = getRoomDocument(roomId = id)
                .addSnapshotListener { snapshot, e ->
                    val errorResult = evaluateIfSnapshotHasError(e = e)
                    if (errorResult != null) {
                        onRoomsChanged(FirestoreErrorHandler.parse(errorResult))
                        return@addSnapshotListener
                    }

                    val nullResult = evaluateIfSnapshotIsNull(
                        roomId = id,
                        snapshot = snapshot
                    )
                    if (nullResult != null) {
                        onRoomsChanged(FirestoreErrorHandler.parse(nullResult))
                        return@addSnapshotListener
                    }

                    val dto: RoomDto
                    // A document that fails to map is logged and produces no callback. The
                    // listener stays registered, so the next snapshot of that room is tried again.
                    try {
                        dto = requireNotNull(snapshot).toRoomDto()
                    } catch (t: Throwable) {
                        Timber.e("RoomDto is invalid for roomId: $id | error: ${t.message}")
                        return@addSnapshotListener
                    }

                    // Example: room "a" with no settings document emits Success(Pair(dtoA, null)).
                    // A failed settings read emits Failed with the parsed error, not a Success
                    // without settings.
                    getSettingsForRoom(
                        userUuid = userUuid,
                        roomId = id
                    ) { result ->
                        when (result) {
                            is Result.Success -> onRoomsChanged(
                                FirestoreRoomsResult.Success(
                                    Pair(
                                        dto,
                                        result.value
                                    )
                                )
                            )

                            is Result.Failure -> onRoomsChanged(
                                FirestoreRoomsResult.Failed(
                                    FirestoreErrorHandler.parse(
                                        result.throwable
                                    )
                                )
                            )
                        }
                    }
                }

            // Stored so that resetState, through currentState.reset, can remove this listener.
            addRoomSubscription(subscription)
        }
    }

    /**
     * One-time read. When mapping fails the error is logged and passed to onResult as a Failure.
     */
    fun getRoom(
        roomId: String,
        onResult: (Result<RoomDto>) -> Unit
    ) {
        getRoomDocument(roomId = roomId).get()
            .addOnSuccessListener { snapshot ->
                val nullResult = evaluateIfSnapshotIsNull(
                    roomId = roomId,
                    snapshot = snapshot
                )
                if (nullResult != null) {
                    // Passes on the NullPointerException built by evaluateIfSnapshotIsNull, not
                    // the Failed wrapper.
                    onResult(Result.Failure(nullResult.error))
                    return@addOnSuccessListener
                }

                val dto: RoomDto
                try {
                    dto = requireNotNull(snapshot).toRoomDto()
                } catch (t: Throwable) {
                    Timber.e("RoomDto is invalid for roomId: $roomId | error: ${t.message}")
                    onResult(Result.Failure(t))
                    return@addOnSuccessListener
                }

                onResult(Result.Success(dto))
            }
            .addOnFailureListener { exception ->
                onResult(Result.Failure(exception))
            }
    }

    /**
     * For a list of active ids, the emission order is RoomsFetched first, then either RoomsEmpty
     * or per-room Success and Failed values. For ["a", "b"], callers see RoomsFetched(["a", "b"])
     * and then results from two listeners.
     */
    fun getRooms(
        userUuid: String,
        onRoomsChanged: (FirestoreRoomsResult) -> Unit
    ) {
        usersDataSource.getActiveRoomIds(userUuid) { result ->
            when (result) {
                is Result.Failure -> {
                    // Keeps the original throwable as the cause and reuses its message, so the
                    // underlying error is not lost.
                    val error = DataFatalFailureException(
                        result.throwable.message,
                        result.throwable
                    )
                    onRoomsChanged(FirestoreRoomsResult.Failed(error = error))
                }

                is Result.Success -> {
                    val activeRoomIds = result.value
                    Timber.d("getActiveRoomIds.Success: $activeRoomIds")

                    // This is sent before the empty check, so an empty list yields
                    // RoomsFetched([]) followed by RoomsEmpty.
                    onRoomsChanged(FirestoreRoomsResult.RoomsFetched(roomIds = activeRoomIds))

                    if (activeRoomIds.isEmpty()) {
                        onRoomsChanged(FirestoreRoomsResult.RoomsEmpty)
                        return@getActiveRoomIds
                    }

                    subscribeTo(
                        activeRoomIds = activeRoomIds,
                        userUuid = userUuid,
                        onRoomsChanged = onRoomsChanged
                    )
                }
            }
        }
    }

    fun resetState() {
        currentState.reset()
    }

    /**
     * The registration is stored in currentState, so resetState removes this listener too.
     */
    fun subscribeToRoom(
        roomId: String,
        onResult: (Result<RoomDto>) -> Unit
    ) {
        val subscription = getRoomDocument(roomId = roomId)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // Unlike subscribeTo, the exception is parsed directly and is not logged.
                    onResult(Result.Failure(FirestoreErrorHandler.parse(e)))
                    return@addSnapshotListener
                }

                val nullResult = evaluateIfSnapshotIsNull(
                    roomId = roomId,
                    snapshot = snapshot
                )
                if (nullResult != null) {
                    onResult(Result.Failure(nullResult.error))
                    return@addSnapshotListener
                }

                val dto: RoomDto
                try {
                    dto = requireNotNull(snapshot).toRoomDto()
                } catch (t: Throwable) {
                    Timber.e("RoomDto is invalid for roomId: $roomId | error: ${t.message}")
                    return@addSnapshotListener
                }

                onResult(Result.Success(dto))
            }

        addRoomSubscription(subscription)
    }
}
