/*
 * Returns the values stored under the given keys, in key order, skipping keys with no value.
 */
package cl.lorviria.messages.data.extensions

internal fun <K, V> Map<K, V>.getMatchesWith(keys: List<K>): List<V> {
    return keys.mapNotNull { this[it] }.toList()
}
