/*
 * Success carries a typed response; Failed, typed Nothing, fits any response type through out.
 */
package cl.lorviria.messages.data.datasources.firestore.messages

sealed class FirestoreSaveResult<out TSuccess> {
    data class Success<TSuccess>(val response: TSuccess) : FirestoreSaveResult<TSuccess>()
    data class Failed(val error: Throwable) : FirestoreSaveResult<Nothing>()
}
