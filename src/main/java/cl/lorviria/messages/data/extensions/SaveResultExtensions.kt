/*
 * Bridges Firestore save results to the domain SaveResult, either by converting one result for a
 * callback or by wrapping a domain callback so it accepts Firestore results.
 */
package cl.lorviria.messages.data.extensions

import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSaveResult
import cl.lorviria.messages.domain.repositories.SaveResult

internal fun <TSuccess> FirestoreSaveResult<out TSuccess>.toData(
    onCompleted: (SaveResult<out TSuccess>) -> Unit
) {
    // A result that is neither Success nor Failed leaves the callback uncalled.
    if (this is FirestoreSaveResult.Success) onCompleted(SaveResult.Success(response))
    else if (this is FirestoreSaveResult.Failed) onCompleted(SaveResult.Failed(error))
}

internal fun <TSuccess> ((SaveResult<out TSuccess>) -> Unit).toData()
        : (FirestoreSaveResult<out TSuccess>) -> Unit {
    return {
        it.toData(this)
    }
}
