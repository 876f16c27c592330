/*
 * Translates Firestore failures into domain errors. A permission-denied FirebaseFirestoreException
 * becomes UnauthorizedOperationException, keeping the original as its cause, while any other
 * throwable passes through unchanged. The result overloads rebuild a Failed wrapper around the
 * translated error.
 */
package cl.lorviria.messages.data.datasources.firestore

import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsResult
import cl.lorviria.messages.domain.exceptions.UnauthorizedOperationException

import com.google.firebase.firestore.FirebaseFirestoreException

import timber.log.Timber

object FirestoreErrorHandler {

    fun parse(error: Throwable): Throwable {
        return try {
            if (error is FirebaseFirestoreException
                && error.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) return UnauthorizedOperationException(error.message, error)
            error
        } catch (e: Throwable) {
            Timber.wtf(e, "Something went wrong parsing Firestore Exception")
            e
        }
    }

    fun parse(failedResult: FirestoreSendMessageResult.Failed) = FirestoreSendMessageResult.Failed(parse(failedResult.error))

    fun parse(failedResult: FirestoreRoomsResult.Failed) = FirestoreRoomsResult.Failed(parse(failedResult.error))
}
