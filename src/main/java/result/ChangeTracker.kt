/*
 * Reports a change only when the last two values set differ, e.g. 1 then 2.
 */
package result

class ChangeTracker<T> {
    private var previous: T? = null
    private var current: T? = null
    fun hasChanged(): Boolean {
        return previous != null && previous != current
    }

    fun setValue(value: T) {
        previous = current
        current = value
    }
}
