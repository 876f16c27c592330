/*
 * Holds either a value or the Throwable that ended the work, and Failure fits any Result type.
 */
package result

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val throwable: Throwable) : Result<Nothing>()
}
