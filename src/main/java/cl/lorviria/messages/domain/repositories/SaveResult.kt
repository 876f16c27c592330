package cl.lorviria.messages.domain.repositories

sealed class SaveResult<out TSuccess> {
    data class Success<out TSuccess>(val response: TSuccess) : SaveResult<TSuccess>()
    data class Failed(val error: Throwable) : SaveResult<Nothing>()
}
