package bundle

import android.os.Bundle

/**
 * Null stays null, and nested bundles are expanded key by key instead of using Bundle.toString.
 */
fun Any?.toDebugString() = describeObject(this)

/**
 * Defines how to describe objects in a [Bundle]
 */
private fun describeObject(obj: Any?): String? =
    when (obj) {
        null -> null
        is Bundle -> bundleToDebugString(obj)
        else -> obj.toString()
    }

/**
 * Defines how to describe a given [bundle] in a debug fashion.
 */
fun bundleToDebugString(bundle: Bundle?, messageOnError: String = "Error generating bundle debugString") =
    runCatching {
        // A null bundle gives null; any exception while reading keys or values gives
        // messageOnError.
        bundle?.run {
            keySet()?.joinToString(" | ") { key ->
                "[$key] {${get(key).toDebugString()}}"
            }
        }
    }.getOrDefault(messageOnError)

/**
 * Converts a [Bundle] to a `Map<String, String?>`.
 */
fun Bundle.toStringMap(): Map<String, String?> {
    val map = mutableMapOf<String, String?>()
    keySet().forEach { key -> map[key] = get(key)?.toString() }
    return map
}
