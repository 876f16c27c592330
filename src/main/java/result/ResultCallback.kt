/*
 * Lets a caller receive either a success value or an error, each with its own type.
 */
package result

interface ResultCallback<TSuccess, TError> {
    fun onSuccess(value: TSuccess)
    fun onFailure(error: TError)
}
