/*
 * Reads and writes per-user room settings and room-level flags in Firestore, reporting results
 * through callbacks. Settings lookups query the user-room-settings collection by user and room and
 * convert the first match to a DTO. Saves merge a mapped request into either an existing or a
 * newly generated document. Blocking and send-permission changes share one private path that
 * updates the room document by id. Failures reported by Firestore, and most exceptions thrown
 * while building a call, reach the callback as failure values instead of being thrown.
 */
package cl.lorviria.messages.data.datasources.firestore.roomSettings

import cl.lorviria.messages.data.datasources.RoomSettingsDataSource
import cl.lorviria.messages.data.datasources.exceptions.DataModelCastException
import cl.lorviria.messages.data.datasources.firestore.Collection
import cl.lorviria.messages.data.datasources.firestore.extensions.toMap
import cl.lorviria.messages.data.datasources.firestore.extensions.toUserRoomSettingsDto
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSaveResult
import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams
import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions

import com.google.android.gms.tasks.Task

import result.Result

class FirestoreRoomSettingsDataSource(
    private val firestore: FirebaseFirestore
) : RoomSettingsDataSource {

    /**
     * Room documents are addressed directly by room id within the rooms collection.
     */
    private fun getRoomDocument(roomId: String): DocumentReference =
        firestore.collection(Collection.ROOMS.get()).document(roomId)

    /**
     * Filters on both the user and the room fields and limits the query to one result, so if
     * several documents match, only one is read and no ordering picks which.
     */
    private fun getSettingsQuery(userUuid: String, roomId: String): Task<QuerySnapshot> {
        return firestore.collection(Collection.USER_ROOM_SETTINGS.get())
            .whereEqualTo(USER, userUuid)
            .whereEqualTo(ROOM, roomId)
            .limit(1)
            .get()
    }

    private fun updateRoomDocument(
        roomId: String,
        updateData: Map<String, Any?>?,
        onCompleted: (Result<String>) -> Unit
    ) {
        // A null map is reported as a cast failure, and no write is attempted.
        if (updateData == null) {
            onCompleted(Result.Failure(DataModelCastException("Invalid data to update | $updateData")))
            return
        }

        // Firestore's update() does not create documents, so a room id with no existing document
        // ends in the failure listener.
        try {
            val doc = getRoomDocument(roomId)
            // On success the callback gets the document's id, which is the room id that was passed
            // in.
            doc.update(updateData)
                .addOnSuccessListener { onCompleted(Result.Success(doc.id)) }
                .addOnFailureListener { onCompleted(Result.Failure(it)) }
        } catch (error: Throwable) {
            // Catches exceptions thrown synchronously while building the reference or starting the
            // update, so the caller still gets a result.
            onCompleted(Result.Failure(error))
        }
    }

    override fun getUserSettingsBy(
        userUuid: String,
        roomId: String,
        onCompleted: (FirestoreRoomSettingsResult) -> Unit
    ) {
        try {
            getSettingsQuery(userUuid, roomId)
                .addOnSuccessListener { snapshot ->
                    if (snapshot.documents.isEmpty()) {
                        // An empty result is not an error: success with null lets callers tell "no
                        // settings saved yet" apart from a failed read.
                        onCompleted(FirestoreRoomSettingsResult.Success(null))
                    } else {
                        // Only DataModelCastException from the conversion is turned into a
                        // failure; any other exception thrown inside this listener is not caught
                        // here.
                        try {
                            val settings =
                                snapshot.documents.first().toUserRoomSettingsDto()
                            onCompleted(FirestoreRoomSettingsResult.Success(settings))
                        } catch (error: DataModelCastException) {
                            onCompleted(FirestoreRoomSettingsResult.Failed(error))
                        }
                    }
                }
                .addOnFailureListener { onCompleted(FirestoreRoomSettingsResult.Failed(it)) }
        } catch (exception: Exception) {
            onCompleted(FirestoreRoomSettingsResult.Failed(exception))
        }
    }

    override fun saveUserSettings(
        request: UserRoomSettingsRequest,
        onCompleted: (FirestoreSaveResult<String>) -> Unit
    ) {
        val data = request.toMap()
        try {
            // Without a settings id, document() generates a new random id and the save creates a
            // fresh document; with an id, that document is written.
            val documentRef =
                if (request.settingsId == null) firestore.collection(Collection.USER_ROOM_SETTINGS.get()).document()
                else firestore.collection(Collection.USER_ROOM_SETTINGS.get()).document(request.settingsId)

            // Merge keeps existing fields that the map leaves out, and creates the document if it
            // is missing.
            documentRef
                .set(data, SetOptions.merge())
                .addOnSuccessListener {
                    // Returns the generated or given id so the caller can pass it as settingsId on
                    // later saves.
                    onCompleted(FirestoreSaveResult.Success(documentRef.id))
                }
                .addOnFailureListener {
                    onCompleted(FirestoreSaveResult.Failed(it))
                }
        } catch (exception: Exception) {
            onCompleted(FirestoreSaveResult.Failed(exception))
        }
    }

    override fun toggleBlockRoom(
        params: ToggleBlockRoomParams,
        onCompleted: (Result<Unit>) -> Unit
    ) {
        // The room id from the update is dropped, so callers learn only success or failure.
        updateRoomDocument(params.roomId, params.toMap()) { result ->
            when (result) {
                is Result.Failure -> onCompleted(result)
                is Result.Success -> onCompleted(Result.Success(Unit))
            }
        }
    }

    override fun updateCanSendMessagesSettings(
        request: CanSendMessagesSettingsUpdateRequest,
        onCompleted: (Result<String>) -> Unit
    ) {
        // On success the callback receives the room id.
        updateRoomDocument(request.roomId, request.toMap()) { onCompleted(it) }
    }

    /**
     * These field names must match the ones stored in settings documents, or the query finds
     * nothing.
     */
    private companion object {
        private const val USER = "user"
        private const val ROOM = "room"
    }
}
