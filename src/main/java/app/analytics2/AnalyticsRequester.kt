/*
 * Posts a named event with optional properties, returning a string-and-map pair.
 */
package app.analytics2

interface AnalyticsRequester {
    fun postEvent(
        name: String,
        properties: Map<String, Any?>?
    ): Pair<String, Map<String, Any?>?>
}
