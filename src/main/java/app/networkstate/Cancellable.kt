/*
 * Declares the single cancel operation that gives an optional error callback.
 */
package app.networkstate

interface Cancellable {
    fun cancel(onError: ((Exception) -> Unit)? = null)
}
