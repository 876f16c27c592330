/*
 * Makes read-only snapshots of lists and maps. Empty and single-element inputs get compact empty
 * or singleton forms, while larger ones are copied before wrapping, so later changes to the source
 * don't show through.
 */
package util

import java.util.Collections

fun <T> List<T>.toUnmodifiableList(): List<T> {
    return when (this.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(this.first())
        else -> Collections.unmodifiableList(ArrayList(this))
    }
}

internal fun <K, V> Map<K, V>.toUnmodifiableMap(): Map<K, V> =
    when (size) {
        0 -> emptyMap()
        1 -> this.entries.first().run { Collections.singletonMap(key, value) }
        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }
