/*
 * Holds an optional UUID with a one-way handled flag; the flag also counts toward equality.
 */
package app.evvovel.model

data class EvvoVelUserUuidToLocate(
    val value: String?,
    private var isHandled: Boolean = false,
) {
    fun markHandled() {
        isHandled = true
    }

    fun isHandled(): Boolean = isHandled
}
