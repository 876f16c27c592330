/*
 * Models a remote call's outcome: a value, an error with optional code and exception, or a network
 * failure.
 */
package cl.lorviria.panicbuttonandroid.app.data.network

sealed class ResultWrapper<out T> {

    data class Error(
        val code: Int? = null,
        val exception: Exception? = null
    ) : ResultWrapper<Nothing>()

    data class Success<T>(val value: T) : ResultWrapper<T>()

    object NetworkError : ResultWrapper<Nothing>()

}
