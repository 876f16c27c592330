/*
 * Adds allTrue for String-to-Boolean maps; an empty map counts as all true.
 */
package app.ui.util

object MapUtils {
    fun Map<String, Boolean>.allTrue() =
        values.toList().all { it }
}
