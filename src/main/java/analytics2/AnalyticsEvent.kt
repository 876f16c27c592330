/*
 * Base for analytics events: a name plus an optional property map.
 */
package analytics2

abstract class AnalyticsEvent(
    val name: String,
    val properties: Map<String, Any?>? = null
)
