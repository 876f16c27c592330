package app.events

/**
 * Wraps a value so it can be consumed at most once.
 */
open class Event<T>(private val content: T) {
    /**
     * Set on first read; every later read returns null.
     */
    private var handled = false

    fun getContentIfNotHandled(): T? =
        if (handled) {
            null
        } else {
            handled = true
            content
        }
}
