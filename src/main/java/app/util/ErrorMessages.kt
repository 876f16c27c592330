/*
 * Picks a readable message for a Throwable: the localized message first, then the plain message,
 * then toString().
 */
package app.util

object ErrorMessages {
    @JvmStatic
    fun describe(t: Throwable): String {
        return when {
            t.localizedMessage != null -> t.localizedMessage
            t.message != null -> t.message.toString()
            else -> t.toString()
        }
    }
}
